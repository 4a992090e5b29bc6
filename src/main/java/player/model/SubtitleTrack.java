/*
 * Describes one subtitle track by language code, subtitle kind, active flag and label, and
 * supplies its serializer. The four-argument constructor assigns the fields directly, while the
 * serialization constructor first requires all four seen bits. serialize opens a structure and
 * calls write, which emits the fields as elements 0 to 3. deserialize reads them back, sets one
 * bit per element and passes the mask to the serialization constructor.
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlinx.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class SubtitleTrack {
    /**
     * Direct constructor: assigns all four fields with no checks and no seen mask.
     */
    public SubtitleTrack(String languageCode, SubtitleKind kind, boolean active, String label) {
        this.languageCode = languageCode;
        this.kind = kind;
        this.active = active;
        this.label = label;
    }

    public static final Companion Companion = new Companion(null);


    /**
     * Only slot 1, the enum kind, needs a stored serializer. The two strings and the boolean are
     * written with encodeStringElement and encodeBooleanElement instead.
     */
    private static final KSerializer[] $childSerializers = {null, SubtitleKind.Companion.serializer(), null, null};


    private final String languageCode;

    private final SubtitleKind kind;

    private final boolean active;

    private final String label;

    // Used by the serializer; each bit of seen marks a decoded field, all four are required.
    public SubtitleTrack(int seen, String languageCode, SubtitleKind kind, boolean active, String label, SerializationConstructorMarker serializationConstructorMarker) {
        // Mask 15 holds bits 1, 2, 4 and 8 for languageCode, kind, active and label. Example: a
        // track missing label gives seen 7, and 7 & 15 = 7, not 15, so the exception is thrown.
        if (15 != (seen & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 15, Serializer.INSTANCE.getDescriptor());
        }
        this.languageCode = languageCode;
        this.kind = kind;
        this.active = active;
        this.label = label;
    }
    public static KSerializer[] getChildSerializers() {
        return $childSerializers;
    }

    public static final void write(SubtitleTrack self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Local reference to the shared array; only index 1 is read from it.
        KSerializer[] childSerializers = SubtitleTrack.$childSerializers;
        // Written in descriptor order 0 to 3 with no default skipping, since every element is
        // required.
        output.encodeStringElement(serialDesc, 0, self.languageCode);
        output.encodeSerializableElement(serialDesc, 1, childSerializers[1], self.kind);
        output.encodeBooleanElement(serialDesc, 2, self.active);
        output.encodeStringElement(serialDesc, 3, self.label);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubtitleTrack)) {
            return false;
        }
        SubtitleTrack that = (SubtitleTrack) o;
        // Strings are compared with the null-tolerant areEqual, kind by identity as an enum, and
        // active as a primitive.
        if (!Intrinsics.areEqual(languageCode, that.languageCode)) {
            return false;
        }
        if (kind != that.kind) {
            return false;
        }
        if (active != that.active) {
            return false;
        }
        if (!Intrinsics.areEqual(label, that.label)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Folds the four fields into hash with multiplier 31, starting at 0 and following
        // declaration order. kind's Enum.hashCode is identity-based, so results are stable only
        // within one run.
        hash = 31 * hash + languageCode.hashCode();
        hash = 31 * hash + kind.hashCode();
        hash = 31 * hash + Boolean.hashCode(active);
        hash = 31 * hash + label.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "SubtitleTrack(languageCode=" + languageCode + ", kind=" + kind + ", active=" + active + ", label=" + label + ")";
    }

    public static final class Serializer implements GeneratedSerializer<SubtitleTrack> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // Four elements, all marked non-optional, so a format may not omit any of them as a
            // default.
            PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.SubtitleTrack", INSTANCE, 4);
            descriptorBuilder.addElement("languageCode", false);
            descriptorBuilder.addElement("kind", false);
            descriptorBuilder.addElement("active", false);
            descriptorBuilder.addElement("label", false);
            descriptor = descriptorBuilder;
        }

        private Serializer() {
        }
        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override // GeneratedSerializer
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override // GeneratedSerializer
        public final KSerializer<?>[] childSerializers() {
            // Element serializers in index order; slot 1 reuses the stored SubtitleKind
            // serializer.
            return new KSerializer[]{StringSerializer.INSTANCE, SubtitleTrack.getChildSerializers()[1], BooleanSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public final SubtitleTrack deserialize(Decoder decoder) {
            int seen1;
            var serialDesc = descriptor;
            final var input = decoder.beginStructure(serialDesc);
            KSerializer[] childSerializers = SubtitleTrack.getChildSerializers();
            // Locals start at false and null; if their bits stay clear, the constructor throws
            // before storing them.
            boolean z = false;
            String str = null;
            SubtitleKind subtitleKind = null;
            String str2 = null;
            // Sequential mode reads elements 0 to 3 in order and marks all of them present with
            // seen1 = 15.
            if (input.decodeSequentially()) {
                str = input.decodeStringElement(serialDesc, 0);
                subtitleKind = (SubtitleKind) input.decodeSerializableElement(serialDesc, 1, childSerializers[1], null);
                z = input.decodeBooleanElement(serialDesc, 2);
                str2 = input.decodeStringElement(serialDesc, 3);
                seen1 = 15;
            } else {
                boolean shouldContinue = true;
                seen1 = 0;
                // Each case sets its own bit so the constructor can tell which fields arrived. An
                // index above 3 throws UnknownFieldException.
                while (shouldContinue) {
                    int i = input.decodeElementIndex(serialDesc);
                    switch (i) {
                        // -1 ends the structure.
                        case -1:
                            shouldContinue = false;
                            break;
                        case 0:
                            str = input.decodeStringElement(serialDesc, 0);
                            seen1 |= 1;
                            break;
                        case 1:
                            // The current kind is passed as the previous value; a repeated element
                            // replaces it and sets bit 2 again.
                            subtitleKind = (SubtitleKind) input.decodeSerializableElement(serialDesc, 1, childSerializers[1], subtitleKind);
                            seen1 |= 2;
                            break;
                        case 2:
                            z = input.decodeBooleanElement(serialDesc, 2);
                            seen1 |= 4;
                            break;
                        case 3:
                            str2 = input.decodeStringElement(serialDesc, 3);
                            seen1 |= 8;
                            break;
                        default:
                            throw new UnknownFieldException(i);
                    }
                }
            }
            // Closes the structure before the constructor checks the mask, so missing elements
            // surface only after the input for this track is consumed.
            input.endStructure(serialDesc);
            // The mask decides validity: for example, seen 15 passes, while 14 (languageCode
            // absent) throws.
            return new SubtitleTrack(seen1, str, subtitleKind, z, str2, null);
        }

        @Override
        public final void serialize(Encoder encoder, SubtitleTrack value) {
            var serialDesc = descriptor;
            var output = encoder.beginStructure(serialDesc);
            // The same descriptor across begin, write and end keeps indices aligned with
            // deserialize.
            write(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<SubtitleTrack> serializer() {
            // Returns the single Serializer instance, which exists once Serializer is loaded.
            return Serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
