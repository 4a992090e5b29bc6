/*
 * Serves as the shared base for nodes that hold child nodes, and supplies one serializer that
 * picks among three concrete container types when a container is read or written through this base
 * type. The serializer is built on first request through the companion and then cached. attach
 * walks the tree, giving each child this node as its parent.
 */
package player.model;

import kotlin.jvm.internal.Reflection;

import kotlin.reflect.KClass;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.SerializationConstructorMarker;

@Serializable
public abstract class DisplayContainerNode extends DisplayNodeBase implements DisplayNodeParent {
    public static final DisplayContainerNodeCompanion Companion = new DisplayContainerNodeCompanion(null);
    /**
     * PUBLICATION mode lets several threads compute the serializer at once, but only the first
     * finished value is kept and returned to every caller.
     */
    private static final Lazy<KSerializer<Object>> cachedSerializer = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> createSerializer());

    private DisplayContainerNode() {
        super(null);
    }

    private static final KSerializer createSerializer() {
        KClass baseClass = Reflection.getOrCreateKotlinClass(DisplayContainerNode.class);
        // Subclasses and their serializers are matched by position, so both arrays must keep the
        // same length and order; a new container type has to be added to both.
        KClass[] subclasses = {Reflection.getOrCreateKotlinClass(DisplayNodeHContainer.class), Reflection.getOrCreateKotlinClass(DisplayNodeScrollingHContainer.class), Reflection.getOrCreateKotlinClass(DisplayColumnGroup.class)};
        KSerializer[] subclassSerializers = {DisplayNodeHContainer.HContainerSerializer.INSTANCE, DisplayNodeScrollingHContainer.DisplayNodeScrollingHContainerSerializer.INSTANCE, DisplayColumnGroup.DisplayColumnGroupSerializer.INSTANCE};
        Annotation[] annotations = new Annotation[0];
        return new SealedClassSerializer<>("de.briritra.elderio.lib.model.DisplayContainerNode", baseClass, subclasses, subclassSerializers, annotations);
    }

    public static final Lazy getSerializerLazy() {
        return cachedSerializer;
    }

    /**
     * Adds no elements of its own: a container writes only what the base class writes, and each
     * subclass writes its own fields after calling this.
     */
    public static final void writeSelf(DisplayContainerNode self, CompositeEncoder output, SerialDescriptor serialDesc) {
        DisplayNodeBase.writeSelf(self, output, serialDesc);
    }

    @Override
    public void attach(DisplayList list, DisplayNodeParent parent) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(parent, "parent");
        super.attach(list, parent);
        // Each child is attached after this node, with this node as its parent, so nested
        // containers attach their own children in turn, depth first.
        for (DisplayNodeBase displayNodeBase : getChildren()) {
            displayNodeBase.attach(list, this);
        }
    }

    public DisplayContainerNode(int seen, boolean isFocusRequested, SerializationConstructorMarker marker) {
        super(seen, isFocusRequested, marker);
    }

    public DisplayContainerNode(DefaultConstructorMarker marker) {
        this();
    }

    public static final class DisplayContainerNodeCompanion {
        private DisplayContainerNodeCompanion() {
        }

        private final KSerializer<DisplayContainerNode> getSerializer() {
            return (KSerializer) DisplayContainerNode.getSerializerLazy().getValue();
        }

        public final KSerializer<DisplayContainerNode> serializer() {
            return getSerializer();
        }

        public DisplayContainerNodeCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
