/*
 * Describes an event carrying a list of CastTargets, converted to and from JSON by its own kotlinx
 * serializer. The public constructor fixes the event name. Decoding goes through a bit mask of
 * seen elements and the mask constructor, which rejects input lacking either element. writeSelf
 * lets the base write its part and then writes the list at index 1 through a shared
 * ArrayListSerializer, and both serialize and toJson route through it.
 */
package cast;

import de.briritra.elderio.lib.EldeRioEventBase;

import java.util.List;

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
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;

import player.model.JsonHolder;

@Serializable
public final class SetTargets extends EldeRioEventBase {
    public static final Companion Companion = new Companion(null);
    public static final int STABLE = 8;
    /**
     * Slot 0 is null because the type is written as a plain string; slot 1 serializes the list
     * element by element with the CastTarget serializer.
     */
    private static final KSerializer[] $childSerializers = {null, new ArrayListSerializer<CastTarget>(CastTarget.Serializer.INSTANCE)};

    /**
     * Kept as the reference passed in, with no copy made here, so later changes through the
     * caller's list show up in equality and output.
     */
    private final List<CastTarget> targets;

    public SetTargets(int seen, String type, List list, SerializationConstructorMarker marker) {
        super(seen, type, marker);
        // both "type" and "targets" are required
        if ((seen & 3) != 3) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, SetTargets.Serializer.INSTANCE.getDescriptor());
        }
        this.targets = list;
    }

    @Override
    public String toJson() {
        Json json = JsonHolder.getJson();
        return (String) json.encodeToString(Companion.serializer(), this);
    }

    public int hashCode() {
        // Delegates to the list, so the hash depends on every element and on their order; the type
        // string takes no part.
        return this.targets.hashCode();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetTargets)) {
            return false;
        }
        SetTargets other = (SetTargets) o;
        // Uses list equality, so the same targets in a different order are not equal.
        return Intrinsics.areEqual(this.targets, other.targets);
    }

    public String toString() {
        return "SetTargets(targets=" + this.targets + ")";
    }


    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer<SetTargets> serializer() {
            return Serializer.INSTANCE;
        }
    }

    public SetTargets(List<CastTarget> targets) {
        // Passes the fixed event name to the base; an empty list passes the null check and is
        // encoded as an empty array.
        super("CastMenu.setCastTargets");
        Intrinsics.checkNotNullParameter(targets, "targets");
        this.targets = targets;
    }

    public static final KSerializer[] getChildSerializers() {
        return $childSerializers;
    }

    public static final void writeSelf(SetTargets self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] serializers = $childSerializers;
        EldeRioEventBase.writeBase(self, output, serialDesc);
        // The list goes through the shared collection serializer at index 1 after the base has
        // written its part.
        output.encodeSerializableElement(serialDesc, 1, serializers[1], self.targets);
    }

    public static final class Serializer implements GeneratedSerializer<SetTargets> {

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
            // Index order matches the descriptor: the type string at 0, the list serializer at 1.
            return new KSerializer[]{StringSerializer.INSTANCE, SetTargets.$childSerializers[1]};
        }

        @Override
        public final SetTargets deserialize(Decoder decoder) {
            String type;
            List list;
            int seen1;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            KSerializer[] serializers = SetTargets.$childSerializers;
            // Sequential formats supply both elements in order, so the mask is set to 3 without
            // checking.
            if (beginStructure.decodeSequentially()) {
                type = beginStructure.decodeStringElement(descriptor2, 0);
                list = (List) beginStructure.decodeSerializableElement(descriptor2, 1, serializers[1], null);
                seen1 = 3;
            } else {
                boolean b = true;
                int i = 0;
                String typeString = null;
                List list2 = null;
                // Each element read sets its bit, -1 ends the loop, and a repeated targets key
                // passes the list decoded so far as the previous value.
                while (b) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                    if (decodeElementIndex == -1) {
                        b = false;
                    } else if (decodeElementIndex == 0) {
                        typeString = beginStructure.decodeStringElement(descriptor2, 0);
                        i |= 1;
                    } else if (decodeElementIndex == 1) {
                        list2 = (List) beginStructure.decodeSerializableElement(descriptor2, 1, serializers[1], list2);
                        i |= 2;
                    } else {
                        // An index outside 0 and 1 stops decoding.
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
                type = typeString;
                list = list2;
                seen1 = i;
            }
            beginStructure.endStructure(descriptor2);
            // An absent element leaves its bit clear, and the constructor throws before targets is
            // assigned.
            return new SetTargets(seen1, type, list, null);
        }

        @Override
        public final void serialize(Encoder encoder, SetTargets value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = descriptor;
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            SetTargets.writeSelf(value, beginStructure, descriptor2);
            beginStructure.endStructure(descriptor2);
        }

        static {
            STABLE = 8;
            // Two non-optional elements, which are the basis for the constructor's check on mask
            // 3.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.impl.cast.SetTargets", INSTANCE, 2);
            serialDescriptor.addElement("type", false);
            serialDescriptor.addElement("targets", false);
            descriptor = serialDescriptor;
        }
    }
}
