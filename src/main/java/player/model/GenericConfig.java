/*
 * Holds player settings as ten optional elements: several display and playback flags; start, end
 * and initial playhead times in seconds; a volume value; and a nested image template
 * configuration. Every field is nullable, and null means not given. Absent elements decode to
 * null, and null fields are left out on encoding unless the encoder asks for defaults. The nested
 * serializer reads elements into locals, marks each one it sees in a ten-bit mask and passes the
 * mask to the serialization constructor; writeSelf does the reverse. Element indices 0 to 9, and
 * mask bits 1 to 512, follow the same field order throughout.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public final class GenericConfig {
    public static final GenericConfig.GenericConfigCompanion Companion = new GenericConfig.GenericConfigCompanion((DefaultConstructorMarker)null);
    public static final int stable = 8;
    /**
     * Element 0, bit 1; each field below takes the next index and the next doubled bit.
     */
    @Nullable
    private final Boolean isTimeRemainingDisplay;
    @Nullable
    private final Boolean isShowSubtitleAtStart;
    @Nullable
    private final Boolean isAutoplay;
    @Nullable
    private final Boolean isMuted;
    /**
     * Seconds held as a nullable Double. This class enforces no range, and no ordering against
     * vodEndSeconds.
     */
    @Nullable
    private final Double vodStartSeconds;
    @Nullable
    private final Double vodEndSeconds;
    @Nullable
    private final Double vodInitialPlayheadSeconds;
    @Nullable
    private final Boolean isDvrEnabled;
    /**
     * Stored and encoded exactly as given; this class applies no bounds.
     */
    @Nullable
    private final Double volumePercent;
    /**
     * Element 9, bit 512. It is encoded and decoded through ImageTemplateConfig's companion
     * serializer.
     */
    @Nullable
    private final ImageTemplateConfig imageTemplateConfig;

    // All fields default to null
    public GenericConfig() {
        // Mask 1023 sets all ten bits (1 + 2 + ... + 512), so the mask constructor replaces every
        // argument with null.
        this(null, null, null, null, null, null, null, null, null, null, 1023, null);
    }

    public GenericConfig(int seen1, Boolean isTimeRemainingDisplay, Boolean isShowSubtitleAtStart, Boolean isAutoPlay, Boolean isMuted, Double vodStartSeconds, Double vodEndSeconds, Double vodInitialPlayheadSeconds, Boolean isDvrEnabled, Double volumePercent, ImageTemplateConfig imageTemplateConfig, SerializationConstructorMarker serializationConstructorMarker) {
        // Each bit of seen1 says that element n was present, with bit value 2 to the power n, and
        // an absent element gets null. No bit is required, so any mask from 0 to 1023 is accepted.
        // For example, seen1 = 20 (4 + 16) keeps only isAutoPlay and vodStartSeconds.
        if ((seen1 & 1) == 0) {
            this.isTimeRemainingDisplay = null;
        } else {
            this.isTimeRemainingDisplay = isTimeRemainingDisplay;
        }

        if ((seen1 & 2) == 0) {
            this.isShowSubtitleAtStart = null;
        } else {
            this.isShowSubtitleAtStart = isShowSubtitleAtStart;
        }

        if ((seen1 & 4) == 0) {
            this.isAutoplay = null;
        } else {
            this.isAutoplay = isAutoPlay;
        }

        if ((seen1 & 8) == 0) {
            this.isMuted = null;
        } else {
            this.isMuted = isMuted;
        }

        if ((seen1 & 16) == 0) {
            this.vodStartSeconds = null;
        } else {
            this.vodStartSeconds = vodStartSeconds;
        }

        if ((seen1 & 32) == 0) {
            this.vodEndSeconds = null;
        } else {
            this.vodEndSeconds = vodEndSeconds;
        }

        if ((seen1 & 64) == 0) {
            this.vodInitialPlayheadSeconds = null;
        } else {
            this.vodInitialPlayheadSeconds = vodInitialPlayheadSeconds;
        }

        if ((seen1 & 128) == 0) {
            this.isDvrEnabled = null;
        } else {
            this.isDvrEnabled = isDvrEnabled;
        }

        if ((seen1 & 256) == 0) {
            this.volumePercent = null;
        } else {
            this.volumePercent = volumePercent;
        }

        if ((seen1 & 512) == 0) {
            this.imageTemplateConfig = null;
        } else {
            this.imageTemplateConfig = imageTemplateConfig;
        }

    }

    public static final void writeSelf(@NotNull GenericConfig self, @NotNull CompositeEncoder output, @NotNull SerialDescriptor serialDesc) {
        // An element is written only when the encoder wants default values or the field is
        // non-null. So a config with every field null encodes as an empty structure under an
        // encoder that skips defaults.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.isTimeRemainingDisplay != null) {
            output.encodeNullableSerializableElement(serialDesc, 0, BooleanSerializer.INSTANCE, self.isTimeRemainingDisplay);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.isShowSubtitleAtStart != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, BooleanSerializer.INSTANCE, self.isShowSubtitleAtStart);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.isAutoplay != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, BooleanSerializer.INSTANCE, self.isAutoplay);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.isMuted != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, BooleanSerializer.INSTANCE, self.isMuted);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.vodStartSeconds != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, DoubleSerializer.INSTANCE, self.vodStartSeconds);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.vodEndSeconds != null) {
            output.encodeNullableSerializableElement(serialDesc, 5, DoubleSerializer.INSTANCE, self.vodEndSeconds);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 6) || self.vodInitialPlayheadSeconds != null) {
            output.encodeNullableSerializableElement(serialDesc, 6, DoubleSerializer.INSTANCE, self.vodInitialPlayheadSeconds);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 7) || self.isDvrEnabled != null) {
            output.encodeNullableSerializableElement(serialDesc, 7, BooleanSerializer.INSTANCE, self.isDvrEnabled);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 8) || self.volumePercent != null) {
            output.encodeNullableSerializableElement(serialDesc, 8, DoubleSerializer.INSTANCE, self.volumePercent);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 9) || self.imageTemplateConfig != null) {
            // The nested config goes through the same nullable element call, and its own
            // serializer writes its contents.
            output.encodeNullableSerializableElement(serialDesc, 9, ImageTemplateConfig.Companion.serializer(), self.imageTemplateConfig);
        }

    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof GenericConfig)) {
            return false;
        } else {
            GenericConfig config = (GenericConfig)other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals. For the
            // Double fields this means NaN equals NaN, while 0.0 and -0.0 differ, which matches
            // how Double.hashCode behaves.
            if (!Intrinsics.areEqual(this.isTimeRemainingDisplay, config.isTimeRemainingDisplay)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isShowSubtitleAtStart, config.isShowSubtitleAtStart)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isAutoplay, config.isAutoplay)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isMuted, config.isMuted)) {
                return false;
            } else if (!Intrinsics.areEqual(this.vodStartSeconds, config.vodStartSeconds)) {
                return false;
            } else if (!Intrinsics.areEqual(this.vodEndSeconds, config.vodEndSeconds)) {
                return false;
            } else if (!Intrinsics.areEqual(this.vodInitialPlayheadSeconds, config.vodInitialPlayheadSeconds)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isDvrEnabled, config.isDvrEnabled)) {
                return false;
            } else if (!Intrinsics.areEqual(this.volumePercent, config.volumePercent)) {
                return false;
            } else {
                // The nested config decides the last comparison through its own equals.
                return Intrinsics.areEqual(this.imageTemplateConfig, config.imageTemplateConfig);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the ten fields in declaration order with multiplier 31, with null counting as 0,
        // so a config with every field null hashes to 0. It uses the same fields as equals, which
        // keeps the two methods consistent.
        Boolean timeRemainingDisplay = this.isTimeRemainingDisplay;
        int nullHash = 0;
        int result = (timeRemainingDisplay == null ? 0 : timeRemainingDisplay.hashCode()) * 31;
        Boolean showSubtitleAtStart = this.isShowSubtitleAtStart;
        result = (result + (showSubtitleAtStart == null ? 0 : showSubtitleAtStart.hashCode())) * 31;
        Boolean autoplay = this.isAutoplay;
        result = (result + (autoplay == null ? 0 : autoplay.hashCode())) * 31;
        Boolean muted = this.isMuted;
        result = (result + (muted == null ? 0 : muted.hashCode())) * 31;
        Double startSeconds = this.vodStartSeconds;
        result = (result + (startSeconds == null ? 0 : startSeconds.hashCode())) * 31;
        Double endSeconds = this.vodEndSeconds;
        result = (result + (endSeconds == null ? 0 : endSeconds.hashCode())) * 31;
        Double initialPlayheadSeconds = this.vodInitialPlayheadSeconds;
        result = (result + (initialPlayheadSeconds == null ? 0 : initialPlayheadSeconds.hashCode())) * 31;
        Boolean dvrEnabled = this.isDvrEnabled;
        result = (result + (dvrEnabled == null ? 0 : dvrEnabled.hashCode())) * 31;
        Double volume = this.volumePercent;
        result = (result + (volume == null ? 0 : volume.hashCode())) * 31;
        ImageTemplateConfig templateConfig = this.imageTemplateConfig;
        return result + (templateConfig != null ? templateConfig.hashCode() : nullHash);
    }

    @Override
    @NotNull
    public String toString() {
        // Unset fields print as null, because string concatenation renders a null reference that
        // way.
        Boolean timeRemainingDisplay = this.isTimeRemainingDisplay;
        Boolean showSubtitleAtStart = this.isShowSubtitleAtStart;
        Boolean autoplay = this.isAutoplay;
        Boolean muted = this.isMuted;
        Double startSeconds = this.vodStartSeconds;
        Double endSeconds = this.vodEndSeconds;
        Double initialPlayheadSeconds = this.vodInitialPlayheadSeconds;
        Boolean dvrEnabled = this.isDvrEnabled;
        Double volume = this.volumePercent;
        ImageTemplateConfig templateConfig = this.imageTemplateConfig;
        return "GenericConfig(isTimeRemainingDisplay=" + timeRemainingDisplay + ", isShowSubtitleAtStart=" + showSubtitleAtStart + ", isAutoplay=" + autoplay + ", isMuted=" + muted + ", vodStartSeconds=" + startSeconds + ", vodEndSeconds=" + endSeconds + ", vodInitialPlayheadSeconds=" + initialPlayheadSeconds + ", isDvrEnabled=" + dvrEnabled + ", volumePercent=" + volume + ", imageTemplateConfig=" + templateConfig + ")";
    }

    /**
     * Stores every argument as given, with null meaning not set; no field is checked or adjusted.
     */
    public GenericConfig(@Nullable Boolean isTimeRemainingDisplay, @Nullable Boolean isShowSubtitleAtStart, @Nullable Boolean isAutoplay, @Nullable Boolean isMuted, @Nullable Double vodStartSeconds, @Nullable Double vodEndSeconds, @Nullable Double vodInitialPlayheadSeconds, @Nullable Boolean isDvrEnabled, @Nullable Double volumePercent, @Nullable ImageTemplateConfig imageTemplateConfig) {
        super();
        this.isTimeRemainingDisplay = isTimeRemainingDisplay;
        this.isShowSubtitleAtStart = isShowSubtitleAtStart;
        this.isAutoplay = isAutoplay;
        this.isMuted = isMuted;
        this.vodStartSeconds = vodStartSeconds;
        this.vodEndSeconds = vodEndSeconds;
        this.vodInitialPlayheadSeconds = vodInitialPlayheadSeconds;
        this.isDvrEnabled = isDvrEnabled;
        this.volumePercent = volumePercent;
        this.imageTemplateConfig = imageTemplateConfig;
    }

    // Each set bit in mask replaces the matching argument with its default (null)
    public GenericConfig(Boolean isTimeRemainingDisplay, Boolean isShowSubtitleAtStart, Boolean isAutoplay, Boolean isMuted, Double vodStartSeconds, Double vodEndSeconds, Double vodInitialPlayheadSeconds, Boolean isDvrEnabled, Double volumePercent, ImageTemplateConfig imageTemplateConfig, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // For example, mask 9 (1 + 8) nulls isTimeRemainingDisplay and isMuted and passes the
        // other eight through. The marker argument only tells this signature apart and is never
        // read.
        this((mask & 1) != 0 ? null : isTimeRemainingDisplay, (mask & 2) != 0 ? null : isShowSubtitleAtStart, (mask & 4) != 0 ? null : isAutoplay, (mask & 8) != 0 ? null : isMuted, (mask & 16) != 0 ? null : vodStartSeconds, (mask & 32) != 0 ? null : vodEndSeconds, (mask & 64) != 0 ? null : vodInitialPlayheadSeconds, (mask & 128) != 0 ? null : isDvrEnabled, (mask & 256) != 0 ? null : volumePercent, (mask & 512) != 0 ? null : imageTemplateConfig);
    }

    public static final class GenericConfigSerializer implements GeneratedSerializer<GenericConfig> {
        @NotNull
        public static final GenericConfig.GenericConfigSerializer INSTANCE;
        private static final SerialDescriptor descriptor;
        public static final int stable = 8;

        private GenericConfigSerializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        @NotNull
        public final KSerializer<?>[] childSerializers() {
            // One nullable wrapper per element, in index order: four Booleans, three Doubles, a
            // Boolean, a Double and the nested config. The order has to match the descriptor.
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            KSerializer timeRemainingSerializer = BuiltinSerializersKt.getNullable(booleanSerializer);
            KSerializer showSubtitleSerializer = BuiltinSerializersKt.getNullable(booleanSerializer);
            KSerializer autoplaySerializer = BuiltinSerializersKt.getNullable(booleanSerializer);
            KSerializer mutedSerializer = BuiltinSerializersKt.getNullable(booleanSerializer);
            DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
            return new KSerializer[]{timeRemainingSerializer, showSubtitleSerializer, autoplaySerializer, mutedSerializer, BuiltinSerializersKt.getNullable(doubleSerializer), BuiltinSerializersKt.getNullable(doubleSerializer), BuiltinSerializersKt.getNullable(doubleSerializer), BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(doubleSerializer), BuiltinSerializersKt.getNullable(ImageTemplateConfig.Companion.serializer())};
        }

        @Override
        @NotNull
        public final GenericConfig deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            int seen = 0;
            SerialDescriptor desc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(desc);
            boolean sequential = input.decodeSequentially();
            boolean reading = true;
            // The locals start as null, so any element the loop never reads stays null, which
            // matches the constructor's value for a clear bit.
            Boolean isTimeRemainingDisplay = null;
            ImageTemplateConfig imageTemplateConfig = null;
            Double vodInitialPlayheadSeconds = null;
            Double volumePercent = null;
            Boolean isAutoplay = null;
            Double vodStartSeconds = null;
            Double vodEndSeconds = null;
            Boolean isShowSubtitleAtStart = null;
            Boolean isMuted = null;
            Boolean isDvrEnabled = null;
            // Sequential decoding reads all ten elements by index and sets seen to 1023, every
            // bit.
            if (sequential) {
                BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
                isTimeRemainingDisplay = input.decodeNullableSerializableElement(desc, 0, booleanSerializer, null);
                isShowSubtitleAtStart = input.decodeNullableSerializableElement(desc, 1, booleanSerializer, null);
                isAutoplay = input.decodeNullableSerializableElement(desc, 2, booleanSerializer, null);
                isMuted = input.decodeNullableSerializableElement(desc, 3, booleanSerializer, null);
                DoubleSerializer doubleSerializer = DoubleSerializer.INSTANCE;
                vodStartSeconds = input.decodeNullableSerializableElement(desc, 4, doubleSerializer, null);
                vodEndSeconds = input.decodeNullableSerializableElement(desc, 5, doubleSerializer, null);
                vodInitialPlayheadSeconds = input.decodeNullableSerializableElement(desc, 6, doubleSerializer, null);
                isDvrEnabled = input.decodeNullableSerializableElement(desc, 7, booleanSerializer, null);
                volumePercent = input.decodeNullableSerializableElement(desc, 8, doubleSerializer, null);
                // The nested config is decoded by its companion's serializer. An exception from it
                // propagates out of this method before endStructure is reached.
                imageTemplateConfig = input.decodeNullableSerializableElement(desc, 9, ImageTemplateConfig.Companion.serializer(), null);
                seen = 1023;
            } else {
                while(reading) {
                    // -1 ends the loop once the structure is exhausted. Any index outside 0 to 9
                    // throws UnknownFieldException.
                    int index = input.decodeElementIndex(desc);
                    switch(index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            isTimeRemainingDisplay = input.decodeNullableSerializableElement(desc, 0, BooleanSerializer.INSTANCE, isTimeRemainingDisplay);
                            // Each case ORs in 2 to the power of its index; for example, index 6
                            // adds 64. So the mask passed on lists exactly the elements that were
                            // read.
                            seen |= 1;
                            break;
                        case 1:
                            isShowSubtitleAtStart = input.decodeNullableSerializableElement(desc, 1, BooleanSerializer.INSTANCE, isShowSubtitleAtStart);
                            seen |= 2;
                            break;
                        case 2:
                            isAutoplay = input.decodeNullableSerializableElement(desc, 2, BooleanSerializer.INSTANCE, isAutoplay);
                            seen |= 4;
                            break;
                        case 3:
                            isMuted = input.decodeNullableSerializableElement(desc, 3, BooleanSerializer.INSTANCE, isMuted);
                            seen |= 8;
                            break;
                        case 4:
                            vodStartSeconds = input.decodeNullableSerializableElement(desc, 4, DoubleSerializer.INSTANCE, vodStartSeconds);
                            seen |= 16;
                            break;
                        case 5:
                            vodEndSeconds = input.decodeNullableSerializableElement(desc, 5, DoubleSerializer.INSTANCE, vodEndSeconds);
                            seen |= 32;
                            break;
                        case 6:
                            vodInitialPlayheadSeconds = input.decodeNullableSerializableElement(desc, 6, DoubleSerializer.INSTANCE, vodInitialPlayheadSeconds);
                            seen |= 64;
                            break;
                        case 7:
                            isDvrEnabled = input.decodeNullableSerializableElement(desc, 7, BooleanSerializer.INSTANCE, isDvrEnabled);
                            seen |= 128;
                            break;
                        case 8:
                            volumePercent = input.decodeNullableSerializableElement(desc, 8, DoubleSerializer.INSTANCE, volumePercent);
                            seen |= 256;
                            break;
                        case 9:
                            imageTemplateConfig = input.decodeNullableSerializableElement(desc, 9, ImageTemplateConfig.Companion.serializer(), imageTemplateConfig);
                            seen |= 512;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            input.endStructure(desc);
            // No element is required, so any combination of bits produces an instance.
            return new GenericConfig(seen, isTimeRemainingDisplay, isShowSubtitleAtStart, isAutoplay, isMuted, vodStartSeconds, vodEndSeconds, vodInitialPlayheadSeconds, isDvrEnabled, volumePercent, imageTemplateConfig, (SerializationConstructorMarker)null);
        }

        @Override
        public final void serialize(@NotNull Encoder encoder, @NotNull GenericConfig value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(desc);
            // writeSelf must run between beginStructure and endStructure, so that its elements
            // land inside this structure.
            GenericConfig.writeSelf(value, output, desc);
            output.endStructure(desc);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            // No type parameters, so the library default is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        static {
            GenericConfig.GenericConfigSerializer serializer = new GenericConfig.GenericConfigSerializer();
            INSTANCE = serializer;
            // All ten elements are registered as optional (true), in the index order that
            // childSerializers, writeSelf and deserialize use. Reordering these calls changes the
            // element indices.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.GenericConfig", serializer, 10);
            serialDescriptor.addElement("isTimeRemainingDisplay", true);
            serialDescriptor.addElement("isShowSubtitleAtStart", true);
            serialDescriptor.addElement("isAutoplay", true);
            serialDescriptor.addElement("isMuted", true);
            serialDescriptor.addElement("vodStartSeconds", true);
            serialDescriptor.addElement("vodEndSeconds", true);
            serialDescriptor.addElement("vodInitialPlayheadSeconds", true);
            serialDescriptor.addElement("isDvrEnabled", true);
            serialDescriptor.addElement("volumePercent", true);
            serialDescriptor.addElement("imageTemplateConfig", true);
            descriptor = serialDescriptor;
        }
    }

    public static final class GenericConfigCompanion {
        private GenericConfigCompanion() {
        }

        @NotNull
        public final KSerializer<GenericConfig> serializer() {
            // Returns the single serializer instance created in the nested class's static block.
            return GenericConfig.GenericConfigSerializer.INSTANCE;
        }

        public GenericConfigCompanion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
