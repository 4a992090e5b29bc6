package player.model;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.internal.SerializationConstructorMarker;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KClass;

import androidx.compose.runtime.Composer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.Serializable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.text.StringsKt;

import androidx.compose.ui.text.AnnotatedString;

import app.ui.ComposeUtilsKt;

/**
 * Base for text nodes. Serialization dispatches to the Byline, Chip or Paragraph subclass.
 */
@Serializable
public abstract class DisplayNodeGeneric extends DisplayNodeBase {
    public static final DisplayNodeGenericCompanion Companion = new DisplayNodeGenericCompanion(null);
    private static final Lazy<KSerializer<Object>> serializerLazy = LazyKt.lazy(
            LazyThreadSafetyMode.PUBLICATION,
            DisplayNodeGeneric::createSerializer
    );

    private DisplayNodeGeneric() {
        super(null);
    }

    /**
     * The subclass and serializer arrays are paired by position. A new subclass must be added to
     * both at the same index.
     */
    private static final KSerializer createSerializer() {
        KClass baseClass = Reflection.getOrCreateKotlinClass(DisplayNodeGeneric.class);
        KClass[] subclasses = {
                Reflection.getOrCreateKotlinClass(DisplayNodeByline.class),
                Reflection.getOrCreateKotlinClass(DisplayNodeChip.class),
                Reflection.getOrCreateKotlinClass(DisplayNodeParagraph.class)};
        KSerializer[] subclassSerializers = {
                DisplayNodeByline.DisplayNodeBylineSerializer.INSTANCE,
                DisplayNodeChip.ChipSerializer.INSTANCE,
                DisplayNodeParagraph.DisplayNodeParagraphSerializer.INSTANCE};
        Annotation[] annotations = new Annotation[0];
        return new SealedClassSerializer<>("de.briritra.elderio.lib.model.DisplayNodeGeneric", baseClass, subclasses, subclassSerializers, annotations);
    }

    public static final Lazy getSerializerLazy() {
        return serializerLazy;
    }

    private static final String identity(String text) {
        return text;
    }

    public static final void writeSelf(DisplayNodeGeneric self, CompositeEncoder output, SerialDescriptor serialDesc) {
        DisplayNodeBase.writeSelf(self, output, serialDesc);
    }

    /**
     * Builds the display text inside a replaceable composer group. Bit 0 of defaultMask means no
     * transform was supplied, so the identity function is used.
     */
    public final AnnotatedString toAnnotatedString(Function1<? super String, String> transform, Composer composer, int changed, int defaultMask) {
        composer.startReplaceableGroup(-1187333072);

        if ((defaultMask & 1) != 0) {
            transform = s -> identity(s);
        }

        // Remembered group: the text is built once and reused on recomposition
        composer.startReplaceableGroup(-1745926661);
        // The text is computed only when the slot is empty. After that the stored value is
        // returned as is, even if transform or the text changes.
        Object remembered = composer.rememberedValue();

        if (remembered == Composer.Companion.getEmpty()) {
            // A null getAllowHtml counts as false, so only an explicit TRUE takes the HTML path.
            // Both paths trim the text first.
            if (Intrinsics.areEqual(this.getAllowHtml(), Boolean.TRUE)) {
                remembered = ComposeUtilsKt.htmlToAnnotated(
                        StringsKt.trim(this.getTypeName()).toString(),
                        transform
                );
            } else {
                remembered = new AnnotatedString(
                        transform.invoke(StringsKt.trim(this.getTypeName()).toString()),
                        null,
                        null,
                        6,
                        null
                );
            }

            composer.updateRememberedValue(remembered);
        }

        AnnotatedString annotatedString = (AnnotatedString)remembered;
        // These two ends balance the two starts above. Dropping either leaves the composer's group
        // nesting unbalanced.
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return annotatedString;
    }

    public DisplayNodeGeneric(int seen1, boolean isFocusRequested, SerializationConstructorMarker serializationConstructorMarker) {
        super(seen1, isFocusRequested, serializationConstructorMarker);
    }

    public DisplayNodeGeneric(DefaultConstructorMarker constructorMarker) {
        this();
    }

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
