/*
 * Holds a maturity rating (a rating kind, an age and a blocked flag) and converts it to and from a
 * structure of three required elements. Serializer.serialize opens a structure and delegates to
 * write, which emits kind, age and isBlocked as elements 0, 1 and 2. deserialize reads those
 * elements back and records each arrival as a bit in seen. It then hands the mask to the
 * serialization constructor, which rejects a rating with any element missing. The descriptor built
 * in Serializer's static block supplies the element names and indices that both directions use.
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

@Serializable
public final class MaturityContentRating {

    public static final Companion Companion = new Companion(null);


    /**
     * Index 0 holds the enum serializer for kind. The int and boolean slots are null because those
     * elements go through encodeIntElement and encodeBooleanElement instead.
     */
    private static final KSerializer[] $childSerializers = {ContentRatingType.Companion.serializer(), null, null};


    private final ContentRatingType kind;

    private final int age;

    private final boolean isBlocked;

    // Used by the serializer; each bit of seen marks a decoded field, all three are required.
    public MaturityContentRating(int seen, ContentRatingType kind, int age, boolean isBlocked, SerializationConstructorMarker serializationConstructorMarker) {
        // Mask 7 is binary 111. Example: if only kind and isBlocked arrived, seen is 1|4 = 5, and
        // 5 & 7 = 5, not 7, so the missing-field exception is thrown, with the descriptor used to
        // report it.
        if (7 != (seen & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, Serializer.INSTANCE.getDescriptor());
        }
        this.kind = kind;
        this.age = age;
        this.isBlocked = isBlocked;
    }
    public static KSerializer[] getChildSerializers() {
        return $childSerializers;
    }

    public static final void write(MaturityContentRating self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Elements are written in index order 0, 1, 2, matching the descriptor, and none is
        // skipped because all three are required.
        output.encodeSerializableElement(serialDesc, 0, $childSerializers[0], self.kind);
        output.encodeIntElement(serialDesc, 1, self.age);
        output.encodeBooleanElement(serialDesc, 2, self.isBlocked);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MaturityContentRating)) {
            return false;
        }
        MaturityContentRating that = (MaturityContentRating) o;
        // kind is an enum, so a reference comparison is the same as equality.
        if (kind != that.kind) {
            return false;
        }
        if (age != that.age) {
            return false;
        }
        if (isBlocked != that.isBlocked) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Combines the fields with multiplier 31, starting from 0. kind contributes Enum.hashCode,
        // which is identity-based, so hash values hold within one JVM run but can differ between
        // runs.
        hash = 31 * hash + kind.hashCode();
        hash = 31 * hash + Integer.hashCode(age);
        hash = 31 * hash + Boolean.hashCode(isBlocked);
        return hash;
    }

    @Override
    public String toString() {
        return "MaturityContentRating(kind=" + kind + ", age=" + age + ", isBlocked=" + isBlocked + ")";
    }

    public static final class Serializer implements GeneratedSerializer<MaturityContentRating> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // Three elements; the false flag passed to addElement marks each as not optional, so a
            // format cannot drop any of them as a default.
            PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.MaturityContentRating", INSTANCE, 3);
            descriptorBuilder.addElement("kind", false);
            descriptorBuilder.addElement("age", false);
            descriptorBuilder.addElement("isBlocked", false);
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
            // Returns the element serializers in index order, reusing the shared enum serializer
            // for kind.
            return new KSerializer[]{MaturityContentRating.$childSerializers[0], IntSerializer.INSTANCE, BooleanSerializer.INSTANCE};
        }

        @Override
        public final MaturityContentRating deserialize(Decoder decoder) {
            int seen1;
            var serialDesc = descriptor;
            final var input = decoder.beginStructure(serialDesc);
            KSerializer[] childSerializers = MaturityContentRating.getChildSerializers();
            ContentRatingType contentRatingType = null;
            int age = 0;
            boolean isBlocked = false;
            // In sequential mode the decoder supplies every element in index order, so each is
            // read exactly once and seen1 is set to 7 without per-element tracking.
            if (input.decodeSequentially()) {
                contentRatingType = (ContentRatingType) input.decodeSerializableElement(serialDesc, 0, childSerializers[0], null);
                age = input.decodeIntElement(serialDesc, 1);
                isBlocked = input.decodeBooleanElement(serialDesc, 2);
                seen1 = 7;
            } else {
                boolean shouldContinue = true;
                seen1 = 0;
                // Fields may arrive in any order until index -1. A repeated index overwrites the
                // earlier value, and kind's reader is given its previous value. Any index outside
                // 0..2 throws UnknownFieldException.
                while (shouldContinue) {
                    int i = input.decodeElementIndex(serialDesc);
                    switch (i) {
                        // -1 is the decoder's end-of-structure signal and ends the loop.
                        case -1:
                            shouldContinue = false;
                            break;
                        case 0:
                            contentRatingType = (ContentRatingType) input.decodeSerializableElement(serialDesc, 0, childSerializers[0], contentRatingType);
                            seen1 |= 1;
                            break;
                        case 1:
                            age = input.decodeIntElement(serialDesc, 1);
                            seen1 |= 2;
                            break;
                        case 2:
                            isBlocked = input.decodeBooleanElement(serialDesc, 2);
                            seen1 |= 4;
                            break;
                        default:
                            throw new UnknownFieldException(i);
                    }
                }
            }
            // Closes the structure opened above before the constructor checks seen1, so a missing
            // element fails only after this structure's input has been consumed.
            input.endStructure(serialDesc);
            // An unseen age or isBlocked keeps 0 or false here, but the constructor throws before
            // such a value could be stored.
            return new MaturityContentRating(seen1, contentRatingType, age, isBlocked, null);
        }

        @Override
        public final void serialize(Encoder encoder, MaturityContentRating value) {
            var serialDesc = descriptor;
            var output = encoder.beginStructure(serialDesc);
            // serialize and deserialize share one descriptor, so element names and indices agree
            // in both directions.
            write(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<MaturityContentRating> serializer() {
            // Returns the single Serializer instance, which already exists once Serializer is
            // loaded; no lazy setup is involved.
            return Serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
