/*
 * Describes an event carrying an ActiveConnection and an optional CastTarget, with its own kotlinx
 * serializer for JSON. App code builds it through the two-argument constructor, which fixes the
 * event name. Decoding builds it through the mask constructor after tracking which of the three
 * descriptor elements were read. serialize and toJson both call writeSelf, so the element order
 * type, active, target is set in one place. The target may be null, yet its key must still appear
 * in decoded input.
 */
package cast;

import de.briritra.elderio.lib.EldeRioEventBase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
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
public final class SetActiveConnection extends EldeRioEventBase {

    public static final Companion Companion = new Companion(null);

    /**
     * Only index 1 needs a stored serializer: index 0 is written as a plain string and index 2
     * uses the CastTarget serializer directly through nullable calls, so those slots stay null.
     */
    private static final KSerializer[] $childSerializers = {null, ActiveConnection.Companion.serializer(), null};

    private final ActiveConnection active;

    /**
     * May be null; hashCode, writeSelf and both decoding paths allow for that.
     */
    private final CastTarget target;

    public SetActiveConnection(int seen, String type, ActiveConnection active, CastTarget target, SerializationConstructorMarker marker) {
        super(seen, type, marker);
        // "type", "active" and "target" are required
        if ((seen & 7) != 7) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, SetActiveConnection.Serializer.INSTANCE.getDescriptor());
        }
        this.active = active;
        this.target = target;
    }

    public final CastTarget getTarget() {
        return this.target;
    }

    @Override
    public String toJson() {
        Json json = JsonHolder.getJson();
        return (String) json.encodeToString(Companion.serializer(), this);
    }

    public int hashCode() {
        // A 31-based combine in which a null target counts as 0; an active hash of 5 and no target
        // gives 155.
        int result = this.active.hashCode() * 31;
        CastTarget castTarget = this.target;
        return result + (castTarget != null ? castTarget.hashCode() : 0);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetActiveConnection)) {
            return false;
        }
        SetActiveConnection other = (SetActiveConnection) o;
        // active is compared by reference, target by value, with null equal to null.
        return this.active == other.active && Intrinsics.areEqual(this.target, other.target);
    }

    public String toString() {
        return "SetActiveConnection(active=" + this.active + ", target=" + this.target + ")";
    }


    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final KSerializer<SetActiveConnection> serializer() {
            return Serializer.INSTANCE;
        }
    }

    public SetActiveConnection(ActiveConnection active, CastTarget target) {
        // The base receives the fixed event name; active is checked non-null before it is stored,
        // while target is taken as given.
        super("CastMenu.setActiveConnection");
        Intrinsics.checkNotNullParameter(active, "active");
        this.active = active;
        this.target = target;
    }

    public static final KSerializer[] getChildSerializers() {
        return $childSerializers;
    }

    public static final void writeSelf(SetActiveConnection self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer[] serializers = $childSerializers;
        EldeRioEventBase.writeBase(self, output, serialDesc);
        // active goes in at index 1 through the stored serializer, and target at index 2 through
        // the nullable path, which accepts null.
        output.encodeSerializableElement(serialDesc, 1, serializers[1], self.active);
        output.encodeNullableSerializableElement(serialDesc, 2, CastTarget.Serializer.INSTANCE, self.target);
    }

    public static final class Serializer implements GeneratedSerializer<SetActiveConnection> {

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
            // The nullable wrapper on the target mirrors the nullable encode and decode calls.
            return new KSerializer[]{StringSerializer.INSTANCE, SetActiveConnection.$childSerializers[1], BuiltinSerializersKt.getNullable(CastTarget.Serializer.INSTANCE)};
        }

        @Override
        public final SetActiveConnection deserialize(Decoder decoder) {
            KSerializer[] serializers;
            String type;
            ActiveConnection active;
            CastTarget target;
            int seen1;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = descriptor;
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            serializers = SetActiveConnection.$childSerializers;
            // Sequential formats give all three elements in order, so the mask is set to 7
            // outright.
            if (beginStructure.decodeSequentially()) {
                type = beginStructure.decodeStringElement(descriptor2, 0);
                active = (ActiveConnection) beginStructure.decodeSerializableElement(descriptor2, 1, serializers[1], null);
                target = (CastTarget) beginStructure.decodeNullableSerializableElement(descriptor2, 2, CastTarget.Serializer.INSTANCE, null);
                seen1 = 7;
            } else {
                boolean b = true;
                int i = 0;
                String typeString = null;
                ActiveConnection activeConnection = null;
                CastTarget castTarget = null;
                // Each element read ORs in its bit (1, 2 or 4), repeated keys overwrite while
                // passing the earlier value along, and -1 ends the loop.
                while (b) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                    if (decodeElementIndex == -1) {
                        b = false;
                    } else if (decodeElementIndex == 0) {
                        typeString = beginStructure.decodeStringElement(descriptor2, 0);
                        i |= 1;
                    } else if (decodeElementIndex == 1) {
                        activeConnection = (ActiveConnection) beginStructure.decodeSerializableElement(descriptor2, 1, serializers[1], activeConnection);
                        i |= 2;
                    } else if (decodeElementIndex == 2) {
                        // A null value decoded here still sets bit 4, so an explicit null counts
                        // as present.
                        castTarget = (CastTarget) beginStructure.decodeNullableSerializableElement(descriptor2, 2, CastTarget.Serializer.INSTANCE, castTarget);
                        i |= 4;
                    } else {
                        // Indices above 2 are unknown to the descriptor and stop decoding.
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
                type = typeString;
                active = activeConnection;
                target = castTarget;
                seen1 = i;
            }
            beginStructure.endStructure(descriptor2);
            // Any element not read leaves its bit clear, and the constructor then throws.
            return new SetActiveConnection(seen1, type, active, target, null);
        }

        @Override
        public final void serialize(Encoder encoder, SetActiveConnection value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = descriptor;
            // Opens the structure, lets writeSelf fill it and closes it; toJson reaches the same
            // path through the serializer.
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            SetActiveConnection.writeSelf(value, beginStructure, descriptor2);
            beginStructure.endStructure(descriptor2);
        }

        static {
            STABLE = 8;
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.impl.cast.SetActiveConnection", INSTANCE, 3);
            serialDescriptor.addElement("type", false);
            serialDescriptor.addElement("active", false);
            // Marked non-optional even though the value may be null, which is why the key is
            // required on input.
            serialDescriptor.addElement("target", false);
            descriptor = serialDescriptor;
        }
    }
}
