package player.model;

import bh.k_2;
import bh.t_2;

import bi.f_2;

import ci.d_2;
import ci.e_2;

import di.h2_2;
import di.i_2;
import di.l0_2;
import di.m2_2;
import di.w1_2;
import di.x1_2;

import zh.c_2;
import zh.j_2;
import zh.q_2;

/**
 * Display-list node for one multi-stream entry, encoded under the serial name "multiStreamEntry".
 * It has ten elements: isFocusRequested at index 0 from the superclass, six required fields at
 * indices 1–6 and three optional strings at indices 7–9.
 */
@j_2
public final class DisplayNodeMultiStreamEntry extends DisplayNodeInteractive {
    public static final DisplayNodeMultiStreamEntryCompanion Companion = new DisplayNodeMultiStreamEntryCompanion(null);
    private final String entryId;
    private final String content;
    private final boolean selected;
    private final String image;
    private final String startTime;
    private final String endTime;
    private final String cssClass;
    private final String ariaLabel;
    private final String ariaRole;

    // Used by the serializer; each bit of seen marks a decoded field.
    public DisplayNodeMultiStreamEntry(int seen, boolean isFocusRequested, String entryId, String content, boolean selected, String image, String startTime, String endTime, String cssClass, String ariaLabel, String ariaRole, h2_2 serializationConstructorMarker) {
        // Indices 1–6 are required. Their bits are 2, 4, 8, 16, 32 and 64, which sum to 126, so
        // the check fires when any of id, content, isSelected, image, startTime or endTime was not
        // decoded. It runs before super and before any field is set.
        if (126 != (seen & 126)) {
            w1_2.a(seen, 126, DisplayNodeMultiStreamEntrySerializer.INSTANCE.a());
        }
        // isFocusRequested (bit 1) is not in the required mask and is left to the superclass,
        // which receives the same seen value.
        super(seen, isFocusRequested, serializationConstructorMarker);
        this.entryId = entryId;
        this.content = content;
        this.selected = selected;
        this.image = image;
        this.startTime = startTime;
        this.endTime = endTime;
        // Optional fields use bits 128, 256 and 512 for indices 7, 8 and 9. When a bit is absent
        // the field is null, even if a value was passed in.
        if ((seen & 128) == 0) {
            this.cssClass = null;
        } else {
            this.cssClass = cssClass;
        }
        if ((seen & 256) == 0) {
            this.ariaLabel = null;
        } else {
            this.ariaLabel = ariaLabel;
        }
        if ((seen & 512) == 0) {
            this.ariaRole = null;
        } else {
            this.ariaRole = ariaRole;
        }
    }

    /**
     * Writes elements in descriptor order. The superclass call covers index 0, so this method
     * starts at 1. The indices here, the descriptor and d() must agree, or encoded data no longer
     * decodes.
     */
    public static final void writeSelf(DisplayNodeMultiStreamEntry self, d_2 output, f_2 serialDesc) {
        DisplayNodeInteractive.writeSelf(self, output, serialDesc);
        // Index 1 carries entryId through getSourceId, and index 2 carries content through
        // getTypeName. Both getters are overridden in this class.
        output.E(serialDesc, 1, self.getSourceId());
        output.E(serialDesc, 2, self.getTypeName());
        output.D(serialDesc, 3, self.selected);
        output.E(serialDesc, 4, self.image);
        output.E(serialDesc, 5, self.startTime);
        output.E(serialDesc, 6, self.endTime);
        // An optional string is written only when v reports true for its index or the value is
        // non-null. A null left at its default is omitted and decodes back to null.
        if (output.v(serialDesc, 7) || self.getCssClass() != null) {
            output.h(serialDesc, 7, m2_2.a, self.getCssClass());
        }
        if (output.v(serialDesc, 8) || self.getAriaLabel() != null) {
            output.h(serialDesc, 8, m2_2.a, self.getAriaLabel());
        }
        if (output.v(serialDesc, 9) || self.getAriaRole() != null) {
            output.h(serialDesc, 9, m2_2.a, self.getAriaRole());
        }
    }

    @Override
    public String getTypeName() {
        return this.content;
    }

    /**
     * Equality covers the nine fields of this class only. isFocusRequested from the superclass
     * plays no part, and hashCode uses the same set.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DisplayNodeMultiStreamEntry)) {
            return false;
        }
        DisplayNodeMultiStreamEntry other = (DisplayNodeMultiStreamEntry) o;
        if (!t_2.d(this.entryId, other.entryId)) {
            return false;
        }
        if (!t_2.d(this.content, other.content)) {
            return false;
        }
        if (this.selected != other.selected) {
            return false;
        }
        if (!t_2.d(this.image, other.image)) {
            return false;
        }
        if (!t_2.d(this.startTime, other.startTime)) {
            return false;
        }
        if (!t_2.d(this.endTime, other.endTime)) {
            return false;
        }
        if (!t_2.d(getCssClass(), other.getCssClass())) {
            return false;
        }
        if (!t_2.d(getAriaLabel(), other.getAriaLabel())) {
            return false;
        }
        if (!t_2.d(getAriaRole(), other.getAriaRole())) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The six required strings are hashed without null checks. Only the three optional fields
        // add 0 when null.
        int hash = (((((((this.entryId.hashCode() * 31) + this.content.hashCode()) * 31) + Boolean.hashCode(this.selected)) * 31) + this.image.hashCode()) * 31) + this.startTime.hashCode();
        return ((((((((hash * 31) + this.endTime.hashCode()) * 31) + (getCssClass() == null ? 0 : getCssClass().hashCode())) * 31) + (getAriaLabel() == null ? 0 : getAriaLabel().hashCode())) * 31) + (getAriaRole() != null ? getAriaRole().hashCode() : 0));
    }

    @Override
    public String getSourceId() {
        return this.entryId;
    }

    public final void click() {
        // Mask 6 (bits 2 and 4) marks the two null arguments as taking their defaults, so only the
        // CLICK type is passed.
        DisplayNodeInteractive.dispatchEventDefault$default(this, DisplayListInputEventType.CLICK, null, null, 6, null);
    }

    public String getAriaLabel() {
        return this.ariaLabel;
    }

    public String getAriaRole() {
        return this.ariaRole;
    }

    public String getCssClass() {
        return this.cssClass;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public String toString() {
        // The labels "id" and "isSelected" follow the serial names, not the field names.
        return "DisplayNodeMultiStreamEntry(id=" + this.entryId + ", content=" + this.content + ", isSelected=" + this.selected + ", image=" + this.image + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", cssClass=" + getCssClass() + ", ariaLabel=" + getAriaLabel() + ", ariaRole=" + getAriaRole() + ")";
    }

    public static final class DisplayNodeMultiStreamEntryCompanion {
        private DisplayNodeMultiStreamEntryCompanion() {
        }

        public final c_2<DisplayNodeMultiStreamEntry> serializer() {
            return DisplayNodeMultiStreamEntrySerializer.INSTANCE;
        }

        public DisplayNodeMultiStreamEntryCompanion(k_2 defaultsMarker) {
            this();
        }
    }

    public static final class DisplayNodeMultiStreamEntrySerializer implements l0_2<DisplayNodeMultiStreamEntry> {
        public static final int STABLE_VERSION = 8;
        public static final DisplayNodeMultiStreamEntrySerializer INSTANCE = new DisplayNodeMultiStreamEntrySerializer();
        /**
         * The serial name for entryId is "id". The true flags below fall exactly on indices 0, 7,
         * 8 and 9, the ones outside the required mask 126.
         */
        private static final f_2 DESCRIPTOR = new x1_2("multiStreamEntry", INSTANCE, 10);

        static {
            ((x1_2) DESCRIPTOR).n("isFocusRequested", true);
            ((x1_2) DESCRIPTOR).n("id", false);
            ((x1_2) DESCRIPTOR).n("content", false);
            ((x1_2) DESCRIPTOR).n("isSelected", false);
            ((x1_2) DESCRIPTOR).n("image", false);
            ((x1_2) DESCRIPTOR).n("startTime", false);
            ((x1_2) DESCRIPTOR).n("endTime", false);
            ((x1_2) DESCRIPTOR).n("cssClass", true);
            ((x1_2) DESCRIPTOR).n("ariaLabel", true);
            ((x1_2) DESCRIPTOR).n("ariaRole", true);
        }

        private DisplayNodeMultiStreamEntrySerializer() {
        }

        @Override
        public f_2 a() {
            return DESCRIPTOR;
        }

        @Override
        public c_2<?>[] b() {
            return l0_2.a_2.a(this);
        }

        @Override
        public c_2[] e() {
            // One serializer per index, in descriptor order 0–9. Each of the three optional
            // strings wraps m2_2.a.
            return new c_2[]{i_2.a, m2_2.a, m2_2.a, i_2.a, m2_2.a, m2_2.a, m2_2.a, ai.a_2.t(m2_2.a), ai.a_2.t(m2_2.a), ai.a_2.t(m2_2.a)};
        }

        @Override
        public DisplayNodeMultiStreamEntry d(e_2 decoder) {
            t_2.h(decoder, "decoder");
            f_2 serialDesc = a();
            ci.c_2 desc = decoder.c(serialDesc);
            // When A() is true, all ten elements are read in index order without the index loop.
            // Every field counts as present, so seen is 1023 (bits 0 through 9).
            if (desc.A()) {
                boolean isFocusRequested = desc.D(serialDesc, 0);
                String entryId = desc.C(serialDesc, 1);
                String content = desc.C(serialDesc, 2);
                boolean selected = desc.D(serialDesc, 3);
                String image = desc.C(serialDesc, 4);
                String startTime = desc.C(serialDesc, 5);
                String endTime = desc.C(serialDesc, 6);
                String cssClass = (String) desc.s(serialDesc, 7, m2_2.a, null);
                String ariaLabel = (String) desc.s(serialDesc, 8, m2_2.a, null);
                String ariaRole = (String) desc.s(serialDesc, 9, m2_2.a, null);
                desc.b(serialDesc);
                return new DisplayNodeMultiStreamEntry(1023, isFocusRequested, entryId, content, selected, image, startTime, endTime, cssClass, ariaLabel, ariaRole, null);
            }
            boolean z = true;
            int index = 0;
            int seen = 0;
            boolean isFocusRequested2 = false;
            boolean selected2 = false;
            String cssClass2 = null;
            String ariaLabel2 = null;
            String ariaRole2 = null;
            String entryId2 = null;
            String content2 = null;
            String image2 = null;
            String startTime2 = null;
            String endTime2 = null;
            // Otherwise g returns the next index until it returns -1, and each case records its
            // bit in seen. Indices may arrive in any order. A repeated index overwrites the
            // earlier value, and for the optional ones the previous value is passed to s. An index
            // outside 0–9 throws q_2.
            while (z) {
                index = desc.g(serialDesc);
                switch (index) {
                    case -1:
                        z = false;
                        break;
                    case 0:
                        isFocusRequested2 = desc.D(serialDesc, 0);
                        seen |= 1;
                        break;
                    case 1:
                        entryId2 = desc.C(serialDesc, 1);
                        seen |= 2;
                        break;
                    case 2:
                        content2 = desc.C(serialDesc, 2);
                        seen |= 4;
                        break;
                    case 3:
                        selected2 = desc.D(serialDesc, 3);
                        seen |= 8;
                        break;
                    case 4:
                        image2 = desc.C(serialDesc, 4);
                        seen |= 16;
                        break;
                    case 5:
                        startTime2 = desc.C(serialDesc, 5);
                        seen |= 32;
                        break;
                    case 6:
                        endTime2 = desc.C(serialDesc, 6);
                        seen |= 64;
                        break;
                    case 7:
                        cssClass2 = (String) desc.s(serialDesc, 7, m2_2.a, cssClass2);
                        seen |= 128;
                        break;
                    case 8:
                        ariaLabel2 = (String) desc.s(serialDesc, 8, m2_2.a, ariaLabel2);
                        seen |= 256;
                        break;
                    case 9:
                        ariaRole2 = (String) desc.s(serialDesc, 9, m2_2.a, ariaRole2);
                        seen |= 512;
                        break;
                    default:
                        throw new q_2(index);
                }
            }
            desc.b(serialDesc);
            // Missing required fields are caught by the constructor's 126 check, not here.
            // Optional fields that were never seen stay null.
            return new DisplayNodeMultiStreamEntry(seen, isFocusRequested2, entryId2, content2, selected2, image2, startTime2, endTime2, cssClass2, ariaLabel2, ariaRole2, null);
        }

        @Override
        public void c(ci.f_2 encoder, DisplayNodeMultiStreamEntry value) {
            t_2.h(encoder, "encoder");
            t_2.h(value, "value");
            f_2 serialDesc = a();
            d_2 output = encoder.c(serialDesc);
            DisplayNodeMultiStreamEntry.writeSelf(value, output, serialDesc);
            output.b(serialDesc);
        }
    }
}
