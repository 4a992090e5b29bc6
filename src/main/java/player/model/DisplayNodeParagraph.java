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
 * Text node encoded as "paragraph" with six elements: isFocusRequested at index 0 from the
 * superclass, then content, three optional strings and allowHtml.
 */
@j_2
public final class DisplayNodeParagraph extends DisplayNodeGeneric {
    public static final DisplayNodeParagraphCompanion Companion = new DisplayNodeParagraphCompanion(null);
    private final String content;
    private final String cssClass;
    private final String ariaLabel;
    private final String ariaRole;
    private final boolean allowHtml;

    // Used by the serializer; each bit of seen marks a decoded field.
    public DisplayNodeParagraph(int seen, boolean isFocusRequested, String content, String cssClass, String ariaLabel, String ariaRole, boolean allowHtml, h2_2 serializationConstructorMarker) {
        // The required mask 34 is bit 2 (content, index 1) plus bit 32 (allowHtml, index 5). The
        // check fires when either is missing, before super and before any field is set.
        if (34 != (seen & 34)) {
            w1_2.a(seen, 34, DisplayNodeParagraphSerializer.INSTANCE.a());
        }
        super(seen, isFocusRequested, serializationConstructorMarker);
        this.content = content;
        // cssClass, ariaLabel and ariaRole use bits 4, 8 and 16. When a bit is absent the field is
        // null.
        if ((seen & 4) == 0) {
            this.cssClass = null;
        } else {
            this.cssClass = cssClass;
        }
        if ((seen & 8) == 0) {
            this.ariaLabel = null;
        } else {
            this.ariaLabel = ariaLabel;
        }
        if ((seen & 16) == 0) {
            this.ariaRole = null;
        } else {
            this.ariaRole = ariaRole;
        }
        // allowHtml is primitive and has no default branch. Its absence is covered only by the 34
        // check above.
        this.allowHtml = allowHtml;
    }

    /**
     * The superclass call covers index 0. content and allowHtml are always written. The three
     * optional strings are written only when v reports true for their index or the value is
     * non-null.
     */
    public static final void writeSelf(DisplayNodeParagraph self, d_2 output, f_2 serialDesc) {
        DisplayNodeGeneric.writeSelf(self, output, serialDesc);
        output.E(serialDesc, 1, self.getTypeName());
        if (output.v(serialDesc, 2) || self.getCssClass() != null) {
            output.h(serialDesc, 2, m2_2.a, self.getCssClass());
        }
        if (output.v(serialDesc, 3) || self.getAriaLabel() != null) {
            output.h(serialDesc, 3, m2_2.a, self.getAriaLabel());
        }
        if (output.v(serialDesc, 4) || self.getAriaRole() != null) {
            output.h(serialDesc, 4, m2_2.a, self.getAriaRole());
        }
        output.D(serialDesc, 5, self.getAllowHtml());
    }

    @Override
    public String getTypeName() {
        return this.content;
    }

    /**
     * Equality covers the five fields of this class. isFocusRequested from the superclass plays no
     * part, and hashCode uses the same set.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DisplayNodeParagraph)) {
            return false;
        }
        DisplayNodeParagraph other = (DisplayNodeParagraph) o;
        if (!t_2.d(this.content, other.content)) {
            return false;
        }
        if (!t_2.d(this.cssClass, other.cssClass)) {
            return false;
        }
        if (!t_2.d(this.ariaLabel, other.ariaLabel)) {
            return false;
        }
        if (!t_2.d(this.ariaRole, other.ariaRole)) {
            return false;
        }
        return this.allowHtml == other.allowHtml;
    }

    public int hashCode() {
        int hash = this.content.hashCode() * 31;
        int hash2 = hash + (this.cssClass == null ? 0 : this.cssClass.hashCode());
        return ((((((hash2 * 31) + (this.ariaLabel == null ? 0 : this.ariaLabel.hashCode())) * 31) + (this.ariaRole != null ? this.ariaRole.hashCode() : 0)) * 31) + Boolean.hashCode(getAllowHtml()));
    }

    /**
     * Returns a boxed Boolean to fit the overridden signature. It wraps a primitive, so it is
     * never null.
     */
    @Override
    public Boolean getAllowHtml() {
        return Boolean.valueOf(this.allowHtml);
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

    public String toString() {
        return "DisplayNodeParagraph(content=" + this.content + ", cssClass=" + this.cssClass + ", ariaLabel=" + this.ariaLabel + ", ariaRole=" + this.ariaRole + ", allowHtml=" + getAllowHtml() + ")";
    }

    public static final class DisplayNodeParagraphCompanion {
        private DisplayNodeParagraphCompanion() {
        }

        public final c_2<DisplayNodeParagraph> serializer() {
            return DisplayNodeParagraphSerializer.INSTANCE;
        }

        public DisplayNodeParagraphCompanion(k_2 defaultsMarker) {
            this();
        }
    }

    public static final class DisplayNodeParagraphSerializer implements l0_2<DisplayNodeParagraph> {
        public static final int STABLE_VERSION = 8;
        public static final DisplayNodeParagraphSerializer INSTANCE = new DisplayNodeParagraphSerializer();
        /**
         * The true flags fall on indices 0, 2, 3 and 4, the ones outside the required mask 34.
         */
        private static final f_2 DESCRIPTOR = new x1_2("paragraph", INSTANCE, 6);

        static {
            ((x1_2) DESCRIPTOR).n("isFocusRequested", true);
            ((x1_2) DESCRIPTOR).n("content", false);
            ((x1_2) DESCRIPTOR).n("cssClass", true);
            ((x1_2) DESCRIPTOR).n("ariaLabel", true);
            ((x1_2) DESCRIPTOR).n("ariaRole", true);
            ((x1_2) DESCRIPTOR).n("allowHtml", false);
        }

        private DisplayNodeParagraphSerializer() {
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
            // One serializer per index, in order 0–5. Each of the three optional strings wraps
            // m2_2.a.
            return new c_2[]{i_2.a, m2_2.a, ai.a_2.t(m2_2.a), ai.a_2.t(m2_2.a), ai.a_2.t(m2_2.a), i_2.a};
        }

        @Override
        public DisplayNodeParagraph d(e_2 decoder) {
            t_2.h(decoder, "decoder");
            f_2 serialDesc = a();
            ci.c_2 desc = decoder.c(serialDesc);
            // In the A() branch all six elements are read in order and seen is 63 (bits 0–5).
            if (desc.A()) {
                boolean isFocusRequested = desc.D(serialDesc, 0);
                String content = desc.C(serialDesc, 1);
                String cssClass = (String) desc.s(serialDesc, 2, m2_2.a, null);
                String ariaLabel = (String) desc.s(serialDesc, 3, m2_2.a, null);
                String ariaRole = (String) desc.s(serialDesc, 4, m2_2.a, null);
                boolean allowHtml = desc.D(serialDesc, 5);
                desc.b(serialDesc);
                return new DisplayNodeParagraph(63, isFocusRequested, content, cssClass, ariaLabel, ariaRole, allowHtml, null);
            }
            boolean z = true;
            int index = 0;
            int seen = 0;
            boolean allowHtml2 = false;
            boolean isFocusRequested2 = false;
            String content2 = null;
            String cssClass2 = null;
            String ariaLabel2 = null;
            String ariaRole2 = null;
            // Indices may arrive in any order, and a repeated index overwrites the earlier value.
            // An index outside 0–5 throws q_2. allowHtml2 starts as false, but a missing allowHtml
            // still reaches the constructor's 34 check.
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
                        content2 = desc.C(serialDesc, 1);
                        seen |= 2;
                        break;
                    case 2:
                        cssClass2 = (String) desc.s(serialDesc, 2, m2_2.a, cssClass2);
                        seen |= 4;
                        break;
                    case 3:
                        ariaLabel2 = (String) desc.s(serialDesc, 3, m2_2.a, ariaLabel2);
                        seen |= 8;
                        break;
                    case 4:
                        ariaRole2 = (String) desc.s(serialDesc, 4, m2_2.a, ariaRole2);
                        seen |= 16;
                        break;
                    case 5:
                        allowHtml2 = desc.D(serialDesc, 5);
                        seen |= 32;
                        break;
                    default:
                        throw new q_2(index);
                }
            }
            desc.b(serialDesc);
            return new DisplayNodeParagraph(seen, isFocusRequested2, content2, cssClass2, ariaLabel2, ariaRole2, allowHtml2, null);
        }

        @Override
        public void c(ci.f_2 encoder, DisplayNodeParagraph value) {
            t_2.h(encoder, "encoder");
            t_2.h(value, "value");
            f_2 serialDesc = a();
            d_2 output = encoder.c(serialDesc);
            DisplayNodeParagraph.writeSelf(value, output, serialDesc);
            // b closes the structure opened by c and must come after writeSelf.
            output.b(serialDesc);
        }
    }
}
