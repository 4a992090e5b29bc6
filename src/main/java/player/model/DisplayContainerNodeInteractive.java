package player.model;

import bh.n0_2;

import ih.b_2;

import java.lang.annotation.Annotation;

import mg.k_2;
import mg.o_2;

/**
 * Base class of interactive container nodes
 */
@zh.j_2
public abstract class DisplayContainerNodeInteractive extends DisplayNodeInteractive implements DisplayNodeParent {
    public static final Companion Companion = new Companion(null);
	private static final k_2<zh.c_2<Object>> lazySerializer2;

	private DisplayContainerNodeInteractive() {
		super(null);
	}

	private static final zh.c_2 createSerializer() {
		// Polymorphic serializer whose only registered subclass is DisplayNodeUpdatingVContainer;
		// a new subclass must be added to both arrays at the same position.
		return new zh.h_2<>("de.briritra.elderio.lib.model.DisplayContainerNodeInteractive", n0_2.b(DisplayContainerNodeInteractive.class),
				new b_2[]{n0_2.b(DisplayNodeUpdatingVContainer.class)},
				new zh.c_2[]{DisplayNodeUpdatingVContainer.Serializer.INSTANCE}, new Annotation[0]);
	}

	static {
		// Built on first use through mg.l_2.b with PUBLICATION mode rather than at class load.
		lazySerializer2 = mg.l_2.b(o_2.PUBLICATION, () -> createSerializer());
	}

	public static final k_2 getSerializerLazy() {
		return lazySerializer2;
	}

	@Override
	public void attach(DisplayList list, DisplayNodeParent parent) {
		bh.t_2.h(list, "list");
		bh.t_2.h(parent, "parent");
		// This node is attached before its children, and each child gets this node as parent; an
		// empty children array attaches nothing further.
		super.attach(list, parent);
		DisplayNodeBase[] children = this.getChildren();

		for (DisplayNodeBase child : children) {
			child.attach(list, this);
		}
	}

	/**
	 * Adds no elements of its own; only the base-class elements are written.
	 */
	public static final void writeSelf(DisplayContainerNodeInteractive self, ci.d_2 output, bi.f_2 serialDesc) {
		DisplayNodeInteractive.writeSelf(self, output, serialDesc);
	}

	public static final class Companion {
		private Companion() {
		}

		private zh.c_2 lazySerializerValue() {
			return (zh.c_2) DisplayContainerNodeInteractive.getSerializerLazy().getValue();
		}

		public final zh.c_2<DisplayContainerNodeInteractive> serializer() {
			return lazySerializerValue();
		}

		public Companion(bh.k_2 marker) {
			this();
		}
	}

	public DisplayContainerNodeInteractive(int seen1, boolean isFocusRequested, di.h2_2 serializationConstructorMarker) {
		super(seen1, isFocusRequested, serializationConstructorMarker);
	}

	public DisplayContainerNodeInteractive(bh.k_2 marker) {
		this();
	}
}
