package player.model;

import bh.n0_2;

import ih.b_2;

import java.lang.annotation.Annotation;

import mg.k_2;
import mg.o_2;

/**
 * The serializer built in createSerializer covers exactly the three container types listed there.
 */
@zh.j_2
public abstract class DisplayContainerNode extends DisplayNodeBase implements DisplayNodeParent {
    public static final DisplayContainerNodeCompanion Companion = new DisplayContainerNodeCompanion(null);
    private static final k_2<zh.c_2<Object>> cachedSerializer = mg.l_2.b(o_2.PUBLICATION, () -> createSerializer());

    private DisplayContainerNode() {
        super(null);
    }

    private static final zh.c_2 createSerializer() {
        b_2 baseClass = n0_2.b(DisplayContainerNode.class);
        // subclasses and subclassSerializers are matched by position. A new container type needs
        // an entry at the same place in both arrays.
        b_2[] subclasses = {n0_2.b(DisplayNodeHContainer.class), n0_2.b(DisplayNodeScrollingHContainer.class), n0_2.b(DisplayColumnGroup.class)};
        zh.c_2[] subclassSerializers = {DisplayNodeHContainer.HContainerSerializer.INSTANCE, DisplayNodeScrollingHContainer.DisplayNodeScrollingHContainerSerializer.INSTANCE, DisplayColumnGroup.DisplayColumnGroupSerializer.INSTANCE};
        Annotation[] annotations = new Annotation[0];
        return new zh.h_2<>("de.briritra.elderio.lib.model.DisplayContainerNode", baseClass, subclasses, subclassSerializers, annotations);
    }

    public static final k_2 getSerializerLazy() {
        return cachedSerializer;
    }

    public static final void writeSelf(DisplayContainerNode self, ci.d_2 output, bi.f_2 serialDesc) {
        DisplayNodeBase.writeSelf(self, output, serialDesc);
    }

    @Override
    public void attach(DisplayList list, DisplayNodeParent parent) {
        bh.t_2.h(list, "list");
        bh.t_2.h(parent, "parent");
        super.attach(list, parent);
        // This node attaches itself before its children. Each child gets this node as its parent,
        // so a nested container passes the same list further down.
        for (DisplayNodeBase displayNodeBase : getChildren()) {
            displayNodeBase.attach(list, this);
        }
    }

    public DisplayContainerNode(int seen, boolean isFocusRequested, di.h2_2 marker) {
        super(seen, isFocusRequested, marker);
    }

    public DisplayContainerNode(bh.k_2 marker) {
        this();
    }

    public static final class DisplayContainerNodeCompanion {
        private DisplayContainerNodeCompanion() {
        }

        private final zh.c_2<DisplayContainerNode> getSerializer() {
            return (zh.c_2) DisplayContainerNode.getSerializerLazy().getValue();
        }

        public final zh.c_2<DisplayContainerNode> serializer() {
            return getSerializer();
        }

        public DisplayContainerNodeCompanion(bh.k_2 marker) {
            this();
        }
    }
}
