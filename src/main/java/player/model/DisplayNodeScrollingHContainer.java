package player.model;

import bh.k_2;
import bh.n0_2;

import ci.e_2;

import di.i_2;
import di.l0_2;
import di.w1_2;

import java.util.Arrays;

import zh.q_2;

/**
 * Container node with required children and content plus four optional strings. getTypeName
 * returns content.
 */
@zh.j_2
public final class DisplayNodeScrollingHContainer extends DisplayContainerNode {
    public static final DisplayNodeScrollingHContainerCompanion Companion = new DisplayNodeScrollingHContainerCompanion(null);
    public static final int $stable;
    private static final zh.c_2<Object>[] childSerializers;
    private final DisplayNodeBase[] children;
    private final String content;
    private final String contentSelector;
    private final String cssClass;
    private final String ariaLabel;
    private final String ariaRole;

    static {
        $stable = 8;
        // Only index 1 (children) needs a serializer built here, from DisplayNodeBase's own
        // serializer. The other six slots are null.
        childSerializers = new zh.c_2[]{null, new di.f2_2<>(n0_2.b(DisplayNodeBase.class), DisplayNodeBase.Companion.serializer()), null, null, null, null, null};
    }

    // seen is the bit mask of the fields that were present in the input
    public DisplayNodeScrollingHContainer(int seen, boolean isFocusRequested, DisplayNodeBase[] children, String content, String contentSelector, String cssClass, String ariaLabel, String ariaRole, di.h2_2 marker) {
        // Bit 1 (isFocusRequested) is handled by the base constructor, which receives the same
        // seen.
        super(seen, isFocusRequested, marker);
        // 6 = bits 2 and 4, children and content, the two fields registered with false. Any other
        // value for those bits reaches w1_2.a. Both fields are stored as given, without a null
        // fallback.
        if (6 != (seen & 6)) {
            w1_2.a(seen, 6, DisplayNodeScrollingHContainerSerializer.INSTANCE.a());
        }
        this.children = children;
        this.content = content;
        if ((seen & 8) == 0) {
            this.contentSelector = null;
        } else {
            this.contentSelector = contentSelector;
        }
        if ((seen & 16) == 0) {
            this.cssClass = null;
        } else {
            this.cssClass = cssClass;
        }
        if ((seen & 32) == 0) {
            this.ariaLabel = null;
        } else {
            this.ariaLabel = ariaLabel;
        }
        if ((seen & 64) == 0) {
            this.ariaRole = null;
        } else {
            this.ariaRole = ariaRole;
        }
    }

    public static final zh.c_2[] getChildSerializers() {
        return childSerializers;
    }

    // bits in mask pick the values taken over from the original
    public static DisplayNodeScrollingHContainer copyWithDefaults(DisplayNodeScrollingHContainer original, DisplayNodeBase[] children, String content, String contentSelector, String cssClass, String ariaLabel, String ariaRole, int mask, Object marker) {
        // mask bits sit one position lower than the seen bits because isFocusRequested is not a
        // copy parameter: mask 1 is children, while seen 2 is children. Example: mask 6 keeps
        // content and contentSelector from original and takes children and the rest from the
        // arguments.
        if ((mask & 1) != 0) {
            children = original.children;
        }
        if ((mask & 2) != 0) {
            content = original.content;
        }
        if ((mask & 4) != 0) {
            contentSelector = original.contentSelector;
        }
        if ((mask & 8) != 0) {
            cssClass = original.cssClass;
        }
        if ((mask & 16) != 0) {
            ariaLabel = original.ariaLabel;
        }
        if ((mask & 32) != 0) {
            ariaRole = original.ariaRole;
        }
        // copy has no isFocusRequested parameter, so that value is not carried over from original.
        return original.copy(children, content, contentSelector, cssClass, ariaLabel, ariaRole);
    }

    public static final void writeSelf(DisplayNodeScrollingHContainer self, ci.d_2 output, bi.f_2 serialDesc) {
        // The base part is written first. This class then writes indexes 1 to 6 in descriptor
        // order.
        DisplayContainerNode.writeSelf(self, output, serialDesc);
        output.t(serialDesc, 1, childSerializers[1], self.getChildren());
        // Index 2, "content", is written through getTypeName, which returns content.
        output.E(serialDesc, 2, self.getTypeName());
        // The optional strings are written when non-null or when output.v asks for that index.
        // Null values are otherwise omitted.
        if (output.v(serialDesc, 3) || self.contentSelector != null) {
            output.h(serialDesc, 3, di.m2_2.a, self.contentSelector);
        }
        if (output.v(serialDesc, 4) || self.getCssClass() != null) {
            output.h(serialDesc, 4, di.m2_2.a, self.getCssClass());
        }
        if (output.v(serialDesc, 5) || self.getAriaLabel() != null) {
            output.h(serialDesc, 5, di.m2_2.a, self.getAriaLabel());
        }
        if (output.v(serialDesc, 6) || self.getAriaRole() != null) {
            output.h(serialDesc, 6, di.m2_2.a, self.getAriaRole());
        }
    }

    @Override
    public DisplayNodeBase[] getChildren() {
        return this.children;
    }

    @Override
    public String getTypeName() {
        return this.content;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisplayNodeScrollingHContainer)) {
            return false;
        }
        DisplayNodeScrollingHContainer displayNodeScrollingHContainer = (DisplayNodeScrollingHContainer) other;
        return bh.t_2.d(this.children, displayNodeScrollingHContainer.children) && bh.t_2.d(this.content, displayNodeScrollingHContainer.content) && bh.t_2.d(this.contentSelector, displayNodeScrollingHContainer.contentSelector) && bh.t_2.d(this.cssClass, displayNodeScrollingHContainer.cssClass) && bh.t_2.d(this.ariaLabel, displayNodeScrollingHContainer.ariaLabel) && bh.t_2.d(this.ariaRole, displayNodeScrollingHContainer.ariaRole);
    }

    @Override
    public int hashCode() {
        // children is hashed by array contents with Arrays.hashCode. content has no null guard,
        // unlike the four optional strings.
        int iHashCode = ((Arrays.hashCode(this.children) * 31) + this.content.hashCode()) * 31;
        String str = this.contentSelector;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.cssClass;
        int iHashCode3 = (iHashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.ariaLabel;
        int iHashCode4 = (iHashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.ariaRole;
        return iHashCode4 + (str4 != null ? str4.hashCode() : 0);
    }

    public final DisplayNodeScrollingHContainer copy(DisplayNodeBase[] children, String content, String contentSelector, String cssClass, String ariaLabel, String ariaRole) {
        bh.t_2.h(children, "children");
        bh.t_2.h(content, "content");
        return new DisplayNodeScrollingHContainer(children, content, contentSelector, cssClass, ariaLabel, ariaRole);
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
        return "DisplayNodeScrollingHContainer(children=" + Arrays.toString(this.children) + ", content=" + this.content + ", contentSelector=" + this.contentSelector + ", cssClass=" + this.cssClass + ", ariaLabel=" + this.ariaLabel + ", ariaRole=" + this.ariaRole + ")";
    }

    public DisplayNodeScrollingHContainer(DisplayNodeBase[] children, String content, String contentSelector, String cssClass, String ariaLabel, String ariaRole) {
        super(null);
        bh.t_2.h(children, "children");
        bh.t_2.h(content, "content");
        this.children = children;
        this.content = content;
        this.contentSelector = contentSelector;
        this.cssClass = cssClass;
        this.ariaLabel = ariaLabel;
        this.ariaRole = ariaRole;
    }

    public static final class DisplayNodeScrollingHContainerSerializer implements l0_2<DisplayNodeScrollingHContainer> {
        public static final DisplayNodeScrollingHContainerSerializer INSTANCE = new DisplayNodeScrollingHContainerSerializer();
        public static final int $stable;
        private static final bi.f_2 descriptor;

        static {
            $stable = 8;
            // The element order here fixes the index and bit numbers used by the constructor,
            // writeSelf and d.
            di.x1_2 serialDescriptor = new di.x1_2("scrollingHContainer", INSTANCE, 7);
            serialDescriptor.n("isFocusRequested", true);
            serialDescriptor.n("children", false);
            serialDescriptor.n("content", false);
            serialDescriptor.n("contentSelector", true);
            serialDescriptor.n("cssClass", true);
            serialDescriptor.n("ariaLabel", true);
            serialDescriptor.n("ariaRole", true);
            descriptor = serialDescriptor;
        }

        private DisplayNodeScrollingHContainerSerializer() {
        }

        @Override
        public final bi.f_2 a() {
            return descriptor;
        }

        @Override
        public zh.c_2<?>[] b() {
            return l0_2.a_2.a(this);
        }

        @Override
        public final zh.c_2<?>[] e() {
            return new zh.c_2[]{i_2.a, DisplayNodeScrollingHContainer.childSerializers[1], di.m2_2.a, ai.a_2.t(di.m2_2.a), ai.a_2.t(di.m2_2.a), ai.a_2.t(di.m2_2.a), ai.a_2.t(di.m2_2.a)};
        }

        @Override
        public final DisplayNodeScrollingHContainer d(e_2 decoder) {
            bh.t_2.h(decoder, "decoder");
            bi.f_2 serialDesc = descriptor;
            ci.c_2 input = decoder.c(serialDesc);
            zh.c_2[] serializers = DisplayNodeScrollingHContainer.childSerializers;
            DisplayNodeBase[] children;
            boolean isFocusRequested;
            String content;
            String contentSelector;
            String cssClass;
            String ariaLabel;
            String ariaRole;
            int seen;
            if (input.A()) {
                isFocusRequested = input.D(serialDesc, 0);
                children = (DisplayNodeBase[]) input.w(serialDesc, 1, serializers[1], null);
                content = input.C(serialDesc, 2);
                di.m2_2 stringSerializer = di.m2_2.a;
                contentSelector = (String) input.s(serialDesc, 3, stringSerializer, null);
                cssClass = (String) input.s(serialDesc, 4, stringSerializer, null);
                ariaLabel = (String) input.s(serialDesc, 5, stringSerializer, null);
                ariaRole = (String) input.s(serialDesc, 6, stringSerializer, null);
                // 127 = 0b1111111, all seven fields marked present.
                seen = 127;
            } else {
                boolean reading = true;
                isFocusRequested = false;
                ariaRole = null;
                children = null;
                content = null;
                contentSelector = null;
                cssClass = null;
                ariaLabel = null;
                seen = 0;
                while (reading) {
                    // -1 ends the loop. Indexes 0 to 6 set bit 1 << index. Any other index throws
                    // q_2.
                    int index = input.g(serialDesc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            isFocusRequested = input.D(serialDesc, 0);
                            seen |= 1;
                            break;
                        case 1:
                            children = (DisplayNodeBase[]) input.w(serialDesc, 1, serializers[1], children);
                            seen |= 2;
                            break;
                        case 2:
                            content = input.C(serialDesc, 2);
                            seen |= 4;
                            break;
                        case 3:
                            contentSelector = (String) input.s(serialDesc, 3, di.m2_2.a, contentSelector);
                            seen |= 8;
                            break;
                        case 4:
                            cssClass = (String) input.s(serialDesc, 4, di.m2_2.a, cssClass);
                            seen |= 16;
                            break;
                        case 5:
                            ariaLabel = (String) input.s(serialDesc, 5, di.m2_2.a, ariaLabel);
                            seen |= 32;
                            break;
                        case 6:
                            ariaRole = (String) input.s(serialDesc, 6, di.m2_2.a, ariaRole);
                            seen |= 64;
                            break;
                        default:
                            throw new q_2(index);
                    }
                }
            }
            input.b(serialDesc);
            // Passing seen lets the constructor check bits 2 and 4 and null the optional strings
            // whose bits are clear.
            return new DisplayNodeScrollingHContainer(seen, isFocusRequested, children, content, contentSelector, cssClass, ariaLabel, ariaRole, null);
        }

        @Override
        public final void c(ci.f_2 encoder, DisplayNodeScrollingHContainer value) {
            bh.t_2.h(encoder, "encoder");
            bh.t_2.h(value, "value");
            bi.f_2 serialDesc = descriptor;
            ci.d_2 output = encoder.c(serialDesc);
            DisplayNodeScrollingHContainer.writeSelf(value, output, serialDesc);
            output.b(serialDesc);
        }
    }

    public static final class DisplayNodeScrollingHContainerCompanion {
        private DisplayNodeScrollingHContainerCompanion() {
        }

        public final zh.c_2<DisplayNodeScrollingHContainer> serializer() {
            return DisplayNodeScrollingHContainerSerializer.INSTANCE;
        }

        public DisplayNodeScrollingHContainerCompanion(k_2 marker) {
            this();
        }
    }
}
