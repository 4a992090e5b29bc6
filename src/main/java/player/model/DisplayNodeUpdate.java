/*
 * Carries one update for a display list: the list's id string and an interactive node. The
 * companion's fromJson decodes it through the shared Json from JsonHolder. Serializer reads the
 * two elements into locals and records which ones arrived as bits in a mask. The synthetic
 * constructor checks that mask before assigning fields, and writeSelf always writes both elements
 * back out. The static serializers array supplies the node serializer by element index.
 */
package player.model;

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

@Serializable
public final class DisplayNodeUpdate {
    public static final Companion Companion = new Companion(null);

    private final String listId;
    private final DisplayNodeInteractive update;

    /**
     * Indexed by element position. Slot 0 is null because listId uses StringSerializer directly.
     * Slot 1 holds the nested node serializer that childSerializers, deserialize and writeSelf all
     * read.
     */
    private static final KSerializer<Object>[] serializers = new KSerializer[] {
        null,
        DisplayNodeInteractive.Companion.serializer()
    };

    public static final class Companion {

        private Companion() {}

        public final KSerializer<DisplayNodeUpdate> serializer() {
            return DisplayNodeUpdate.Serializer.INSTANCE;
        }

        /**
         * Returns null for null input. Any decoding failure, such as malformed JSON or a missing
         * listId or update, is rethrown wrapped in IllegalArgumentException. Unknown keys do not
         * fail, because the shared Json ignores them.
         */
        public final DisplayNodeUpdate fromJson(String jsonString) {
            DisplayNodeUpdate ret;
            if (jsonString != null) {
                try {
                    Json json = JsonHolder.getJson();
                    ret = (DisplayNodeUpdate) json.decodeFromString(DisplayNodeUpdate.Companion.serializer(), jsonString);
                } catch (Throwable e) {
                    throw new IllegalArgumentException(e);
                }
            } else {
                ret = null;
            }

            return ret;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class Serializer implements GeneratedSerializer<DisplayNodeUpdate> {

        private static final SerialDescriptor descriptor;

        public static final Serializer INSTANCE = new Serializer();

        public static final int $stable;

        private Serializer() {}

        @Override
        public final void serialize(Encoder encoder, DisplayNodeUpdate value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            // writeSelf must run between beginStructure and endStructure so both elements land
            // inside the one composite value.
            CompositeEncoder output = encoder.beginStructure(desc);

            writeSelf(value, output, desc);
            output.endStructure(desc);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            KSerializer<Object>[] serializers = getSerializers();

            // The returned array must follow descriptor index order: 0 for listId, 1 for update.
            KSerializer<Object> dnuicsSerializer = serializers[1];
            return new KSerializer[] {
                StringSerializer.INSTANCE, // listId
                (KSerializer<Object>) dnuicsSerializer  // update
            };
        }

        @Override
        public final DisplayNodeUpdate deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            DisplayNodeUpdate ret;
            SerialDescriptor desc = getDescriptor();
            KSerializer[] serializers = getSerializers();

            CompositeDecoder input;
            int seen1 = 0;

            int index;
            boolean inputDone;
            String newListId = null;
            DisplayNodeInteractive newDnuics = null;

            input = decoder.beginStructure(desc);
            // Formats that offer sequential decoding supply every element in index order. Both are
            // read directly, and seen1 is set to 3, meaning bits 1 and 2 are both present.
            if (input.decodeSequentially()) {
                // All values are known to be specified; call their serializers directly
                newListId = input.decodeStringElement(desc, 0);
                newDnuics = (DisplayNodeInteractive) input.decodeSerializableElement(desc, 1, serializers[1], null);
                seen1 = 3;

            } else {
                inputDone = false;
                // Otherwise the format reports element indices in the order the keys appear. -1
                // ends the loop, and an index the descriptor does not know throws
                // UnknownFieldException.
                while (!inputDone) {
                    index = input.decodeElementIndex(desc);
                    switch (index)
                    {
                        case -1:    // done
                            inputDone = true;
                            break;
                        case 0:
                            newListId = input.decodeStringElement(desc, 0);
                            seen1 |= 1;
                            break;
                        case 1:
                            // The earlier value is passed as the previous value for the element
                            // serializer. Each bit records that its element appeared; for example,
                            // input holding only update leaves seen1 at 2.
                            newDnuics = (DisplayNodeInteractive) input.decodeSerializableElement(desc, 1, (KSerializer<Object>) serializers[1], newDnuics);
                            seen1 |= 2;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            input.endStructure(desc);

            // The loop does not check for missing elements; the constructor rejects any mask
            // without both bits.
            ret = new DisplayNodeUpdate(seen1, newListId, newDnuics, null);
            return ret;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            $stable = 8;
            // Both elements are registered with optional false, so both are required on input.
            PluginGeneratedSerialDescriptor serialDesc = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.DisplayNodeUpdate", INSTANCE, 2);
            serialDesc.addElement("listId", false);
            serialDesc.addElement("update", false);
            descriptor = serialDesc;
        }
    }

    /**
     * Writes both elements unconditionally, since neither is optional, at the indices the
     * descriptor assigns them.
     */
    public static final void writeSelf(DisplayNodeUpdate self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer<Object>[] serializers = getSerializers();

        output.encodeStringElement(serialDesc, 0, self.listId);
        output.encodeSerializableElement(serialDesc, 1, serializers[1], self.update);
    }

    public DisplayNodeUpdate(int seen, String listId, DisplayNodeInteractive update, SerializationConstructorMarker markerClass) {
        super();

        // seen holds one bit per element present in the input; both elements are required
        if (3 != (seen & 3)) {
            // Example: seen = 1 (only listId) gives 1 & 3 = 1, which is not 3, so this throws and
            // names update as missing.
            PluginExceptionsKt.throwMissingFieldException(seen, 3, Serializer.INSTANCE.getDescriptor());
        }

        this.listId = listId;
        this.update = update;
    }

    public static final KSerializer[] getSerializers() {
        return serializers;
    }

    /**
     * Uses null-safe areEqual on listId and update, the same two fields hashCode combines.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DisplayNodeUpdate)) {
            return false;
        } else if (!Intrinsics.areEqual(this.listId, ((DisplayNodeUpdate) other).listId)) {
            return false;
        } else if (!Intrinsics.areEqual(this.update, ((DisplayNodeUpdate) other).update)) {
            return false;
        } else {
            return true;
        }
    }

    public final String getListId() {
        return this.listId;
    }

    public final DisplayNodeInteractive getUpdate() {
        return this.update;
    }

    public int hashCode() {
        // Combines the two field hashes with the usual multiplier of 31, in the same order that
        // equals compares them.
        return ((this.listId.hashCode() * 31) + this.update.hashCode());
    }

    public String toString() {
        return "DisplayNodeUpdate(listId=" + this.listId + ", update=" + this.update + ')';
    }
}
