/*
 * Defines the abstract base for container nodes that are also interactive, along with the
 * polymorphic serializer shared by all of them. The companion's serializer() reads a lazily built
 * sealed-class serializer whose single registered subclass is DisplayNodeUpdatingVContainer, so
 * decoding this base type can only produce that subclass. attach() first attaches the container
 * through the superclass, then attaches each child with the container as its parent, so one call
 * attaches a whole subtree. writeSelf adds no elements of its own and hands encoding to the
 * superclass.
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

/**
 * Base class of interactive container nodes
 */
@Serializable
public abstract class DisplayContainerNodeInteractive extends DisplayNodeInteractive implements DisplayNodeParent {
    public static final Companion Companion = new Companion(null);
	private static final Lazy<KSerializer<Object>> lazySerializer2;

	private DisplayContainerNodeInteractive() {
		super(null);
	}

	private static final KSerializer createSerializer() {
		// The subclass array and the serializer array are matched by position. Registering another
		// subclass means putting its KClass and its serializer at the same index in both arrays.
		return new SealedClassSerializer<>("de.briritra.elderio.lib.model.DisplayContainerNodeInteractive", Reflection.getOrCreateKotlinClass(DisplayContainerNodeInteractive.class),
				new KClass[]{Reflection.getOrCreateKotlinClass(DisplayNodeUpdatingVContainer.class)},
				new KSerializer[]{DisplayNodeUpdatingVContainer.Serializer.INSTANCE}, new Annotation[0]);
	}

	static {
		// Built on first use through lazy with PUBLICATION mode rather than at class load.
		lazySerializer2 = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> createSerializer());
	}

	public static final Lazy getSerializerLazy() {
		return lazySerializer2;
	}

	@Override
	public void attach(DisplayList list, DisplayNodeParent parent) {
		Intrinsics.checkNotNullParameter(list, "list");
		Intrinsics.checkNotNullParameter(parent, "parent");
		super.attach(list, parent);
		DisplayNodeBase[] children = this.getChildren();

		// Children are attached after the container, in array order, and each one receives this
		// container as its parent. An empty children array attaches only the container.
		for (DisplayNodeBase child : children) {
			child.attach(list, this);
		}
	}

	public static final void writeSelf(DisplayContainerNodeInteractive self, CompositeEncoder output, SerialDescriptor serialDesc) {
		DisplayNodeInteractive.writeSelf(self, output, serialDesc);
	}

	public static final class Companion {
		private Companion() {
		}

		private KSerializer lazySerializerValue() {
			// The cast is unchecked. The first call on any thread builds the sealed serializer,
			// and later calls return the published instance.
			return (KSerializer) DisplayContainerNodeInteractive.getSerializerLazy().getValue();
		}

		public final KSerializer<DisplayContainerNodeInteractive> serializer() {
			return lazySerializerValue();
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	public DisplayContainerNodeInteractive(int seen1, boolean isFocusRequested, SerializationConstructorMarker serializationConstructorMarker) {
		super(seen1, isFocusRequested, serializationConstructorMarker);
	}

	public DisplayContainerNodeInteractive(DefaultConstructorMarker marker) {
		this();
	}
}
