/*
 * Holds a player configuration made of a required base URL and thirteen optional settings (an HLS
 * optimization level, a forced volume as a Double and eleven Boolean switches) and converts it
 * with kotlinx.serialization. WebConfigSerializer.deserialize reads elements into locals while
 * building a 14-bit presence mask, then passes mask and values to the constructor, which rejects
 * input lacking baseUrl and nulls every optional field whose bit is clear. serialize delegates to
 * writeSelf, which always writes baseUrl and writes each optional field only when it is non-null
 * or the encoder asks for defaults. The static childSerializers array supplies the enum serializer
 * to both directions.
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
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class WebConfig {

    /**
     * Shared companion; its serializer() returns the one WebConfigSerializer instance, so every
     * caller encodes and decodes with the same descriptor.
     */
    public static final WebConfigCompanion Companion = new WebConfigCompanion(null);

    /**
     * Element 0 and the only required one; after construction it is never null, because bit 1 must
     * be set and decodeStringElement yields a String.
     */
    private final String baseUrl;

    /**
     * Element 1; null both when the input omits it and when the input gives an explicit null.
     */
    private final HlsOptimizationLevel hlsOptimizationLevel;

    /**
     * Element 2, a nullable Double; no range is checked here, so any decoded number, negative or
     * above 100 included, is kept as is.
     */
    private final Double forcedVolumePercent;

    /**
     * Elements 3 to 13 are nullable Booleans, so each switch has three states: true, false, and
     * null for not given; code reading them has to decide what null means.
     */
    private final Boolean isForcedAutoplay;

    private final Boolean enablePostMessage;

    private final Boolean enableMaturityLogin;

    private final Boolean disablePosterImage;

    private final Boolean disablePosterTitle;

    private final Boolean enableBackButton;

    private final Boolean showBackButtonAsClose;

    private final Boolean allowBackButtonInFullscreen;

    private final Boolean disableBackButtonTitle;

    private final Boolean isAudioSticky;

    private final Boolean isForcedVideoView;

    /**
     * Parameters follow element indices 0 to 13, and index n belongs to bit 1 << n of seen.
     * Example: a decode that saw only baseUrl and isAudioSticky passes seen = 1 + 4096 = 4097,
     * leaving the other twelve optional fields null.
     */
    public WebConfig(int seen, String baseUrl, HlsOptimizationLevel hlsOptimizationLevel, Double forcedVolumePercent, Boolean isForcedAutoplay, Boolean enablePostMessage, Boolean enableMaturityLogin, Boolean disablePosterImage, Boolean disablePosterTitle, Boolean enableBackButton, Boolean showBackButtonAsClose, Boolean allowBackButtonInFullscreen, Boolean disableBackButtonTitle, Boolean isAudioSticky, Boolean isForcedVideoView, SerializationConstructorMarker constructorId) {

        // Each bit of seen marks a property that was present in the decoded input.
        if (1 != (seen & 1)) {
            // Only bit 1 is required: for seen = 6 (level and volume but no baseUrl), 6 & 1 = 0,
            // so a missing-field exception is raised before any field is assigned.
            PluginExceptionsKt.throwMissingFieldException(seen, 1, WebConfigSerializer.INSTANCE.getDescriptor());
        }
        this.baseUrl = baseUrl;
        // A clear bit forces null even if a non-null argument was passed, so the mask, not the
        // argument, decides whether an optional field is present.
        if ((seen & 2) == 0) {
            this.hlsOptimizationLevel = null;
        } else {
            this.hlsOptimizationLevel = hlsOptimizationLevel;
        }
        if ((seen & 4) == 0) {
            this.forcedVolumePercent = null;
        } else {
            this.forcedVolumePercent = forcedVolumePercent;
        }
        if ((seen & 8) == 0) {
            this.isForcedAutoplay = null;
        } else {
            this.isForcedAutoplay = isForcedAutoplay;
        }
        if ((seen & 16) == 0) {
            this.enablePostMessage = null;
        } else {
            this.enablePostMessage = enablePostMessage;
        }
        if ((seen & 32) == 0) {
            this.enableMaturityLogin = null;
        } else {
            this.enableMaturityLogin = enableMaturityLogin;
        }
        if ((seen & 64) == 0) {
            this.disablePosterImage = null;
        } else {
            this.disablePosterImage = disablePosterImage;
        }
        if ((seen & 128) == 0) {
            this.disablePosterTitle = null;
        } else {
            this.disablePosterTitle = disablePosterTitle;
        }
        if ((seen & 256) == 0) {
            this.enableBackButton = null;
        } else {
            this.enableBackButton = enableBackButton;
        }
        if ((seen & 512) == 0) {
            this.showBackButtonAsClose = null;
        } else {
            this.showBackButtonAsClose = showBackButtonAsClose;
        }
        if ((seen & 1024) == 0) {
            this.allowBackButtonInFullscreen = null;
        } else {
            this.allowBackButtonInFullscreen = allowBackButtonInFullscreen;
        }
        if ((seen & 2048) == 0) {
            this.disableBackButtonTitle = null;
        } else {
            this.disableBackButtonTitle = disableBackButtonTitle;
        }
        if ((seen & 4096) == 0) {
            this.isAudioSticky = null;
        } else {
            this.isAudioSticky = isAudioSticky;
        }
        // The highest bit, 8192 = 1 << 13, belongs to the last element, which matches the 14
        // elements declared in the descriptor.
        if ((seen & 8192) == 0) {
            this.isForcedVideoView = null;
        } else {
            this.isForcedVideoView = isForcedVideoView;
        }
    }

    /**
     * Indexed like the descriptor, but only slot 1 holds a serializer, the one from
     * HlsOptimizationLevel's companion; the other slots are null because writeSelf and deserialize
     * use the built-in string, double and boolean serializers directly and read only slot 1 from
     * this array.
     */
    private static final KSerializer<Object>[] childSerializers = new KSerializer[]{
            null,
            HlsOptimizationLevel.Companion.serializer(),
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null};

    /**
     * Writes elements in index order. Every optional default is null, so the test "encoder wants
     * defaults or value non-null" omits a null field unless the format is set to encode defaults,
     * in which case the field appears as an explicit null.
     */
    public static final void writeSelf(WebConfig self, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
        KSerializer<Object>[] serializers = childSerializers;
        // baseUrl has no default and is written unconditionally as a plain string.
        compositeEncoder.encodeStringElement(serialDescriptor, 0, self.baseUrl);
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || self.hlsOptimizationLevel != null) {
            // serializers[1] is the bare enum serializer; the nullable variant of the encode call
            // takes care of a null level.
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, serializers[1], self.hlsOptimizationLevel);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || self.forcedVolumePercent != null) {
            // forcedVolumePercent uses DoubleSerializer directly, since slot 2 of the shared array
            // is null.
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 2, DoubleSerializer.INSTANCE, self.forcedVolumePercent);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || self.isForcedAutoplay != null) {
            // The eleven Boolean elements, indices 3 to 13, all share BooleanSerializer.INSTANCE
            // and the same presence test, so a new switch needs its own index, bit and block in
            // the same pattern.
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 3, BooleanSerializer.INSTANCE, self.isForcedAutoplay);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || self.enablePostMessage != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 4, BooleanSerializer.INSTANCE, self.enablePostMessage);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || self.enableMaturityLogin != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 5, BooleanSerializer.INSTANCE, self.enableMaturityLogin);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 6) || self.disablePosterImage != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 6, BooleanSerializer.INSTANCE, self.disablePosterImage);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 7) || self.disablePosterTitle != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 7, BooleanSerializer.INSTANCE, self.disablePosterTitle);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 8) || self.enableBackButton != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 8, BooleanSerializer.INSTANCE, self.enableBackButton);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 9) || self.showBackButtonAsClose != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 9, BooleanSerializer.INSTANCE, self.showBackButtonAsClose);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 10) || self.allowBackButtonInFullscreen != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 10, BooleanSerializer.INSTANCE, self.allowBackButtonInFullscreen);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 11) || self.disableBackButtonTitle != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 11, BooleanSerializer.INSTANCE, self.disableBackButtonTitle);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 12) || self.isAudioSticky != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 12, BooleanSerializer.INSTANCE, self.isAudioSticky);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 13) || self.isForcedVideoView != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 13, BooleanSerializer.INSTANCE, self.isForcedVideoView);
        }
    }

    /**
     * Hands the shared array to WebConfigSerializer; callers get the array itself, not a copy, so
     * writing into it would affect every later encode and decode.
     */
    public static final KSerializer[] getChildSerializers() {
        return childSerializers;
    }

    public static final class WebConfigCompanion {
        private WebConfigCompanion() {
        }

        public WebConfigCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final KSerializer<WebConfig> serializer() {
            return WebConfigSerializer.INSTANCE;
        }
    }

    /**
     * Stateless singleton; the static block builds INSTANCE and the 14-element descriptor once
     * when the class is loaded.
     */
    public static final class WebConfigSerializer implements GeneratedSerializer<WebConfig> {

        public static final int $stable;

        private static final SerialDescriptor descriptor;

        public static final WebConfigSerializer INSTANCE;

        private WebConfigSerializer() {
        }

        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // Unlike the shared array, this list has an entry for every element and wraps each
            // optional one in getNullable, so a format sees one serializer per index from 0 to 13;
            // only baseUrl keeps the plain, non-nullable string serializer.
            KSerializer<Object> levelSerializer = BuiltinSerializersKt.getNullable(WebConfig.getChildSerializers()[1]);
            DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            return new KSerializer[]{StringSerializer.INSTANCE, levelSerializer, BuiltinSerializersKt.getNullable(doubleSerializer), BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(booleanSerializer)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final WebConfig deserialize(Decoder decoder) {
            int mask;
            String baseUrl;
            HlsOptimizationLevel hlsOptimizationLevel;
            Double forcedVolumePercent;
            Boolean isForcedAutoplay;
            Boolean enablePostMessage;
            Boolean enableMaturityLogin;
            Boolean disablePosterImage;
            Boolean disablePosterTitle;
            Boolean enableBackButton;
            Boolean showBackButtonAsClose;
            Boolean allowBackButtonInFullscreen;
            Boolean disableBackButtonTitle;
            Boolean isAudioSticky;
            Boolean isForcedVideoView;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            final SerialDescriptor serialDescriptor = descriptor;
            final CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            // Read once before either branch, so both sequential and indexed decoding use the same
            // enum serializer for element 1.
            KSerializer<Object>[] serializers = WebConfig.getChildSerializers();
            if (compositeDecoder.decodeSequentially()) {
                // Sequential mode means the format promises all 14 elements in order, so each is
                // read directly without index lookups.
                baseUrl = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                // null as previous value: in this branch each element is read exactly once, so
                // there is nothing earlier to pass.
                hlsOptimizationLevel = (HlsOptimizationLevel) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, serializers[1], null);
                forcedVolumePercent = (Double) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, DoubleSerializer.INSTANCE, null);
                BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
                isForcedAutoplay = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, booleanSerializer, null);
                enablePostMessage = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 4, booleanSerializer, null);
                enableMaturityLogin = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 5, booleanSerializer, null);
                disablePosterImage = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 6, booleanSerializer, null);
                disablePosterTitle = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 7, booleanSerializer, null);
                enableBackButton = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 8, booleanSerializer, null);
                showBackButtonAsClose = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 9, booleanSerializer, null);
                allowBackButtonInFullscreen = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 10, booleanSerializer, null);
                disableBackButtonTitle = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 11, booleanSerializer, null);
                isAudioSticky = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 12, booleanSerializer, null);
                isForcedVideoView = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 13, booleanSerializer, null);
                // 16383 is 2^14 - 1, every bit from 1 to 8192 set, so the constructor treats all
                // fields as present even where a value decoded to null.
                mask = 16383;
            } else {
                // Otherwise elements may come in any order or be missing; all locals start at null
                // and the mask at 0, and each decoded index n sets bit 1 << n.
                boolean decoding = true;
                mask = 0;
                baseUrl = null;
                hlsOptimizationLevel = null;
                forcedVolumePercent = null;
                isForcedAutoplay = null;
                enablePostMessage = null;
                enableMaturityLogin = null;
                disablePosterImage = null;
                disablePosterTitle = null;
                enableBackButton = null;
                showBackButtonAsClose = null;
                allowBackButtonInFullscreen = null;
                disableBackButtonTitle = null;
                isAudioSticky = null;
                isForcedVideoView = null;
                while (decoding) {
                    // -1 ends the loop, indices 0 to 13 map to fields, and any other value falls
                    // to the default branch.
                    int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                    switch (index) {
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            baseUrl = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                            mask |= 1;
                            break;
                        case 1:
                            // The local's current value is passed as previous value; on a repeated
                            // index the new result replaces it and the same bit is set again.
                            hlsOptimizationLevel = (HlsOptimizationLevel) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, serializers[1], hlsOptimizationLevel);
                            mask |= 2;
                            break;
                        case 2:
                            forcedVolumePercent = (Double) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, DoubleSerializer.INSTANCE, forcedVolumePercent);
                            mask |= 4;
                            break;
                        case 3:
                            isForcedAutoplay = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 3, BooleanSerializer.INSTANCE, isForcedAutoplay);
                            mask |= 8;
                            break;
                        case 4:
                            enablePostMessage = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 4, BooleanSerializer.INSTANCE, enablePostMessage);
                            mask |= 16;
                            break;
                        case 5:
                            enableMaturityLogin = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 5, BooleanSerializer.INSTANCE, enableMaturityLogin);
                            mask |= 32;
                            break;
                        case 6:
                            disablePosterImage = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 6, BooleanSerializer.INSTANCE, disablePosterImage);
                            mask |= 64;
                            break;
                        case 7:
                            disablePosterTitle = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 7, BooleanSerializer.INSTANCE, disablePosterTitle);
                            mask |= 128;
                            break;
                        case 8:
                            enableBackButton = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 8, BooleanSerializer.INSTANCE, enableBackButton);
                            mask |= 256;
                            break;
                        case 9:
                            showBackButtonAsClose = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 9, BooleanSerializer.INSTANCE, showBackButtonAsClose);
                            mask |= 512;
                            break;
                        case 10:
                            allowBackButtonInFullscreen = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 10, BooleanSerializer.INSTANCE, allowBackButtonInFullscreen);
                            mask |= 1024;
                            break;
                        case 11:
                            disableBackButtonTitle = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 11, BooleanSerializer.INSTANCE, disableBackButtonTitle);
                            mask |= 2048;
                            break;
                        case 12:
                            isAudioSticky = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 12, BooleanSerializer.INSTANCE, isAudioSticky);
                            mask |= 4096;
                            break;
                        case 13:
                            isForcedVideoView = (Boolean) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 13, BooleanSerializer.INSTANCE, isForcedVideoView);
                            mask |= 8192;
                            break;
                        default:
                            // An index outside 0 to 13 means the format reported an element this
                            // descriptor does not declare, and decoding stops.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Closes the structure before construction; the constructor then checks that bit 1
            // (baseUrl) was set. Example: input holding only baseUrl and enableBackButton yields
            // mask 1 | 256 = 257, and the other twelve optional fields become null.
            compositeDecoder.endStructure(serialDescriptor);
            return new WebConfig(mask, baseUrl, hlsOptimizationLevel, forcedVolumePercent, isForcedAutoplay, enablePostMessage, enableMaturityLogin, disablePosterImage, disablePosterTitle, enableBackButton, showBackButtonAsClose, allowBackButtonInFullscreen, disableBackButtonTitle, isAudioSticky, isForcedVideoView, null);
        }

        @Override
        public final void serialize(Encoder encoder, WebConfig value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            final SerialDescriptor serialDescriptor = descriptor;
            final CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            // writeSelf runs between beginStructure and endStructure, which open and close the
            // object in the output format.
            WebConfig.writeSelf(value, compositeEncoder, serialDescriptor);
            compositeEncoder.endStructure(serialDescriptor);
        }

        static {
            WebConfigSerializer webConfigSerializer = new WebConfigSerializer();
            INSTANCE = webConfigSerializer;
            $stable = 8;
            // Declares 14 elements; their order defines the indices used by writeSelf, deserialize
            // and the mask bits, so inserting an element shifts every later index. The true flag
            // marks all elements except baseUrl as optional, which lets input omit them.
            final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.WebConfig", webConfigSerializer, 14);
            pluginGeneratedSerialDescriptor.addElement("baseUrl", false);
            pluginGeneratedSerialDescriptor.addElement("hlsOptimizationLevel", true);
            pluginGeneratedSerialDescriptor.addElement("forcedVolumePercent", true);
            pluginGeneratedSerialDescriptor.addElement("isForcedAutoplay", true);
            pluginGeneratedSerialDescriptor.addElement("enablePostMessage", true);
            pluginGeneratedSerialDescriptor.addElement("enableMaturityLogin", true);
            pluginGeneratedSerialDescriptor.addElement("disablePosterImage", true);
            pluginGeneratedSerialDescriptor.addElement("disablePosterTitle", true);
            pluginGeneratedSerialDescriptor.addElement("enableBackButton", true);
            pluginGeneratedSerialDescriptor.addElement("showBackButtonAsClose", true);
            pluginGeneratedSerialDescriptor.addElement("allowBackButtonInFullscreen", true);
            pluginGeneratedSerialDescriptor.addElement("disableBackButtonTitle", true);
            pluginGeneratedSerialDescriptor.addElement("isAudioSticky", true);
            pluginGeneratedSerialDescriptor.addElement("isForcedVideoView", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }

    /**
     * Folds the 14 fields in index order with the factor 31, counting each null as 0; it uses the
     * same fields as equals, so equal configs produce equal hashes.
     */
    public int hashCode() {
        // baseUrl is used without a null check, relying on the constructor's requirement that it
        // was decoded.
        int result = ((this.baseUrl.hashCode() * 31) + (this.hlsOptimizationLevel == null ? 0 : this.hlsOptimizationLevel.hashCode())) * 31;
        Double forcedVolumePercent = this.forcedVolumePercent;
        result = (result + (forcedVolumePercent == null ? 0 : forcedVolumePercent.hashCode())) * 31;
        Boolean isForcedAutoplay = this.isForcedAutoplay;
        result = (result + (isForcedAutoplay == null ? 0 : isForcedAutoplay.hashCode())) * 31;
        Boolean enablePostMessage = this.enablePostMessage;
        result = (result + (enablePostMessage == null ? 0 : enablePostMessage.hashCode())) * 31;
        Boolean enableMaturityLogin = this.enableMaturityLogin;
        result = (result + (enableMaturityLogin == null ? 0 : enableMaturityLogin.hashCode())) * 31;
        Boolean disablePosterImage = this.disablePosterImage;
        result = (result + (disablePosterImage == null ? 0 : disablePosterImage.hashCode())) * 31;
        Boolean disablePosterTitle = this.disablePosterTitle;
        result = (result + (disablePosterTitle == null ? 0 : disablePosterTitle.hashCode())) * 31;
        Boolean enableBackButton = this.enableBackButton;
        result = (result + (enableBackButton == null ? 0 : enableBackButton.hashCode())) * 31;
        Boolean showBackButtonAsClose = this.showBackButtonAsClose;
        result = (result + (showBackButtonAsClose == null ? 0 : showBackButtonAsClose.hashCode())) * 31;
        Boolean allowBackButtonInFullscreen = this.allowBackButtonInFullscreen;
        result = (result + (allowBackButtonInFullscreen == null ? 0 : allowBackButtonInFullscreen.hashCode())) * 31;
        Boolean disableBackButtonTitle = this.disableBackButtonTitle;
        result = (result + (disableBackButtonTitle == null ? 0 : disableBackButtonTitle.hashCode())) * 31;
        Boolean isAudioSticky = this.isAudioSticky;
        result = (result + (isAudioSticky == null ? 0 : isAudioSticky.hashCode())) * 31;
        Boolean isForcedVideoView = this.isForcedVideoView;
        return result + (isForcedVideoView != null ? isForcedVideoView.hashCode() : 0);
    }

    /**
     * Lists all 14 properties by name and prints null for every unset optional field; the base URL
     * appears in full.
     */
    public String toString() {
        String baseUrl = this.baseUrl;
        HlsOptimizationLevel hlsOptimizationLevel = this.hlsOptimizationLevel;
        Double forcedVolumePercent = this.forcedVolumePercent;
        Boolean isForcedAutoplay = this.isForcedAutoplay;
        Boolean enablePostMessage = this.enablePostMessage;
        Boolean enableMaturityLogin = this.enableMaturityLogin;
        Boolean disablePosterImage = this.disablePosterImage;
        Boolean disablePosterTitle = this.disablePosterTitle;
        Boolean enableBackButton = this.enableBackButton;
        Boolean showBackButtonAsClose = this.showBackButtonAsClose;
        Boolean allowBackButtonInFullscreen = this.allowBackButtonInFullscreen;
        Boolean disableBackButtonTitle = this.disableBackButtonTitle;
        Boolean isAudioSticky = this.isAudioSticky;
        Boolean isForcedVideoView = this.isForcedVideoView;
        return "WebConfig(baseUrl=" + baseUrl + ", hlsOptimizationLevel=" + hlsOptimizationLevel + ", forcedVolumePercent=" + forcedVolumePercent + ", isForcedAutoplay=" + isForcedAutoplay + ", enablePostMessage=" + enablePostMessage + ", enableMaturityLogin=" + enableMaturityLogin + ", disablePosterImage=" + disablePosterImage + ", disablePosterTitle=" + disablePosterTitle + ", enableBackButton=" + enableBackButton + ", showBackButtonAsClose=" + showBackButtonAsClose + ", allowBackButtonInFullscreen=" + allowBackButtonInFullscreen + ", disableBackButtonTitle=" + disableBackButtonTitle + ", isAudioSticky=" + isAudioSticky + ", isForcedVideoView=" + isForcedVideoView + ")";
    }

    /**
     * Compares all 14 fields; the enum is compared by reference, which works because enum
     * constants are single instances, and the rest use null-aware areEqual. A null switch differs
     * from an explicit false, so a config that omits a switch is not equal to one that sets it
     * false.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WebConfig)) {
            return false;
        }
        WebConfig webConfig = (WebConfig) other;
        return Intrinsics.areEqual(this.baseUrl, webConfig.baseUrl) && this.hlsOptimizationLevel == webConfig.hlsOptimizationLevel && Intrinsics.areEqual(this.forcedVolumePercent, webConfig.forcedVolumePercent) && Intrinsics.areEqual(this.isForcedAutoplay, webConfig.isForcedAutoplay) && Intrinsics.areEqual(this.enablePostMessage, webConfig.enablePostMessage) && Intrinsics.areEqual(this.enableMaturityLogin, webConfig.enableMaturityLogin) && Intrinsics.areEqual(this.disablePosterImage, webConfig.disablePosterImage) && Intrinsics.areEqual(this.disablePosterTitle, webConfig.disablePosterTitle) && Intrinsics.areEqual(this.enableBackButton, webConfig.enableBackButton) && Intrinsics.areEqual(this.showBackButtonAsClose, webConfig.showBackButtonAsClose) && Intrinsics.areEqual(this.allowBackButtonInFullscreen, webConfig.allowBackButtonInFullscreen) && Intrinsics.areEqual(this.disableBackButtonTitle, webConfig.disableBackButtonTitle) && Intrinsics.areEqual(this.isAudioSticky, webConfig.isAudioSticky) && Intrinsics.areEqual(this.isForcedVideoView, webConfig.isForcedVideoView);
    }
}
