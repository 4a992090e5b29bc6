/*
 * Describes an image reference with a kind, a non-blank URL and three optional text fields, and
 * carries its own serializer. serialize opens a structure and calls write, which always emits kind
 * and url. The optional imageSourceName, title and alt are written only when non-null or when the
 * format asks for defaults. deserialize collects elements into locals and sets one bit per element
 * in seen1. The serialization constructor then requires bits 1 and 2, turns absent optional bits
 * into null and rejects a blank url.
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlinx.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class MetaImage {
    // Used by the serializer; kind and url are required, the other fields default to null.
    public MetaImage(int seen, MetaImageType kind, String url, String imageSourceName, String title, String alt, SerializationConstructorMarker serializationConstructorMarker) {
        // Mask 3 covers kind (bit 1) and url (bit 2). Example: seen 29 is 1+4+8+16, so 29 & 3 = 1,
        // not 3, and the missing url is reported.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, Serializer.INSTANCE.getDescriptor());
        }
        this.kind = kind;
        this.url = url;
        // Bits 4, 8 and 16 map to imageSourceName, title and alt. When a bit is clear, the
        // argument is ignored and the field becomes null, so seen 3 yields an image whose three
        // optional fields are all null.
        if ((seen & 4) == 0) {
            this.imageSourceName = null;
        } else {
            this.imageSourceName = imageSourceName;
        }
        if ((seen & 8) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        if ((seen & 16) == 0) {
            this.alt = null;
        } else {
            this.alt = alt;
        }
        // Checked last, after the missing-field test and the assignments, so a url that was
        // decoded but is empty or whitespace-only, such as "  ", still fails with
        // IllegalArgumentException.
        if (StringsKt.isBlank(url)) {
            throw new IllegalArgumentException("MetaImage.url must not be empty".toString());
        }
    }

    public static final Companion Companion = new Companion(null);


    /**
     * Only kind needs a stored serializer. url goes through encodeStringElement and the three
     * nullable strings pass StringSerializer.INSTANCE at each call, so slots 1 to 4 are null.
     */
    private static final KSerializer[] $childSerializers = {MetaImageType.Companion.serializer(), null, null, null, null};


    private final MetaImageType kind;

    private final String url;

    private final String imageSourceName;

    private final String title;

    private final String alt;

    public static KSerializer[] getChildSerializers() {
        return $childSerializers;
    }

    public static final void write(MetaImage self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeSerializableElement(serialDesc, 0, $childSerializers[0], self.kind);
        output.encodeStringElement(serialDesc, 1, self.url);
        // An optional element is skipped when it is null and the encoder does not request
        // defaults. Otherwise it goes through the nullable path, so a null value is written as an
        // explicit null.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.imageSourceName != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.imageSourceName);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.title != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.title);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.alt != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.alt);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MetaImage)) {
            return false;
        }
        MetaImage that = (MetaImage) o;
        // kind is an enum, so != compares identity; the strings use the null-tolerant
        // Intrinsics.areEqual.
        if (kind != that.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(url, that.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(imageSourceName, that.imageSourceName)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, that.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(alt, that.alt)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Multiplier 31 from a start of 0, and each null optional field adds 0. kind uses the
        // identity-based Enum.hashCode, so the result is stable within one run only.
        hash = 31 * hash + kind.hashCode();
        hash = 31 * hash + url.hashCode();
        hash = 31 * hash + (imageSourceName == null ? 0 : imageSourceName.hashCode());
        hash = 31 * hash + (title == null ? 0 : title.hashCode());
        hash = 31 * hash + (alt == null ? 0 : alt.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        return "MetaImage(kind=" + kind + ", url=" + url + ", imageSourceName=" + imageSourceName + ", title=" + title + ", alt=" + alt + ")";
    }

    public static final class Serializer implements GeneratedSerializer<MetaImage> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // The true flag marks elements 2 to 4 as optional, matching the bits the constructor
            // treats as defaultable; kind and url stay required.
            PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.MetaImage", INSTANCE, 5);
            descriptorBuilder.addElement("kind", false);
            descriptorBuilder.addElement("url", false);
            descriptorBuilder.addElement("imageSourceName", true);
            descriptorBuilder.addElement("title", true);
            descriptorBuilder.addElement("alt", true);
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
            // Order mirrors field indices 0..4; the last three entries are wrapped by getNullable.
            return new KSerializer[]{MetaImage.$childSerializers[0], StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        public final MetaImage deserialize(Decoder decoder) {
            int seen1;
            var serialDesc = descriptor;
            final var input = decoder.beginStructure(serialDesc);
            KSerializer[] childSerializers = MetaImage.getChildSerializers();
            MetaImageType metaImageType = null;
            String str = null;
            String str2 = null;
            String str3 = null;
            String str4 = null;
            // Sequential mode reads all five elements in index order and sets seen1 to 31 (bits 1
            // through 16), so each optional field keeps whatever was decoded, null included.
            if (input.decodeSequentially()) {
                metaImageType = (MetaImageType) input.decodeSerializableElement(serialDesc, 0, childSerializers[0], null);
                str = input.decodeStringElement(serialDesc, 1);
                str2 = input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, null);
                str3 = input.decodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, null);
                str4 = input.decodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, null);
                seen1 = 31;
            } else {
                boolean shouldContinue = true;
                seen1 = 0;
                // Fields may come in any order and each case sets its bit. An index above 4 throws
                // UnknownFieldException.
                while (shouldContinue) {
                    int i = input.decodeElementIndex(serialDesc);
                    switch (i) {
                        // The decoder returns -1 when no elements remain.
                        case -1:
                            shouldContinue = false;
                            break;
                        case 0:
                            // The current value is passed as the previous one, so a repeated
                            // element receives it, and a repeat simply sets the same bit again.
                            metaImageType = (MetaImageType) input.decodeSerializableElement(serialDesc, 0, childSerializers[0], metaImageType);
                            seen1 |= 1;
                            break;
                        case 1:
                            str = input.decodeStringElement(serialDesc, 1);
                            seen1 |= 2;
                            break;
                        case 2:
                            // An optional string may decode as an explicit null; its bit is still
                            // set, so the constructor stores that null.
                            str2 = input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, str2);
                            seen1 |= 4;
                            break;
                        case 3:
                            str3 = input.decodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, str3);
                            seen1 |= 8;
                            break;
                        case 4:
                            str4 = input.decodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, str4);
                            seen1 |= 16;
                            break;
                        default:
                            throw new UnknownFieldException(i);
                    }
                }
            }
            // The structure is closed before construction, so validation errors from the
            // constructor arise only after all input for this image is read.
            input.endStructure(serialDesc);
            // Values for elements whose bits are clear are passed along, and the constructor
            // discards them.
            return new MetaImage(seen1, metaImageType, str, str2, str3, str4, null);
        }

        @Override
        public final void serialize(Encoder encoder, MetaImage value) {
            var serialDesc = descriptor;
            var output = encoder.beginStructure(serialDesc);
            // The same descriptor is used for beginStructure, write and endStructure, which keeps
            // element indices consistent.
            write(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<MetaImage> serializer() {
            // Returns the single Serializer instance, created when that class loads.
            return Serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
