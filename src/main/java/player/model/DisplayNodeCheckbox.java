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
import zh.q_2;

/**
 * Serializable checkbox node with eight elements; index 0, isFocusRequested, belongs to
 * DisplayNodeInput, and indices 1 to 7 are declared here. Index numbers are shared by the
 * descriptor, the decoder, write and the presence bits, so they must change together.
 */
@zh.j_2
public final class DisplayNodeCheckbox extends DisplayNodeInput {
    public static final Companion Companion = new Companion(null);
    private final boolean checked;
    private final String content;
    private final String cssClass;
    private final String ariaLabel;
    private final String ariaRole;
    private final boolean disabled;
    private final String id;

    public static final class Serializer implements l0_2<DisplayNodeCheckbox> {
        public static final DisplayNodeCheckbox.Serializer INSTANCE = new DisplayNodeCheckbox.Serializer();
        public static final int fieldCount;
        private static final f_2 descriptor;

        private Serializer() {
        }

        static {
            fieldCount = 8;
            // The serial name is "checkbox", not the class name, so renaming the class leaves the
            // encoded form unchanged.
            x1_2 generated = new x1_2("checkbox", INSTANCE, 8);
            // The true flag marks an element as optional. Only indices 0, 3, 4 and 5 are optional,
            // which matches the required mask 198 in the constructor.
            generated.n("isFocusRequested", true);
            generated.n("checked", false);
            generated.n("content", false);
            generated.n("cssClass", true);
            generated.n("ariaLabel", true);
            generated.n("ariaRole", true);
            generated.n("disabled", false);
            generated.n("id", false);
            descriptor = generated;
        }

        @Override
        public final f_2 a() {
            return descriptor;
        }

        @Override
        public c_2<?>[] b() {
            return l0_2.a_2.a(this);
        }

        @Override
        public final c_2<?>[] e() {
            // One child serializer per element index: booleans at 0, 1 and 6, plain strings at 2
            // and 7, and wrapped nullable strings at 3 to 5.
            m2_2 stringSerializer = m2_2.a;
            return new c_2[]{i_2.a, i_2.a, stringSerializer, ai.a_2.t(stringSerializer), ai.a_2.t(stringSerializer), ai.a_2.t(stringSerializer), i_2.a, stringSerializer};
        }

        /**
         * Bit i of idx records that element i was read. The constructor uses these bits to reject
         * missing required elements and to null out absent optional ones.
         */
        @Override
        public final DisplayNodeCheckbox d(e_2 decoder) {
            t_2.h(decoder, "decoder");
            f_2 desc = this.a();
            boolean seen = false;
            int idx = 0;
            ci.c_2 composite = decoder.c(desc);
            String cssClass = null;
            boolean checked = false;
            String content = null;
            String id = null;
            boolean isFocusRequested = false;
            String ariaLabel = null;
            String ariaRole = null;
            boolean cls = false;
            // When every element arrives in declaration order, all eight are read straight
            // through, so every presence bit is set.
            if (composite.A()) {
                isFocusRequested = composite.D(desc, 0);
                checked = composite.D(desc, 1);
                content = composite.C(desc, 2);
                m2_2 stringSerializer = m2_2.a;
                cssClass = composite.s(desc, 3, stringSerializer, cssClass);
                ariaLabel = composite.s(desc, 4, stringSerializer, ariaLabel);
                ariaRole = composite.s(desc, 5, stringSerializer, ariaRole);
                cls = composite.D(desc, 6);
                id = composite.C(desc, 7);
                // 255 has all eight bits set, so the constructor treats every element as present.
                idx = 255;
            } else {
                seen = true;
                while (seen) {
                    int index = composite.g(desc);
                    switch (index) {
                        // -1 ends the element loop. Any index outside 0 to 7 throws q_2 instead of
                        // being skipped.
                        case -1:
                            seen = false;
                            break;
                        case 0:
                            isFocusRequested = composite.D(desc, 0);
                            idx |= 1;
                            break;
                        case 1:
                            checked = composite.D(desc, 1);
                            idx |= 2;
                            break;
                        case 2:
                            content = composite.C(desc, 2);
                            idx |= 4;
                            break;
                        case 3:
                            cssClass = composite.s(desc, 3, m2_2.a, cssClass);
                            idx |= 8;
                            break;
                        case 4:
                            ariaLabel = composite.s(desc, 4, m2_2.a, ariaLabel);
                            idx |= 16;
                            break;
                        case 5:
                            ariaRole = composite.s(desc, 5, m2_2.a, ariaRole);
                            idx |= 32;
                            break;
                        case 6:
                            cls = composite.D(desc, 6);
                            idx |= 64;
                            break;
                        case 7:
                            id = composite.C(desc, 7);
                            idx |= 128;
                            break;
                        default:
                            throw new q_2(index);
                    }
                }
            }

            composite.b(desc);
            // Assumes composite.b has already finished the structure. The null marker selects the
            // deserializing constructor.
            return new DisplayNodeCheckbox(idx, isFocusRequested, checked, content, cssClass, ariaLabel, ariaRole, cls, id, null);
        }

        @Override
        public final void c(ci.f_2 encoder, DisplayNodeCheckbox value) {
            t_2.h(encoder, "encoder");
            t_2.h(value, "value");
            f_2 desc = INSTANCE.a();
            d_2 composite = encoder.c(desc);
            DisplayNodeCheckbox.write(value, composite, desc);
            composite.b(desc);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final c_2<DisplayNodeCheckbox> serializer() {
            return DisplayNodeCheckbox.Serializer.INSTANCE;
        }

        public Companion(k_2 marker) {
            this();
        }
    }

    /**
     * Writes elements 1 to 7 in descriptor order after DisplayNodeInput.writeSelf. The order here
     * must match the indices in the descriptor.
     */
    public static final void write(DisplayNodeCheckbox self, d_2 output, f_2 desc) {
        DisplayNodeInput.writeSelf(self, output, desc);
        output.D(desc, 1, self.checked);
        // Element 2 is named "content" and its value comes from getTypeName(), which returns the
        // content field.
        output.E(desc, 2, self.getTypeName());
        // Optional strings default to null, so null is left out unless the format asks for
        // defaults. Otherwise it would decode back to null anyway.
        if (
                output.v(desc, 3)
                        || self.getCssClass() != null
        ) {
            output.h(desc, 3, m2_2.a, self.getCssClass());
        }
        if (
                output.v(desc, 4)
                        || self.getAriaLabel() != null
        ) {
            output.h(desc, 4, m2_2.a, self.getAriaLabel());
        }
        if (
                output.v(desc, 5)
                        || self.getAriaRole() != null
        ) {
            output.h(desc, 5, m2_2.a, self.getAriaRole());
        }
        output.D(desc, 6, self.getDisabled());
        output.E(desc, 7, self.getSourceId());
    }

    @Override
    public String getTypeName() {
        return this.content;
    }

    /**
     * isFocusRequested is not compared here, and hashCode leaves it out as well, so the two stay
     * consistent.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DisplayNodeCheckbox)) {
            return false;
        } else {
            DisplayNodeCheckbox that = (DisplayNodeCheckbox) other;
            if (this.checked != that.checked) {
                return false;
            } else if (!t_2.d(this.content, that.content)) {
                return false;
            } else if (!t_2.d(this.cssClass, that.cssClass)) {
                return false;
            } else if (!t_2.d(this.ariaLabel, that.ariaLabel)) {
                return false;
            } else if (!t_2.d(this.ariaRole, that.ariaRole)) {
                return false;
            } else if (this.disabled != that.disabled) {
                return false;
            } else {
                if (!t_2.d(this.id, that.id)) {
                    return false;
                }

                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = Boolean.hashCode(this.checked);
        // content and id are hashed without a null check, so both must be non-null. A missing
        // cssClass, ariaLabel or ariaRole adds 0 to the hash.
        result = (result * 31 + this.content.hashCode()) * 31;
        String value = this.cssClass;
        int nullHash = 0;
        int part;
        if (value == null) {
            part = 0;
        } else {
            part = value.hashCode();
        }

        result = (result + part) * 31;
        value = this.ariaLabel;
        if (value == null) {
            part = 0;
        } else {
            part = value.hashCode();
        }

        result = (result + part) * 31;
        value = this.ariaRole;
        part = nullHash;
        if (value != null) {
            part = value.hashCode();
        }

        return ((result + part) * 31 + Boolean.hashCode(this.disabled)) * 31 + this.id.hashCode();
    }

    @Override
    public String getSourceId() {
        return this.id;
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

    @Override
    public String toString() {
        return "DisplayNodeCheckbox(checked=" + this.checked + ", content=" + this.content + ", cssClass=" + this.cssClass + ", ariaLabel=" + this.ariaLabel + ", ariaRole=" + this.ariaRole + ", disabled=" + this.disabled + ", id=" + this.id + ")";
    }

    public boolean getDisabled() {
        return this.disabled;
    }

    /**
     * seen0 carries one presence bit per element index. Bits 1, 2, 6 and 7 (2+4+64+128 = 198) must
     * all be set.
     */
    public DisplayNodeCheckbox(int seen0, boolean isFocusRequested, boolean checked, String content, String cssClass, String ariaLabel, String ariaRole, boolean disabled, String id, h2_2 serializationConstructorMarker) {
        // checked, content, disabled and id are required elements
        if ((seen0 & 198) != 198) {
            // Reached only when at least one required bit is clear, for example seen0 = 6, which
            // lacks 64 and 128.
            w1_2.a(seen0, 198, DisplayNodeCheckbox.Serializer.INSTANCE.a());
        }

        super(seen0, isFocusRequested, serializationConstructorMarker);
        this.checked = checked;
        this.content = content;
        String optional;
        // An optional element whose bit is clear becomes null whatever argument was passed, so the
        // default does not depend on the caller.
        if ((seen0 & 8) == 0) {
            optional = null;
        } else {
            optional = cssClass;
        }

        this.cssClass = optional;
        if ((seen0 & 16) == 0) {
            optional = null;
        } else {
            optional = ariaLabel;
        }

        this.ariaLabel = optional;
        if ((seen0 & 32) == 0) {
            optional = null;
        } else {
            optional = ariaRole;
        }

        this.ariaRole = optional;
        this.disabled = disabled;
        this.id = id;
    }
}
