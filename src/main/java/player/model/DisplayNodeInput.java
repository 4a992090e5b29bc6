/*
 * Abstract base for input display nodes, serialized polymorphically as one of three concrete
 * subclasses. The companion's serializer() returns a sealed-class serializer that is built once,
 * on first use, and selects the subclass serializer from the value's runtime class. writeSelf adds
 * no fields of its own and passes straight to the parent's writer, so subclasses reach the shared
 * fields through it.
 */
package player.model;

import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KClass;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.SerializationConstructorMarker;

@Serializable
public abstract class DisplayNodeInput extends DisplayNodeInteractive {

    public static final Companion Companion = new Companion(null);
    private static final Lazy<KSerializer<Object>> serializerLazy$delegate;

    private DisplayNodeInput() {
        // Passes null to the parent constructor; because this constructor is private, no other
        // class can chain to it.
        super(null);
    }

    private static final KSerializer createSerializer() {
        KClass kClass = Reflection.getOrCreateKotlinClass(DisplayNodeInput.class);
        // This subclasses array and the serializers array on the next line are matched by index,
        // so Button, Checkbox and TextInput must stay in the same order in both.
        KClass[] subclasses = {Reflection.getOrCreateKotlinClass(DisplayNodeButton.class), Reflection.getOrCreateKotlinClass(DisplayNodeCheckbox.class), Reflection.getOrCreateKotlinClass(DisplayNodeTextInput.class)};
        KSerializer[] serializers = {DisplayNodeButton.Serializer.INSTANCE, DisplayNodeCheckbox.Serializer.INSTANCE, DisplayNodeTextInput.Serializer.INSTANCE};
        // With an empty annotation array, the sealed serializer carries no class annotations.
        Annotation[] annotationArr = new Annotation[0];
        return new SealedClassSerializer<>("de.briritra.elderio.lib.model.DisplayNodeInput", kClass, subclasses, serializers, annotationArr);
    }

    public static final Lazy getSerializerLazyDelegate() {
        return serializerLazy$delegate;
    }

    public static final void writeSelf(DisplayNodeInput self, CompositeEncoder output, SerialDescriptor serialDesc) {
        DisplayNodeInteractive.writeSelf(self, output, serialDesc);
    }

    static {
        // Built on first access in PUBLICATION mode: racing threads may each build one, but a
        // single instance is kept and returned afterwards.
        serializerLazy$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, DisplayNodeInput::createSerializer);
    }

    public static final class Companion {

        private Companion() {
        }

        private final KSerializer getSerializerLazy() {
            return (KSerializer) serializerLazy$delegate.getValue();
        }

        public final KSerializer<DisplayNodeInput> serializer() {
            return getSerializerLazy();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Serialization path: passes the seen bits and isDirty unchanged to the parent, since this
     * class adds no fields of its own to check.
     */
    public DisplayNodeInput(int seen, boolean isDirty, SerializationConstructorMarker serializationConstructorMarker) {
        super(seen, isDirty, serializationConstructorMarker);
    }
}
