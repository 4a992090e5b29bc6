/*
 * Abstract parent for display nodes that are serialized polymorphically. Its companion hands out a
 * sealed-class serializer covering the byline, chip and paragraph subclasses, built once on first
 * use. writeSelf and the mask-taking constructor pass inherited state straight to DisplayNodeBase,
 * so subclasses chain through this layer without extra elements. Each subclass must also supply
 * getAllowHtml.
 */
package player.model;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeEncoder;


import kotlinx.serialization.internal.SerializationConstructorMarker;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KClass;


import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.Serializable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;




@Serializable
public abstract class DisplayNodeGeneric extends DisplayNodeBase {
    public static final DisplayNodeGenericCompanion Companion = new DisplayNodeGenericCompanion(null);
    /**
     * PUBLICATION mode may build the serializer more than once under a race, but every caller ends
     * up with the single published instance.
     */
    private static final Lazy<KSerializer<Object>> serializerLazy = LazyKt.lazy(
            LazyThreadSafetyMode.PUBLICATION,
            DisplayNodeGeneric::createSerializer
    );

    /**
     * Reachable only through the DefaultConstructorMarker overload below; passes null to the
     * parent's matching constructor.
     */
    private DisplayNodeGeneric() {
        super(null);
    }

    private static final KSerializer createSerializer() {
        KClass baseClass = Reflection.getOrCreateKotlinClass(DisplayNodeGeneric.class);
        // Subclasses and their serializers are matched by position, so a new subclass must go into
        // both arrays at the same index.
        KClass[] subclasses = {
                Reflection.getOrCreateKotlinClass(DisplayNodeByline.class),
                Reflection.getOrCreateKotlinClass(DisplayNodeChip.class),
                Reflection.getOrCreateKotlinClass(DisplayNodeParagraph.class)};
        KSerializer[] subclassSerializers = {
                DisplayNodeByline.DisplayNodeBylineSerializer.INSTANCE,
                DisplayNodeChip.ChipSerializer.INSTANCE,
                DisplayNodeParagraph.DisplayNodeParagraphSerializer.INSTANCE};
        Annotation[] annotations = new Annotation[0];
        // No class-level annotations are attached to the resulting descriptor.
        return new SealedClassSerializer<>("de.briritra.elderio.lib.model.DisplayNodeGeneric", baseClass, subclasses, subclassSerializers, annotations);
    }

    public static final Lazy getSerializerLazy() {
        return serializerLazy;
    }

    public static final void writeSelf(DisplayNodeGeneric self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Adds no elements of its own, so subclass writes continue right after the base ones.
        DisplayNodeBase.writeSelf(self, output, serialDesc);
    }

    public DisplayNodeGeneric(int seen1, boolean isFocusRequested, SerializationConstructorMarker serializationConstructorMarker) {
        super(seen1, isFocusRequested, serializationConstructorMarker);
    }

    public DisplayNodeGeneric(DefaultConstructorMarker constructorMarker) {
        this();
    }

    /**
     * Declared boxed; the chip subclass returns its primitive field autoboxed.
     */
    public abstract Boolean getAllowHtml();

    public static final class DisplayNodeGenericCompanion {
        private DisplayNodeGenericCompanion() {
        }

        private final KSerializer cachedSerializer() {
            return (KSerializer)DisplayNodeGeneric.getSerializerLazy().getValue();
        }

        public final KSerializer<DisplayNodeGeneric> serializer() {
            return this.cachedSerializer();
        }

        public DisplayNodeGenericCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
