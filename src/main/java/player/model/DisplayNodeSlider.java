package player.model;

import bh.k_2;

import ci.e_2;

import di.i_2;
import di.l0_2;
import di.w1_2;

import zh.q_2;

/**
 * Serializable slider node with serial name "slider" and twelve elements. Bit i of the presence
 * mask always stands for element index i, so icon (index 4) is bit 16.
 */
@zh.j_2
public final class DisplayNodeSlider extends DisplayNodeInteractive {

    public static final Companion Companion = new Companion(null);

    private final double min;

    private final double max;

    private final double initial;

    private final String icon;

    private final String endIcon;

    private final Boolean disabled;

    private final String content;

    private final String id;

    private final String cssClass;

    private final String ariaLabel;

    private final String ariaRole;

    /**
     * Each bit in seen0 marks one element that was present. An optional field whose bit is clear
     * is set to null, even when a value was passed for it.
     */
    public DisplayNodeSlider(int seen0, boolean isFocusRequested, double min, double max, double initial, String icon, String endIcon, Boolean disabled, String content, String id, String cssClass, String ariaLabel, String ariaRole, di.h2_2 serializationConstructorMarker) {
        // min, max, initial, content and id are required fields
        if (398 != (seen0 & 398)) {
            w1_2.a(seen0, 398, Serializer.INSTANCE.a());
        }
        super(seen0, isFocusRequested, serializationConstructorMarker);
        this.min = min;
        this.max = max;
        this.initial = initial;
        // For example, seen0 = 414 (398 | 16) keeps icon and sets every other optional field to
        // null.
        if ((seen0 & 16) == 0) {
            this.icon = null;
        } else {
            this.icon = icon;
        }
        if ((seen0 & 32) == 0) {
            this.endIcon = null;
        } else {
            this.endIcon = endIcon;
        }
        if ((seen0 & 64) == 0) {
            this.disabled = null;
        } else {
            this.disabled = disabled;
        }
        this.content = content;
        this.id = id;
        if ((seen0 & 512) == 0) {
            this.cssClass = null;
        } else {
            this.cssClass = cssClass;
        }
        if ((seen0 & 1024) == 0) {
            this.ariaLabel = null;
        } else {
            this.ariaLabel = ariaLabel;
        }
        if ((seen0 & 2048) == 0) {
            this.ariaRole = null;
        } else {
            this.ariaRole = ariaRole;
        }
    }

    /**
     * Element 0 (isFocusRequested) is written by the parent first. The indices used here must
     * match the descriptor order.
     */
    public static final void writeSelf(DisplayNodeSlider self, ci.d_2 output, bi.f_2 serialDesc) {
        DisplayNodeInteractive.writeSelf(self, output, serialDesc);
        output.o(serialDesc, 1, self.min);
        output.o(serialDesc, 2, self.max);
        output.o(serialDesc, 3, self.initial);
        // An optional field is written only when it is non-null or the output asks for defaults.
        // Otherwise it is omitted, and decoding leaves it null.
        if (output.v(serialDesc, 4) || self.icon != null) {
            output.h(serialDesc, 4, di.m2_2.a, self.icon);
        }
        if (output.v(serialDesc, 5) || self.endIcon != null) {
            output.h(serialDesc, 5, di.m2_2.a, self.endIcon);
        }
        if (output.v(serialDesc, 6) || self.disabled != null) {
            output.h(serialDesc, 6, i_2.a, self.disabled);
        }
        // getTypeName() returns content and getSourceId() returns id, so these two lines write the
        // required elements 7 and 8.
        output.E(serialDesc, 7, self.getTypeName());
        output.E(serialDesc, 8, self.getSourceId());
        if (output.v(serialDesc, 9) || self.getCssClass() != null) {
            output.h(serialDesc, 9, di.m2_2.a, self.getCssClass());
        }
        if (output.v(serialDesc, 10) || self.getAriaLabel() != null) {
            output.h(serialDesc, 10, di.m2_2.a, self.getAriaLabel());
        }
        if (output.v(serialDesc, 11) || self.getAriaRole() != null) {
            output.h(serialDesc, 11, di.m2_2.a, self.getAriaRole());
        }
    }

    @Override
    public String getTypeName() {
        return content;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayNodeSlider)) {
            return false;
        }
        DisplayNodeSlider that = (DisplayNodeSlider) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Double.hashCode.
        if (Double.compare(min, that.min) != 0) {
            return false;
        }
        if (Double.compare(max, that.max) != 0) {
            return false;
        }
        if (Double.compare(initial, that.initial) != 0) {
            return false;
        }
        if (!bh.t_2.d(icon, that.icon)) {
            return false;
        }
        if (!bh.t_2.d(endIcon, that.endIcon)) {
            return false;
        }
        if (!bh.t_2.d(disabled, that.disabled)) {
            return false;
        }
        if (!bh.t_2.d(content, that.content)) {
            return false;
        }
        if (!bh.t_2.d(id, that.id)) {
            return false;
        }
        if (!bh.t_2.d(cssClass, that.cssClass)) {
            return false;
        }
        if (!bh.t_2.d(ariaLabel, that.ariaLabel)) {
            return false;
        }
        return bh.t_2.d(ariaRole, that.ariaRole);
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(min);
        int result2 = (31 * result) + Double.hashCode(max);
        int result3 = (31 * result2) + Double.hashCode(initial);
        int result4 = (31 * result3) + (icon == null ? 0 : icon.hashCode());
        int result5 = (31 * result4) + (endIcon == null ? 0 : endIcon.hashCode());
        int result6 = (31 * result5) + (disabled == null ? 0 : disabled.hashCode());
        // content and id are hashed without a null check, so both must be set. Null optional
        // fields contribute 0.
        int result7 = (31 * ((31 * ((31 * result6) + content.hashCode())) + id.hashCode())) + (cssClass == null ? 0 : cssClass.hashCode());
        int result8 = (31 * result7) + (ariaLabel == null ? 0 : ariaLabel.hashCode());
        return (31 * result8) + (ariaRole != null ? ariaRole.hashCode() : 0);
    }

    @Override
    public String getSourceId() {
        return id;
    }

    public String getAriaLabel() {
        return ariaLabel;
    }

    public String getAriaRole() {
        return ariaRole;
    }

    public String getCssClass() {
        return cssClass;
    }

    public final Boolean getDisabled() {
        return disabled;
    }

    public final String getEndIcon() {
        return endIcon;
    }

    @Override
    public String toString() {
        return "DisplayNodeSlider(min=" + min + ", max=" + max + ", initial=" + initial + ", icon=" + icon + ", endIcon=" + endIcon + ", disabled=" + disabled + ", content=" + content + ", id=" + id + ", cssClass=" + cssClass + ", ariaLabel=" + ariaLabel + ", ariaRole=" + ariaRole + ")";
    }

    public final String getIcon() {
        return icon;
    }

    public final double getInitial() {
        return initial;
    }

    public final double getMax() {
        return max;
    }

    public final double getMin() {
        return min;
    }

    public final void emitValueChange(double value, boolean programmatic) {
        // The value goes out as text, for example 0.5 becomes "0.5" and 3.0 becomes "3.0".
        dispatchEvent(DisplayListInputEventType.SLIDER_VALUE_CHANGE, String.valueOf(value), programmatic);
    }

    public static final class Companion {
        private Companion() {
        }

        public final zh.c_2<DisplayNodeSlider> serializer() {
            return DisplayNodeSlider.Serializer.INSTANCE;
        }

        /**
         * The argument is ignored. This only delegates to the private constructor.
         */
        public Companion(k_2 marker) {
            this();
        }
    }

    public static final class Serializer implements l0_2<DisplayNodeSlider> {

        public static final Serializer INSTANCE = new Serializer();
        private static final bi.f_2 descriptor;
        public static final int STABLE;

        private Serializer() {
        }

        @Override
        public final bi.f_2 a() {
            return descriptor;
        }

        @Override
        public zh.c_2<?>[] b() {
            return l0_2.a_2.a(this);
        }

        /**
         * One serializer per element, in descriptor order. Elements 1 to 3 are doubles, 7 and 8
         * are plain strings, and the optional strings and the Boolean are nullable.
         */
        @Override
        public final zh.c_2<?>[] e() {
            i_2 booleanSerializer = i_2.a;
            zh.c_2 tIcon = ai.a_2.t(di.m2_2.a);
            zh.c_2 tEndIcon = ai.a_2.t(di.m2_2.a);
            zh.c_2 tDisabled = ai.a_2.t(booleanSerializer);
            zh.c_2 tCssClass = ai.a_2.t(di.m2_2.a);
            zh.c_2 tAriaLabel = ai.a_2.t(di.m2_2.a);
            return new zh.c_2[]{booleanSerializer, di.c0_2.a, di.c0_2.a, di.c0_2.a, tIcon, tEndIcon, tDisabled, di.m2_2.a, di.m2_2.a, tCssClass, tAriaLabel, ai.a_2.t(di.m2_2.a)};
        }

        @Override
        public final DisplayNodeSlider d(e_2 decoder) {
            bh.t_2.h(decoder, "decoder");
            bi.f_2 desc = descriptor;
            ci.c_2 input = decoder.c(desc);
            boolean isFocusRequested;
            String ariaRole;
            String ariaLabel;
            String cssClass;
            Boolean disabled;
            String endIcon;
            int seen;
            String content;
            String id;
            String icon;
            double min;
            double max;
            double initial;
            // Sequential fast path: all twelve elements are read in index order, so every bit is
            // set (4095 = 2^12 - 1).
            if (input.A()) {
                isFocusRequested = input.D(desc, 0);
                min = input.j(desc, 1);
                max = input.j(desc, 2);
                initial = input.j(desc, 3);
                di.m2_2 stringSerializer = di.m2_2.a;
                icon = input.s(desc, 4, stringSerializer, null);
                endIcon = input.s(desc, 5, stringSerializer, null);
                disabled = input.s(desc, 6, i_2.a, null);
                content = input.C(desc, 7);
                id = input.C(desc, 8);
                cssClass = input.s(desc, 9, stringSerializer, null);
                ariaLabel = input.s(desc, 10, stringSerializer, null);
                ariaRole = input.s(desc, 11, stringSerializer, null);
                seen = 4095;
            } else {
                // Starting values for elements that never appear. Required ones that are still
                // missing are caught by the mask check in the constructor.
                min = 0.0;
                boolean reading = true;
                isFocusRequested = false;
                ariaRole = null;
                cssClass = null;
                ariaLabel = null;
                disabled = null;
                endIcon = null;
                content = null;
                id = null;
                max = 0.0;
                initial = 0.0;
                icon = null;
                seen = 0;
                while (reading) {
                    // -1 ends the loop. Each known index sets bit 1 << index. Any other index
                    // throws, so unknown elements are never skipped silently.
                    int index = input.g(desc);
                    switch (index) {
                        case -1:
                            reading = false;
                            continue;
                        case 0:
                            isFocusRequested = input.D(desc, 0);
                            seen |= 1;
                            continue;
                        case 1:
                            min = input.j(desc, 1);
                            seen |= 2;
                            continue;
                        case 2:
                            max = input.j(desc, 2);
                            seen |= 4;
                            continue;
                        case 3:
                            initial = input.j(desc, 3);
                            seen |= 8;
                            continue;
                        case 4:
                            // The value read so far is passed in as the previous value, so a
                            // repeated element is decoded against it.
                            icon = input.s(desc, 4, di.m2_2.a, icon);
                            seen |= 16;
                            continue;
                        case 5:
                            endIcon = input.s(desc, 5, di.m2_2.a, endIcon);
                            seen |= 32;
                            continue;
                        case 6:
                            disabled = input.s(desc, 6, i_2.a, disabled);
                            seen |= 64;
                            continue;
                        case 7:
                            content = input.C(desc, 7);
                            seen |= 128;
                            continue;
                        case 8:
                            id = input.C(desc, 8);
                            seen |= 256;
                            continue;
                        case 9:
                            cssClass = input.s(desc, 9, di.m2_2.a, cssClass);
                            seen |= 512;
                            continue;
                        case 10:
                            ariaLabel = input.s(desc, 10, di.m2_2.a, ariaLabel);
                            seen |= 1024;
                            continue;
                        case 11:
                            ariaRole = input.s(desc, 11, di.m2_2.a, ariaRole);
                            seen |= 2048;
                            continue;
                        default:
                            throw new q_2(index);
                    }
                }
            }
            // The structure is closed before the node is built.
            input.b(desc);
            return new DisplayNodeSlider(seen, isFocusRequested, min, max, initial, icon, endIcon, disabled, content, id, cssClass, ariaLabel, ariaRole, null);
        }

        @Override
        public final void c(ci.f_2 encoder, DisplayNodeSlider value) {
            bh.t_2.h(encoder, "encoder");
            bh.t_2.h(value, "value");
            bi.f_2 desc = descriptor;
            ci.d_2 output = encoder.c(desc);
            DisplayNodeSlider.writeSelf(value, output, desc);
            output.b(desc);
        }

        static {
            STABLE = 8;
            // The order of these calls fixes the element indices. false marks a required element,
            // and those five (1, 2, 3, 7, 8) are exactly the bits in 398.
            di.x1_2 generatedDesc = new di.x1_2("slider", INSTANCE, 12);
            generatedDesc.n("isFocusRequested", true);
            generatedDesc.n("min", false);
            generatedDesc.n("max", false);
            generatedDesc.n("initial", false);
            generatedDesc.n("icon", true);
            generatedDesc.n("endIcon", true);
            generatedDesc.n("disabled", true);
            generatedDesc.n("content", false);
            generatedDesc.n("id", false);
            generatedDesc.n("cssClass", true);
            generatedDesc.n("ariaLabel", true);
            generatedDesc.n("ariaRole", true);
            descriptor = generatedDesc;
        }
    }
}
