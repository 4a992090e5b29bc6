/*
 * Abstract base for display nodes that carries a serializable hidden flag, plus list and parent
 * links that are set only through attach. Serialization is polymorphic: the companion's
 * serializer() returns a lazily built sealed-class serializer that dispatches among sixteen
 * concrete node types, each with its own serializer, while writeSelf encodes the shared hidden
 * element at index 0. The list and parent links are not part of the serialized form, and the
 * decoding constructor leaves them null, so a node read from data has no list or parent until
 * attach runs.
 */
package player.model;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.SerializationConstructorMarker;

@Serializable()
public abstract class DisplayNodeBase {

    /**
     * Built on first use; PUBLICATION mode lets concurrent first callers each run
     * createSerializer, but all of them see the single value that was published first.
     */
    private static final Lazy<KSerializer<Object>> serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> createSerializer());
    public static final DisplayNodeBase.DisplayNodeBaseCompanion Companion = new DisplayNodeBase.DisplayNodeBaseCompanion(null);
    public static final int MAX_DEPTH = 8;
    /**
     * Serialized as element 0; it stays false unless the input carried it as true.
     */
    private boolean hidden;
    /**
     * Runtime links that are never encoded; they remain null until attach stores them.
     */
    private DisplayList list;
    private DisplayNodeParent parent;
    
    private DisplayNodeBase() {
        super();
    }
    
    // Used by the generated serializer; bit 0 of seen tells whether "hidden" was present.
    public DisplayNodeBase(int seen, boolean hidden, SerializationConstructorMarker marker) {
        list = null;
        parent = null;
        if ((seen & 1) == 0) {
            this.hidden = false;
        } else {
            this.hidden = hidden;
        }
    }
    
    public DisplayNodeBase(DefaultConstructorMarker marker) {
        this();
    }
    
    public final DisplayList getList() {
        return list;
    }
    
    public final DisplayNodeParent getParent() {
        return parent;
    }
    
    public boolean isHidden() {
        return hidden;
    }
    
    /**
     * Overwrites both links with no checks, so calling it again moves the node, and null arguments
     * are stored as they are.
     */
    public void attach(DisplayList list, DisplayNodeParent parent) {
        this.list = list;
        this.parent = parent;
    }
    
    public abstract String getTypeName();
    
    /**
     * Omits hidden when it is false, its default, unless the format asks for defaults; for example
     * a visible node writes nothing here, while a hidden one writes true at index 0.
     */
    public static final void writeSelf(DisplayNodeBase self, CompositeEncoder output, SerialDescriptor serialDesc) {
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.isHidden()) {
            output.encodeBooleanElement(serialDesc, 0, self.isHidden());
        }
    }
    
    private static final KSerializer<Object> createSerializer() {
        KClass baseClass = Reflection.getOrCreateKotlinClass(DisplayNodeBase.class);
        // The subclass array and the serializer array are parallel: the serializer at each
        // position must belong to the class at the same position, so adding a node type means
        // inserting into both arrays at the same index.
        KClass[] subclasses = {Reflection.getOrCreateKotlinClass(DisplayNodeByline.class), Reflection.getOrCreateKotlinClass(DisplayNodeChip.class),
                Reflection.getOrCreateKotlinClass(DisplayNodeParagraph.class), Reflection.getOrCreateKotlinClass(DisplayNodeHContainer.class),
                Reflection.getOrCreateKotlinClass(DisplayNodeScrollingHContainer.class), Reflection.getOrCreateKotlinClass(DisplayColumnGroup.class),
                Reflection.getOrCreateKotlinClass(DisplayNodeHeading.class), Reflection.getOrCreateKotlinClass(DisplayNodeUpdatingVContainer.class),
                Reflection.getOrCreateKotlinClass(DisplayNodeButton.class), Reflection.getOrCreateKotlinClass(DisplayNodeCheckbox.class),
                Reflection.getOrCreateKotlinClass(DisplayNodeTextInput.class), Reflection.getOrCreateKotlinClass(DisplayNodeJumpmark.class),
                Reflection.getOrCreateKotlinClass(DisplayNodeMultiStreamEntry.class), Reflection.getOrCreateKotlinClass(DisplayNodeSelect.class),
                Reflection.getOrCreateKotlinClass(DisplayNodeSlider.class), Reflection.getOrCreateKotlinClass(DisplayNodeTeaser.class)};
        KSerializer[] subclassSerializers = {DisplayNodeByline.DisplayNodeBylineSerializer.INSTANCE, DisplayNodeChip.ChipSerializer.INSTANCE,
                DisplayNodeParagraph.DisplayNodeParagraphSerializer.INSTANCE, DisplayNodeHContainer.HContainerSerializer.INSTANCE,
                DisplayNodeScrollingHContainer.DisplayNodeScrollingHContainerSerializer.INSTANCE, DisplayColumnGroup.DisplayColumnGroupSerializer.INSTANCE,
                DisplayNodeHeading.HeadingSerializer.INSTANCE, DisplayNodeUpdatingVContainer.Serializer.INSTANCE,
                DisplayNodeButton.Serializer.INSTANCE, DisplayNodeCheckbox.Serializer.INSTANCE,
                DisplayNodeTextInput.Serializer.INSTANCE, DisplayNodeJumpmark.Serializer.INSTANCE,
                DisplayNodeMultiStreamEntry.DisplayNodeMultiStreamEntrySerializer.INSTANCE, DisplayNodeSelect.Serializer.INSTANCE,
                DisplayNodeSlider.Serializer.INSTANCE, DisplayNodeTeaser.DisplayNodeTeaserSerializer.INSTANCE};
        Annotation[] annotations = new Annotation[0];
        // No class annotations are attached; the fixed serial name identifies the base type in the
        // descriptor.
        return new SealedClassSerializer<>("de.briritra.elderio.lib.model.DisplayNodeBase", baseClass, subclasses, subclassSerializers, annotations);
    }
    
    public static Lazy<KSerializer<Object>> getSerializerLazy() {
        return serializerLazy;
    }
    
    public static final class DisplayNodeBaseCompanion {
        
        private DisplayNodeBaseCompanion() {
            super();
        }
        
        public DisplayNodeBaseCompanion(DefaultConstructorMarker marker) {
            this();
        }
        
        /**
         * Casts the shared lazy value to the node type; the first call here triggers
         * createSerializer.
         */
        private final KSerializer<DisplayNodeBase> getCachedSerializer() {
            return (KSerializer) DisplayNodeBase.getSerializerLazy().getValue();
        }
        
        public final KSerializer<DisplayNodeBase> serializer() {
            return getCachedSerializer();
        }
    }
}
