/*
 * Abstract base for display nodes that react to input, each identified by a source id that
 * subclasses supply. isHidden asks the owning DisplayList for its focus request and returns true
 * when that request equals this node's source id. dispatchEvent packs the source id with an event
 * type, value and active flag into a DisplayListInputEvent, encodes it as JSON with the shared
 * JsonHolder instance and passes the text to the list. Serialization is polymorphic over nine
 * listed subclasses, with the sealed-class serializer built lazily on first request.
 */
package player.model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.json.Json;

import java.lang.annotation.Annotation;

@Serializable
public abstract class DisplayNodeInteractive extends DisplayNodeBase {

    public static final DisplayNodeInteractiveSerializer Companion = new DisplayNodeInteractiveSerializer(null);

    /**
     * PUBLICATION mode allows concurrent first calls to each run createSerializer, but only one
     * result is stored and every caller then gets that one.
     */
    private static final Lazy<KSerializer<Object>> lazySerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, DisplayNodeInteractive::createSerializer);

    private DisplayNodeInteractive() {
        super(null);
    }

    /**
     * Passes the presence mask and hidden flag to DisplayNodeBase unchanged; this level adds no
     * serial elements of its own, as writeSelf also shows.
     */
    public DisplayNodeInteractive(int seen, boolean hidden, SerializationConstructorMarker constructorId) {
        super(seen, hidden, constructorId);
    }

    public DisplayNodeInteractive(DefaultConstructorMarker constructorMarker) {
        this();
    }

    public static final class DisplayNodeInteractiveSerializer {
        private DisplayNodeInteractiveSerializer() {
        }
        private final KSerializer getSerializerInstance() {
            return (KSerializer) DisplayNodeInteractive.getSerializerLazy().getValue();
        }
        public DisplayNodeInteractiveSerializer(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final KSerializer<DisplayNodeInteractive> serializer() {
            return getSerializerInstance();
        }
    }

    /**
     * The class array and the serializer array are parallel: the subclass at position i is handled
     * by the serializer at position i, so adding a subclass means inserting into both arrays at
     * the same position.
     */
    private static final KSerializer createSerializer() {
        KClass baseClass = Reflection.getOrCreateKotlinClass(DisplayNodeInteractive.class);
        KClass[] subclasses = {Reflection.getOrCreateKotlinClass(DisplayNodeUpdatingVContainer.class), Reflection.getOrCreateKotlinClass(DisplayNodeButton.class), Reflection.getOrCreateKotlinClass(DisplayNodeCheckbox.class), Reflection.getOrCreateKotlinClass(DisplayNodeTextInput.class), Reflection.getOrCreateKotlinClass(DisplayNodeJumpmark.class), Reflection.getOrCreateKotlinClass(DisplayNodeMultiStreamEntry.class), Reflection.getOrCreateKotlinClass(DisplayNodeSelect.class), Reflection.getOrCreateKotlinClass(DisplayNodeSlider.class), Reflection.getOrCreateKotlinClass(DisplayNodeTeaser.class)};
        return new SealedClassSerializer("de.briritra.elderio.lib.model.DisplayNodeInteractive", baseClass, subclasses, new KSerializer[]{DisplayNodeUpdatingVContainer.Serializer.INSTANCE, DisplayNodeButton.Serializer.INSTANCE, DisplayNodeCheckbox.Serializer.INSTANCE, DisplayNodeTextInput.Serializer.INSTANCE, DisplayNodeJumpmark.Serializer.INSTANCE, DisplayNodeMultiStreamEntry.DisplayNodeMultiStreamEntrySerializer.INSTANCE, DisplayNodeSelect.Serializer.INSTANCE, DisplayNodeSlider.Serializer.INSTANCE, DisplayNodeTeaser.DisplayNodeTeaserSerializer.INSTANCE}, new Annotation[0]);
    }

    public abstract String getSourceId();

    public static Lazy getSerializerLazy() {
        return lazySerializer;
    }

    @Override
    public boolean isHidden() {
        // Without a list, null is compared with the source id, so the node counts as hidden only
        // if the source id is null too.
        DisplayList list = getList();
        return Intrinsics.areEqual(list != null ? list.getFocusRequest() : null, getSourceId());
    }

    public static final void writeSelf(DisplayNodeInteractive self, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
        DisplayNodeBase.writeSelf(self, compositeEncoder, serialDescriptor);
    }

    public final void dispatchEvent(DisplayListInputEventType type, String value, Boolean isActive) {
        Intrinsics.checkNotNullParameter(type, "type");
        DisplayList list = getList();
        // With no list there is no receiver, so the event is dropped silently and nothing is
        // encoded.
        if (list != null) {
            Json json = JsonHolder.getJson();
            DisplayListInputEvent displayListInputEvent = new DisplayListInputEvent(getSourceId(), type, value, isActive);
            list.sendEvent(json.encodeToString(DisplayListInputEvent.Companion.serializer(), displayListInputEvent));
        }
    }

    /**
     * Bit 2 of mask resets value to null and bit 4 resets isActive, while type has no default. For
     * mask = 6 both optional arguments become null before the call; any non-null superMarker is
     * rejected.
     */
    public static void dispatchEvent$default(DisplayNodeInteractive node, DisplayListInputEventType type, String value, Boolean isActive, int mask, Object superMarker) {
        if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: dispatchEvent");
        }
        if ((mask & 2) != 0) {
            value = null;
        }
        if ((mask & 4) != 0) {
            isActive = null;
        }
        node.dispatchEvent(type, value, isActive);
    }
}
