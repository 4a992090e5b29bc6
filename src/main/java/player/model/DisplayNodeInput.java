package player.model;

import bh.n0_2;

import ih.b_2;

import java.lang.annotation.Annotation;

import mg.k_2;
import mg.o_2;

/**
 * Abstract base for input display nodes, serialized as one of three concrete subtypes.
 */
@zh.j_2
public abstract class DisplayNodeInput extends DisplayNodeInteractive {

    public static final Companion Companion = new Companion(null);
    private static final k_2<zh.c_2<Object>> serializerLazy$delegate;

    private DisplayNodeInput() {
        super(null);
    }

    private static final zh.c_2 serializerLazy_delegate$lambda$0() {
        b_2 kClass = n0_2.b(DisplayNodeInput.class);
        // subclasses and serializers are parallel arrays: entry i of one must belong to entry i of
        // the other. A new input subtype must be added to both at the same index.
        b_2[] subclasses = {n0_2.b(DisplayNodeButton.class), n0_2.b(DisplayNodeCheckbox.class), n0_2.b(DisplayNodeTextInput.class)};
        zh.c_2[] serializers = {DisplayNodeButton.Serializer.INSTANCE, DisplayNodeCheckbox.Serializer.INSTANCE, DisplayNodeTextInput.Serializer.INSTANCE};
        Annotation[] annotationArr = new Annotation[0];
        return new zh.h_2<>("de.briritra.elderio.lib.model.DisplayNodeInput", kClass, subclasses, serializers, annotationArr);
    }

    public static final k_2 getSerializerLazyDelegate() {
        return serializerLazy$delegate;
    }

    /**
     * This class declares no fields of its own, so it writes only what
     * DisplayNodeInteractive.write writes.
     */
    public static final void write(DisplayNodeInput self, ci.d_2 output, bi.f_2 serialDesc) {
        DisplayNodeInteractive.write(self, output, serialDesc);
    }

    static {
        serializerLazy$delegate = mg.l_2.b(o_2.PUBLICATION, DisplayNodeInput::serializerLazy_delegate$lambda$0);
    }

    public static final class Companion {

        private Companion() {
        }

        private final zh.c_2 getSerializerLazy() {
            return (zh.c_2) serializerLazy$delegate.getValue();
        }

        public final zh.c_2<DisplayNodeInput> serializer() {
            return getSerializerLazy();
        }

        public Companion(bh.k_2 marker) {
            this();
        }
    }

    /**
     * Passes seen and isDirty straight up; any field check happens in DisplayNodeInteractive.
     */
    public DisplayNodeInput(int seen, boolean isDirty, di.h2_2 serializationConstructorMarker) {
        super(seen, isDirty, serializationConstructorMarker);
    }
}
