/*
 * Describes an event that carries one CastTarget and converts it to and from JSON through a
 * kotlinx GeneratedSerializer. The Serializer holds a two-element descriptor, with type at index 0
 * and target at index 1. deserialize records which elements it read in a bit mask and hands that
 * mask to the marker constructor, which rejects missing fields. serialize and toJson both go
 * through writeSelf, which lets the base class write its part before adding the target.
 */
package cast;

import de.briritra.elderio.lib.EldeRioEventBase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;

import player.model.JsonHolder;

@Serializable
public final class SelectTarget extends EldeRioEventBase {

    public static final Companion Companion = new Companion(null);

    /**
     * Set only by the serialization constructor; equality, hashing and toString look at it alone.
     */
    private final CastTarget target;

    public SelectTarget(int seen, String type, CastTarget target, SerializationConstructorMarker marker) {
        super(seen, type, marker);
        // both "type" and "target" are required
        if ((seen & 3) != 3) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, SelectTarget.Serializer.INSTANCE.getDescriptor());
        }
        this.target = target;
    }

    /**
     * Element indices must match the descriptor: the base writes its own part first, then target
     * goes in at index 1, the slot the descriptor gives it.
     */
    public static final void writeSelf(SelectTarget self, CompositeEncoder output, SerialDescriptor serialDesc) {
        EldeRioEventBase.writeBase(self, output, serialDesc);
        output.encodeSerializableElement(serialDesc, 1, CastTarget.Serializer.INSTANCE, self.target);
    }

    public final CastTarget getTarget() {
        return this.target;
    }

    @Override
    public String toJson() {
        // Uses the shared Json from JsonHolder with this class's serializer, so the output holds
        // both type and target.
        Json json = JsonHolder.getJson();
        return (String) json.encodeToString(Companion.serializer(), this);
    }

    public int hashCode() {
        // The type string is left out of the hash, matching equals, which compares targets only.
        return this.target.hashCode();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SelectTarget)) {
            return false;
        }
        SelectTarget other = (SelectTarget) o;
        return Intrinsics.areEqual(this.target, other.target);
    }

    public String toString() {
        return "SelectTarget(target=" + this.target + ")";
    }


    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer<SelectTarget> serializer() {
            return Serializer.INSTANCE;
        }
    }

    public static final class Serializer implements GeneratedSerializer<SelectTarget> {

        public static final Serializer INSTANCE = new Serializer();
        public static final int STABLE;
        private static final SerialDescriptor descriptor;

        private Serializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Order follows the descriptor indices: the type string at 0, the target at 1.
            return new KSerializer[]{StringSerializer.INSTANCE, CastTarget.Serializer.INSTANCE};
        }

        @Override
        public final SelectTarget deserialize(Decoder decoder) {
            String type;
            CastTarget target;
            int seen1;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            // In sequential mode the format delivers every element in index order, so both are
            // read directly and the mask is set to 3 without checks.
            if (beginStructure.decodeSequentially()) {
                type = beginStructure.decodeStringElement(descriptor2, 0);
                target = (CastTarget) beginStructure.decodeSerializableElement(descriptor2, 1, CastTarget.Serializer.INSTANCE, null);
                seen1 = 3;
            } else {
                boolean b = true;
                int i = 0;
                String typeString = null;
                CastTarget localCastTarget = null;
                // Each index read sets its bit. A key seen twice simply overwrites, with the
                // earlier target passed in as the previous value, and -1 ends the loop. Fields
                // never seen stay null with a clear bit.
                while (b) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                    if (decodeElementIndex == -1) {
                        b = false;
                    } else if (decodeElementIndex == 0) {
                        typeString = beginStructure.decodeStringElement(descriptor2, 0);
                        i |= 1;
                    } else if (decodeElementIndex == 1) {
                        localCastTarget = (CastTarget) beginStructure.decodeSerializableElement(descriptor2, 1, CastTarget.Serializer.INSTANCE, localCastTarget);
                        i |= 2;
                    } else {
                        // Any index beyond the two descriptor elements aborts decoding.
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
                type = typeString;
                seen1 = i;
                target = localCastTarget;
            }
            // The structure is closed before construction, so a missing field is only reported
            // after all input has been consumed.
            beginStructure.endStructure(descriptor2);
            return new SelectTarget(seen1, type, target, null);
        }

        @Override
        public final void serialize(Encoder encoder, SelectTarget value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            SelectTarget.writeSelf(value, beginStructure, descriptor2);
            beginStructure.endStructure(descriptor2);
        }

        static {
            STABLE = 8;
            // Both elements are added as non-optional, which is why the constructor insists on
            // mask 3. The serial name is the descriptor's identity, not this class's Java name.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.impl.cast.SelectTarget", INSTANCE, 2);
            serialDescriptor.addElement("type", false);
            serialDescriptor.addElement("target", false);
            descriptor = serialDescriptor;
        }
    }
}
