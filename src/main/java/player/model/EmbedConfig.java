/*
 * Immutable embed settings: an optional enabled flag and optional title, link and link text, where
 * null means unset. Any field can be absent from serialized data; the nested serializer records
 * which fields it read in a bit set and passes it to the matching constructor, which keeps null
 * for any field not seen. On output, write skips null fields unless the format asks for defaults,
 * so nulls travel as omissions. Equality, hash code and the text form cover all four fields.
 */
package player.model;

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
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable()
public final class EmbedConfig {
    
    private final Boolean enabled;
    
    private final String title;
    
    private final String link;
    
    private final String linkText;
    public static final EmbedConfig.EmbedConfigCompanion Companion = new EmbedConfig.EmbedConfigCompanion(null);
    
    public EmbedConfig() {
        // Mask 15 sets all four low bits, so every argument falls back to null.
        this(null, null, null, null, 15, null);
    }
    
    public EmbedConfig(Boolean enabled, String title, String link, String linkText) {
        super();
        this.enabled = enabled;
        this.title = title;
        this.link = link;
        this.linkText = linkText;
    }
    
    // Used by the generated serializer; bit i of seen tells whether field i was present.
    public EmbedConfig(int seen, Boolean enabled, String title, String link, String linkText, SerializationConstructorMarker marker) {
        // Example: seen 5 (binary 0101) keeps enabled and link from the arguments and sets title
        // and linkText to null.
        if ((seen & 1) == 0) {
            this.enabled = null;
        } else {
            this.enabled = enabled;
        }
        if ((seen & 2) == 0) {
            this.title = null;
        } else {
            this.title = title;
        }
        if ((seen & 4) == 0) {
            this.link = null;
        } else {
            this.link = link;
        }
        if ((seen & 8) == 0) {
            this.linkText = null;
        } else {
            this.linkText = linkText;
        }
    }
    
    // Bits of mask select the arguments that fall back to null.
    public EmbedConfig(Boolean enabled, String title, String link, String linkText, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2 replaces only title with null and keeps the other three arguments.
        this((mask & 1) != 0 ? null : enabled, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : link, (mask & 8) != 0 ? null : linkText);
    }
    
    public static final void write(EmbedConfig self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Each field is written only when it is non-null or the format encodes defaults, because
        // null is what the decoder falls back to when the element is missing.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.enabled != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, BooleanSerializer.INSTANCE, self.enabled);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.title != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.title);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.link != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.link);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.linkText != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.linkText);
        }
    }
    
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmbedConfig)) {
            return false;
        }
        EmbedConfig that = (EmbedConfig) other;
        // Intrinsics.areEqual treats two nulls as equal, and null against a non-null value as
        // different.
        if (!Intrinsics.areEqual(enabled, that.enabled)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, that.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(link, that.link)) {
            return false;
        }
        if (!Intrinsics.areEqual(linkText, that.linkText)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // A 31-based fold in field order where null counts as 0; with only enabled set to true the
        // result is 1231·31·31·31 = 36672721, and with all four fields null it is 0.
        int result = (enabled == null ? 0 : enabled.hashCode()) * 31;
        result = (result + (title == null ? 0 : title.hashCode())) * 31;
        result = (result + (link == null ? 0 : link.hashCode())) * 31;
        return result + (linkText != null ? linkText.hashCode() : 0);
    }
    
    @Override
    public String toString() {
        return "EmbedConfig(enabled=" + enabled + ", title=" + title + ", link=" + link + ", linkText=" + linkText + ")";
    }
    
    public static final class EmbedConfigSerializer implements GeneratedSerializer<EmbedConfig> {
        public static final EmbedConfig.EmbedConfigSerializer INSTANCE = new EmbedConfig.EmbedConfigSerializer();
        public static final int $stable = 8;
        private static final SerialDescriptor descriptor;
        
        static {
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.EmbedConfig", INSTANCE, 4);
            // Each element is flagged optional, so input that lacks it still decodes, and the
            // field falls back to null.
            serialDescriptor.addElement("enabled", true);
            serialDescriptor.addElement("title", true);
            serialDescriptor.addElement("link", true);
            serialDescriptor.addElement("linkText", true);
            descriptor = serialDescriptor;
        }
        
        private EmbedConfigSerializer() {
            super();
        }
        
        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }
        
        @Override
        public final KSerializer<?>[] childSerializers() {
            // The order matches element indices 0 to 3; every child serializer is nullable, so an
            // explicit null in the input decodes as null rather than failing.
            KSerializer enabledSerializer = BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE);
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{enabledSerializer, BuiltinSerializersKt.getNullable(stringSerializer),
                    BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }
        
        @Override
        public final EmbedConfig deserialize(Decoder decoder) {
            SerialDescriptor desc = descriptor;
            CompositeDecoder composite = decoder.beginStructure(desc);
            Boolean enabled = null;
            String title;
            String link;
            String linkText;
            int seen;
            // Sequential mode reads all elements in index order, so every field counts as seen and
            // seen is 15.
            if (composite.decodeSequentially()) {
                enabled = composite.decodeNullableSerializableElement(desc, 0, BooleanSerializer.INSTANCE, null);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                title = composite.decodeNullableSerializableElement(desc, 1, stringSerializer, null);
                link = composite.decodeNullableSerializableElement(desc, 2, stringSerializer, null);
                linkText = composite.decodeNullableSerializableElement(desc, 3, stringSerializer, null);
                seen = 15;
            } else {
                boolean reading = true;
                seen = 0;
                title = null;
                link = null;
                linkText = null;
                while (reading) {
                    // -1 ends the loop; indices 0 to 3 decode their field and set its bit; any
                    // other index aborts with UnknownFieldException. A repeated key decodes again
                    // with the earlier value passed in as the previous value.
                    int index = composite.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            enabled = composite.decodeNullableSerializableElement(desc, 0, BooleanSerializer.INSTANCE, enabled);
                            seen |= 1;
                            break;
                        case 1:
                            title = composite.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, title);
                            seen |= 2;
                            break;
                        case 2:
                            link = composite.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, link);
                            seen |= 4;
                            break;
                        case 3:
                            linkText = composite.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, linkText);
                            seen |= 8;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Closes the structure opened by beginStructure before the object is built from the
            // collected values and the seen mask.
            composite.endStructure(desc);
            return new EmbedConfig(seen, enabled, title, link, linkText, null);
        }
        
        @Override
        public final void serialize(Encoder encoder, EmbedConfig value) {
            SerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            // All per-field choices about what to emit live in write; this method only opens and
            // closes the structure around it.
            EmbedConfig.write(value, output, desc);
            output.endStructure(desc);
        }
        
        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }
    
    public static final class EmbedConfigCompanion {
        
        private EmbedConfigCompanion() {
            super();
        }
        
        public EmbedConfigCompanion(DefaultConstructorMarker marker) {
            this();
        }
        
        public final KSerializer<EmbedConfig> serializer() {
            return EmbedConfigSerializer.INSTANCE;
        }
    }
}
