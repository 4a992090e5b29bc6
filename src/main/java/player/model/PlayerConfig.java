/*
 * Holds a player configuration made of four optional sections and a required map of plugin data
 * keyed by string, with a JSON object for each value, and reads and writes it through its nested
 * serializer. Decoding records each element present in a bit mask. The marker constructor rejects
 * input lacking pluginData and nulls the sections that were absent. The companion's fromJson
 * parses a JSON string with a shared Json instance and returns null for null input. It turns parse
 * failures into either a legacy-format exception or an IllegalArgumentException.
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlinx.serialization.json.JsonObjectSerializer;

import java.util.Map;

import kotlinx.serialization.json.JsonObject;

import kotlinx.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.serialization.ContextualSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;

@Serializable
public final class PlayerConfig {
    public static final PlayerConfigCompanion Companion = new PlayerConfigCompanion(null);
    public static final int $stable;
    private static final KSerializer<Object>[] childSerializers;
    private final GenericConfig generic;
    private final WebConfig web;
    private final EmbeddedConfig ios;
    private final EmbeddedConfig android;
    /**
     * Required; values stay as generic JSON objects instead of typed classes.
     */
    private final Map<String, JsonObject> pluginData;

    static {
        $stable = 8;
        // Only index 4 (pluginData) needs a serializer built here: a map with string keys and
        // JsonObject values. The four null slots belong to fields whose serializers are named
        // directly in childSerializers() and writeSelf.
        childSerializers = new KSerializer[]{null, null, null, null,
                new LinkedHashMapSerializer<>(StringSerializer.INSTANCE, new ContextualSerializer<>(Reflection.getOrCreateKotlinClass(JsonObject.class), JsonObjectSerializer.INSTANCE, new KSerializer[0]))};
    }

    // seen is the bit mask of the fields that were present in the input
    public PlayerConfig(int seen, GenericConfig genericConfig, WebConfig webConfig, EmbeddedConfig iosConfig, EmbeddedConfig androidConfig, Map<String, JsonObject> map, SerializationConstructorMarker marker) {
        // pluginData, bit 16, is the only required element, and missing it throws before any field
        // is set. The four sections fall back to null when their bits 1, 2, 4 or 8 are clear.
        if (16 != (seen & 16)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 16, PlayerConfigSerializer.INSTANCE.getDescriptor());
        }
        if ((seen & 1) == 0) {
            this.generic = null;
        } else {
            this.generic = genericConfig;
        }
        if ((seen & 2) == 0) {
            this.web = null;
        } else {
            this.web = webConfig;
        }
        if ((seen & 4) == 0) {
            this.ios = null;
        } else {
            this.ios = iosConfig;
        }
        if ((seen & 8) == 0) {
            this.android = null;
        } else {
            this.android = androidConfig;
        }
        // Stored with no null check: once the required-bit check passes, the map came from the map
        // serializer in either decoding path.
        this.pluginData = map;
    }

    public static final KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    /**
     * Elements are written in descriptor order, indexes 0 to 4, and the serializer used at each
     * index must match the one deserialize uses there.
     */
    public static final void writeSelf(PlayerConfig self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer<Object>[] serializers = childSerializers;
        // Each section is written only when it is non-null or the format encodes defaults, so a
        // null section is left out and reads back as null.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.generic != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, GenericConfig.GenericConfigSerializer.INSTANCE, self.generic);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.web != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, WebConfig.WebConfigSerializer.INSTANCE, self.web);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.ios != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, EmbeddedConfig.Serializer.INSTANCE, self.ios);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.android != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, EmbeddedConfig.Serializer.INSTANCE, self.android);
        }
        // pluginData is always written, through the LinkedHashMapSerializer in slot 4. Its values
        // use a contextual JsonObject serializer: a serializers module may supply one, and
        // otherwise JsonObjectSerializer is used.
        output.encodeSerializableElement(serialDesc, 4, serializers[4], self.pluginData);
    }

    @Override
    public boolean equals(Object self) {
        if (this == self) {
            return true;
        }
        if (!(self instanceof PlayerConfig)) {
            return false;
        }
        PlayerConfig playerConfig = (PlayerConfig) self;
        // Map equality follows Map.equals, so pluginData maps with the same entries match
        // regardless of insertion order.
        if (Intrinsics.areEqual(this.generic, playerConfig.generic) && Intrinsics.areEqual(this.web, playerConfig.web) && Intrinsics.areEqual(this.ios, playerConfig.ios) && Intrinsics.areEqual(this.android, playerConfig.android) && Intrinsics.areEqual(this.pluginData, playerConfig.pluginData)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        GenericConfig genericConfig = this.generic;
        int iHashCode = (genericConfig == null ? 0 : genericConfig.hashCode()) * 31;
        WebConfig webConfig = this.web;
        int iHashCode2 = (iHashCode + (webConfig == null ? 0 : webConfig.hashCode())) * 31;
        EmbeddedConfig embeddedConfig = this.ios;
        int iHashCode3 = (iHashCode2 + (embeddedConfig == null ? 0 : embeddedConfig.hashCode())) * 31;
        EmbeddedConfig embeddedConfig2 = this.android;
        // pluginData is hashed without a null check because decoding cannot finish without it; a
        // null section adds 0.
        return ((iHashCode3 + (embeddedConfig2 != null ? embeddedConfig2.hashCode() : 0)) * 31) + this.pluginData.hashCode();
    }

    @Override
    public String toString() {
        return "PlayerConfig(generic=" + this.generic + ", web=" + this.web + ", ios=" + this.ios + ", android=" + this.android + ", pluginData=" + this.pluginData + ")";
    }

    public static final class PlayerConfigSerializer implements GeneratedSerializer<PlayerConfig> {
        public static final PlayerConfigSerializer INSTANCE = new PlayerConfigSerializer();
        public static final int $stable;
        private static final SerialDescriptor descriptor;

        static {
            $stable = 8;
            // Five elements; only pluginData is marked required (false), which matches the bit
            // checked in the constructor.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.PlayerConfig", INSTANCE, 5);
            serialDescriptor.addElement("generic", true);
            serialDescriptor.addElement("web", true);
            serialDescriptor.addElement("ios", true);
            serialDescriptor.addElement("android", true);
            serialDescriptor.addElement("pluginData", false);
            descriptor = serialDescriptor;
        }

        private PlayerConfigSerializer() {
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
            KSerializer[] serializers = PlayerConfig.childSerializers;
            // Each section uses a nullable wrapper because null is a valid value for it; slot 4
            // reuses the prebuilt map serializer.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(GenericConfig.GenericConfigSerializer.INSTANCE), BuiltinSerializersKt.getNullable(WebConfig.WebConfigSerializer.INSTANCE), BuiltinSerializersKt.getNullable(EmbeddedConfig.Serializer.INSTANCE), BuiltinSerializersKt.getNullable(EmbeddedConfig.Serializer.INSTANCE), serializers[4]};
        }

        @Override
        public final PlayerConfig deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            KSerializer[] serializers = PlayerConfig.childSerializers;
            // genericConfig is set to null here for both paths; the other locals are assigned on
            // each branch.
            GenericConfig genericConfig = null;
            WebConfig webConfig;
            EmbeddedConfig iosConfig;
            EmbeddedConfig androidConfig;
            Map<String, JsonObject> map;
            int seen;
            if (input.decodeSequentially()) {
                // Sequential decoding passes null as previousValue, since each element is read
                // exactly once.
                genericConfig = (GenericConfig) input.decodeNullableSerializableElement(serialDesc, 0, GenericConfig.GenericConfigSerializer.INSTANCE, null);
                webConfig = (WebConfig) input.decodeNullableSerializableElement(serialDesc, 1, WebConfig.WebConfigSerializer.INSTANCE, null);
                EmbeddedConfig.Serializer embeddedSerializer = EmbeddedConfig.Serializer.INSTANCE;
                iosConfig = (EmbeddedConfig) input.decodeNullableSerializableElement(serialDesc, 2, embeddedSerializer, null);
                androidConfig = (EmbeddedConfig) input.decodeNullableSerializableElement(serialDesc, 3, embeddedSerializer, null);
                map = (Map<String, JsonObject>) input.decodeSerializableElement(serialDesc, 4, serializers[4], null);
                // The sequential path reads all five elements, so seen is 31 and the pluginData
                // check passes.
                seen = 31;
            } else {
                boolean reading = true;
                seen = 0;
                webConfig = null;
                iosConfig = null;
                androidConfig = null;
                map = null;
                while (reading) {
                    // Each pass through the loop reads one element, and seen collects bit 1 <<
                    // index for each index read.
                    int index = input.decodeElementIndex(serialDesc);
                    // -1 ends the loop. Any index other than 0 to 4 throws UnknownFieldException.
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        genericConfig = (GenericConfig) input.decodeNullableSerializableElement(serialDesc, 0, GenericConfig.GenericConfigSerializer.INSTANCE, genericConfig);
                        seen |= 1;
                    } else if (index == 1) {
                        webConfig = (WebConfig) input.decodeNullableSerializableElement(serialDesc, 1, WebConfig.WebConfigSerializer.INSTANCE, webConfig);
                        seen |= 2;
                    } else if (index == 2) {
                        iosConfig = (EmbeddedConfig) input.decodeNullableSerializableElement(serialDesc, 2, EmbeddedConfig.Serializer.INSTANCE, iosConfig);
                        seen |= 4;
                    } else if (index == 3) {
                        androidConfig = (EmbeddedConfig) input.decodeNullableSerializableElement(serialDesc, 3, EmbeddedConfig.Serializer.INSTANCE, androidConfig);
                        seen |= 8;
                    } else {
                        if (index != 4) {
                            throw new UnknownFieldException(index);
                        }
                        // The earlier map is handed back as previousValue, so a repeated
                        // pluginData element is decoded with the first map available to the
                        // format.
                        map = (Map<String, JsonObject>) input.decodeSerializableElement(serialDesc, 4, serializers[4], map);
                        seen |= 16;
                    }
                }
            }
            input.endStructure(serialDesc);
            // For input such as {"pluginData":{}}, seen ends at 16, so the check passes and all
            // four sections are null.
            return new PlayerConfig(seen, genericConfig, webConfig, iosConfig, androidConfig, map, null);
        }

        @Override
        public final void serialize(Encoder encoder, PlayerConfig value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            // Writes all five elements through writeSelf, inside one structure.
            PlayerConfig.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
        }
    }

    public static final class PlayerConfigCompanion {
        private PlayerConfigCompanion() {
        }

        public final PlayerConfig fromJson(String source) throws LegacyFormatException, IllegalArgumentException {
            // Null input returns null without touching the parser. The JSON text null also yields
            // null, because the serializer is wrapped as nullable.
            if (source == null) {
                return null;
            }
            try {
                // The Json instance and its settings come from JsonHolder.
                Json json = JsonHolder.getJson();
                return (PlayerConfig) json.decodeFromString(BuiltinSerializersKt.getNullable(PlayerConfig.Companion.serializer()), source);
            } catch (IllegalArgumentException e) {
                // input holding legacy keys gets its own exception
                if (!StringsKt.contains(source, "_autoplay", false) && !StringsKt.contains(source, "_baseUrl", false)) {
                    // Matching is case-sensitive and a match anywhere in the text counts, so a
                    // legacy key inside a string value also takes the legacy path. Without either
                    // substring, the original exception is rethrown unchanged.
                    throw e;
                }
                // Only IllegalArgumentException reaches this check. Kotlinx.serialization's
                // decoding errors extend it, so both malformed JSON and a missing pluginData land
                // here first.
                throw new LegacyFormatException(null, 1, null);
            } catch (Throwable th) {
                // Any other failure is wrapped in IllegalArgumentException. The
                // LegacyFormatException thrown in the catch above is not caught here, because an
                // exception thrown inside one catch is never handled by a sibling catch.
                throw new IllegalArgumentException(th);
            }
        }

        public final KSerializer<PlayerConfig> serializer() {
            // Returns the single shared serializer INSTANCE.
            return PlayerConfigSerializer.INSTANCE;
        }

        public PlayerConfigCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
