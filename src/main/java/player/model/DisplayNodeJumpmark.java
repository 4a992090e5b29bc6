/*
 * Models one jumpmark node of a display list and carries its kotlinx.serialization support under
 * the serial name "jumpmark". Serializer.deserialize reads up to sixteen elements, records in a
 * bit mask which ones arrived, and passes the values and the mask to the mask-taking constructor.
 * That constructor throws when content or id is absent and nulls each optional field whose bit is
 * clear. Serializer.serialize goes through write$Self, which lets the parent write first and then
 * writes elements 1 to 15, dropping null optionals unless the format encodes defaults. The content
 * value doubles as the type name and id as the source id.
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
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

@Serializable
public final class DisplayNodeJumpmark extends DisplayNodeInteractive {
    /**
     * Static entry point to the single shared Serializer, built through the marker constructor
     * because the no-argument one is private.
     */
    public static final Companion Companion = new Companion(null);
    private final String ariaLabel;
    private final String ariaRole;
    /**
     * Required element 1, also returned by getTypeName, which is where write$Self reads it from;
     * it must be non-null because hashCode calls its hashCode directly.
     */
    private final String content;
    private final String cssClass;
    private final String gutterIconA11yDescription;
    private final String gutterIconUrl;
    private final String highlightIconA11yDescription;
    private final String highlightIconUrl;
    private final String highlightTime;
    /**
     * Required element 15, returned by getSourceId and written from there; like content it must be
     * non-null because hashCode calls its hashCode directly.
     */
    private final String id;
    private final String image;
    /**
     * isEPG and isSelected are nullable Booleans with three states: null when the element was
     * absent or decoded as null, otherwise the decoded value.
     */
    private final Boolean isEPG;
    private final Boolean isSelected;
    private final String subtitle;
    private final String synopsis;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The DefaultConstructorMarker argument is ignored; this overload only lets the static
         * field reach the private constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the same Serializer instance on every call, so its descriptor is built only
         * once, in the Serializer's static block.
         */
        public final KSerializer<DisplayNodeJumpmark> serializer() {
            return Serializer.INSTANCE;
        }
    }

    /**
     * Used by Serializer.deserialize: seenMask has bit n set when descriptor element n was read,
     * so the constructor can tell an absent element from one decoded as null. The marker parameter
     * keeps this signature apart from other constructors and is passed on to the parent.
     */
    public DisplayNodeJumpmark(int seenMask, boolean isFocusRequested, String content, String subtitle, String synopsis, String image, Boolean isEPG, Boolean isSelected, String gutterIconUrl, String gutterIconA11yDescription, String highlightIconUrl, String highlightIconA11yDescription, String highlightTime, String cssClass, String ariaLabel, String ariaRole, String id, SerializationConstructorMarker serializationConstructorMarker) {
        // The parent receives the same mask and isFocusRequested, element 0, before this class
        // checks its own bits.
        super(seenMask, isFocusRequested, serializationConstructorMarker);
        // Bits 1 (content) and 15 (id) mark the required elements.
        if (32770 != (seenMask & 32770)) {
            // Example: reading content, subtitle and id gives 2|4|32768 = 32774, and 32774 & 32770
            // = 32770 passes; reading only content and subtitle gives 6, and 6 & 32770 = 2, so a
            // MissingFieldException is thrown.
            PluginExceptionsKt.throwMissingFieldException(seenMask, 32770, Serializer.INSTANCE.getDescriptor());
        }
        // No mask test is needed here because the check above already proved bit 1 set.
        this.content = content;
        // Each optional element n uses mask bit 1<<n; when that bit is clear the argument is
        // ignored and the field becomes null, the same value write$Self treats as default.
        // Example: subtitle is element 2, so a clear bit 4 leaves it null whatever was passed.
        if ((seenMask & 4) == 0) {
            this.subtitle = null;
        } else {
            this.subtitle = subtitle;
        }
        if ((seenMask & 8) == 0) {
            this.synopsis = null;
        } else {
            this.synopsis = synopsis;
        }
        if ((seenMask & 16) == 0) {
            this.image = null;
        } else {
            this.image = image;
        }
        if ((seenMask & 32) == 0) {
            this.isEPG = null;
        } else {
            this.isEPG = isEPG;
        }
        if ((seenMask & 64) == 0) {
            this.isSelected = null;
        } else {
            this.isSelected = isSelected;
        }
        if ((seenMask & 128) == 0) {
            this.gutterIconUrl = null;
        } else {
            this.gutterIconUrl = gutterIconUrl;
        }
        if ((seenMask & 256) == 0) {
            this.gutterIconA11yDescription = null;
        } else {
            this.gutterIconA11yDescription = gutterIconA11yDescription;
        }
        if ((seenMask & 512) == 0) {
            this.highlightIconUrl = null;
        } else {
            this.highlightIconUrl = highlightIconUrl;
        }
        if ((seenMask & 1024) == 0) {
            this.highlightIconA11yDescription = null;
        } else {
            this.highlightIconA11yDescription = highlightIconA11yDescription;
        }
        if ((seenMask & 2048) == 0) {
            this.highlightTime = null;
        } else {
            this.highlightTime = highlightTime;
        }
        if ((seenMask & 4096) == 0) {
            this.cssClass = null;
        } else {
            this.cssClass = cssClass;
        }
        if ((seenMask & 8192) == 0) {
            this.ariaLabel = null;
        } else {
            this.ariaLabel = ariaLabel;
        }
        if ((seenMask & 16384) == 0) {
            this.ariaRole = null;
        } else {
            this.ariaRole = ariaRole;
        }
        // Bit 15 was proven set by the required-element check at the top.
        this.id = id;
    }

    /**
     * Writes this node's elements into an encoder that the caller has already opened with
     * beginStructure on the same descriptor; Serializer.serialize closes it afterwards. Element
     * indices used here must match the addElement order in Serializer.
     */
    public static final void write$Self(DisplayNodeJumpmark displayNodeJumpmark, CompositeEncoder compositeEncoder, SerialDescriptor serialDescriptor) {
        // The parent's writer runs before any element of this class is written.
        DisplayNodeInteractive.writeSelf(displayNodeJumpmark, compositeEncoder, serialDescriptor);
        // Element 1 ("content") comes from getTypeName, which returns the content field, and is
        // written unconditionally because it is required.
        compositeEncoder.encodeStringElement(serialDescriptor, 1, displayNodeJumpmark.getTypeName());
        // Pattern for elements 2 to 14: a non-null value is always written, a null one only when
        // shouldEncodeElementDefault reports that the format wants default values. Example:
        // subtitle null with defaults off writes nothing, and deserialize then leaves bit 4 clear
        // and the field null again.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || displayNodeJumpmark.subtitle != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, displayNodeJumpmark.subtitle);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || displayNodeJumpmark.synopsis != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, displayNodeJumpmark.synopsis);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || displayNodeJumpmark.image != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, displayNodeJumpmark.image);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || displayNodeJumpmark.isEPG != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 5, BooleanSerializer.INSTANCE, displayNodeJumpmark.isEPG);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 6) || displayNodeJumpmark.isSelected != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 6, BooleanSerializer.INSTANCE, displayNodeJumpmark.isSelected);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 7) || displayNodeJumpmark.gutterIconUrl != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, displayNodeJumpmark.gutterIconUrl);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 8) || displayNodeJumpmark.gutterIconA11yDescription != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 8, StringSerializer.INSTANCE, displayNodeJumpmark.gutterIconA11yDescription);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 9) || displayNodeJumpmark.highlightIconUrl != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 9, StringSerializer.INSTANCE, displayNodeJumpmark.highlightIconUrl);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 10) || displayNodeJumpmark.highlightIconA11yDescription != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 10, StringSerializer.INSTANCE, displayNodeJumpmark.highlightIconA11yDescription);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 11) || displayNodeJumpmark.highlightTime != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 11, StringSerializer.INSTANCE, displayNodeJumpmark.highlightTime);
        }
        // Elements 12 to 14 are read through getters, which return the fields unchanged.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 12) || displayNodeJumpmark.getCssClass() != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 12, StringSerializer.INSTANCE, displayNodeJumpmark.getCssClass());
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 13) || displayNodeJumpmark.getAriaLabel() != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 13, StringSerializer.INSTANCE, displayNodeJumpmark.getAriaLabel());
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 14) || displayNodeJumpmark.getAriaRole() != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 14, StringSerializer.INSTANCE, displayNodeJumpmark.getAriaRole());
        }
        // Element 15 ("id") comes from getSourceId, which returns the id field, and like element 1
        // is never skipped.
        compositeEncoder.encodeStringElement(serialDescriptor, 15, displayNodeJumpmark.getSourceId());
    }

    /**
     * Returns null when the isEPG element was absent or null, so callers must handle three states
     * rather than a plain boolean.
     */
    public final Boolean getIsEPG() {
        return this.isEPG;
    }

    public final Boolean getIsSelected() {
        return this.isSelected;
    }

    /**
     * The content element serves as this node's type name; write$Self relies on this when writing
     * element 1.
     */
    @Override
    public String getTypeName() {
        return this.content;
    }

    /**
     * Compares the fifteen fields declared in this class with Intrinsics.areEqual, where null
     * equals only null; inherited state such as isFocusRequested is not compared, so two nodes
     * differing only there are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayNodeJumpmark)) {
            return false;
        }
        DisplayNodeJumpmark displayNodeJumpmark = (DisplayNodeJumpmark) obj;
        if (!Intrinsics.areEqual(this.content, displayNodeJumpmark.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subtitle, displayNodeJumpmark.subtitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.synopsis, displayNodeJumpmark.synopsis)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, displayNodeJumpmark.image)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isEPG, displayNodeJumpmark.isEPG)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isSelected, displayNodeJumpmark.isSelected)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gutterIconUrl, displayNodeJumpmark.gutterIconUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gutterIconA11yDescription, displayNodeJumpmark.gutterIconA11yDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.highlightIconUrl, displayNodeJumpmark.highlightIconUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.highlightIconA11yDescription, displayNodeJumpmark.highlightIconA11yDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.highlightTime, displayNodeJumpmark.highlightTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cssClass, displayNodeJumpmark.cssClass)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ariaLabel, displayNodeJumpmark.ariaLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ariaRole, displayNodeJumpmark.ariaRole)) {
            return false;
        }
        return Intrinsics.areEqual(this.id, displayNodeJumpmark.id);
    }

    /**
     * Folds the same fields equals compares, in the order content, subtitle through ariaRole, then
     * id, with the usual 31 multiplier, null counted as 0 and int overflow wrapping. Content is
     * multiplied by 31 fourteen times and id is added last, so with every optional null the result
     * is content.hashCode() * 31^14 + id.hashCode().
     */
    @Override
    public int hashCode() {
        int hashContent = this.content.hashCode() * 31;
        String subtitle = this.subtitle;
        int hashSubtitle = (hashContent + (subtitle == null ? 0 : subtitle.hashCode())) * 31;
        String synopsis = this.synopsis;
        int hashSynopsis = (hashSubtitle + (synopsis == null ? 0 : synopsis.hashCode())) * 31;
        String image = this.image;
        int hashImage = (hashSynopsis + (image == null ? 0 : image.hashCode())) * 31;
        Boolean isEPG = this.isEPG;
        int hashIsEPG = (hashImage + (isEPG == null ? 0 : isEPG.hashCode())) * 31;
        Boolean isSelected = this.isSelected;
        int hashIsSelected = (hashIsEPG + (isSelected == null ? 0 : isSelected.hashCode())) * 31;
        String gutterIconUrl = this.gutterIconUrl;
        int hashGutterIconUrl = (hashIsSelected + (gutterIconUrl == null ? 0 : gutterIconUrl.hashCode())) * 31;
        String gutterIconA11yDescription = this.gutterIconA11yDescription;
        int hashGutterIconA11yDescription = (hashGutterIconUrl + (gutterIconA11yDescription == null ? 0 : gutterIconA11yDescription.hashCode())) * 31;
        String highlightIconUrl = this.highlightIconUrl;
        int hashHighlightIconUrl = (hashGutterIconA11yDescription + (highlightIconUrl == null ? 0 : highlightIconUrl.hashCode())) * 31;
        String highlightIconA11yDescription = this.highlightIconA11yDescription;
        int hashHighlightIconA11yDescription = (hashHighlightIconUrl + (highlightIconA11yDescription == null ? 0 : highlightIconA11yDescription.hashCode())) * 31;
        String highlightTime = this.highlightTime;
        int hashHighlightTime = (hashHighlightIconA11yDescription + (highlightTime == null ? 0 : highlightTime.hashCode())) * 31;
        String cssClass = this.cssClass;
        int hashCssClass = (hashHighlightTime + (cssClass == null ? 0 : cssClass.hashCode())) * 31;
        String ariaLabel = this.ariaLabel;
        int hashAriaLabel = (hashCssClass + (ariaLabel == null ? 0 : ariaLabel.hashCode())) * 31;
        String ariaRole = this.ariaRole;
        return ((hashAriaLabel + (ariaRole != null ? ariaRole.hashCode() : 0)) * 31) + this.id.hashCode();
    }

    /**
     * Returns the id element; write$Self writes element 15 from here.
     */
    @Override
    public String getSourceId() {
        return this.id;
    }

    /**
     * Sends a CLICK event through the inherited dispatchEvent default-argument helper; the mask 6
     * sets bits 1 and 2, so the two arguments after the event type take their declared defaults
     * and the nulls passed for them are ignored.
     */
    public final void click() {
        dispatchEvent$default(this, DisplayListInputEventType.CLICK, null, null, 6, null);
    }

    /**
     * Also read by write$Self for element 13.
     */
    public String getAriaLabel() {
        return this.ariaLabel;
    }

    public String getAriaRole() {
        return this.ariaRole;
    }

    public String getCssClass() {
        return this.cssClass;
    }

    public final String getGutterIconA11yDescription() {
        return this.gutterIconA11yDescription;
    }

    /**
     * Lists the fifteen fields of this class in the same order as serial elements 1 to 15;
     * isFocusRequested is not included.
     */
    @Override
    public String toString() {
        return "DisplayNodeJumpmark(content=" + this.content + ", subtitle=" + this.subtitle + ", synopsis=" + this.synopsis + ", image=" + this.image + ", isEPG=" + this.isEPG + ", isSelected=" + this.isSelected + ", gutterIconUrl=" + this.gutterIconUrl + ", gutterIconA11yDescription=" + this.gutterIconA11yDescription + ", highlightIconUrl=" + this.highlightIconUrl + ", highlightIconA11yDescription=" + this.highlightIconA11yDescription + ", highlightTime=" + this.highlightTime + ", cssClass=" + this.cssClass + ", ariaLabel=" + this.ariaLabel + ", ariaRole=" + this.ariaRole + ", id=" + this.id + ')';
    }

    public final String getGutterIconUrl() {
        return this.gutterIconUrl;
    }

    public final String getHighlightIconA11yDescription() {
        return this.highlightIconA11yDescription;
    }

    public final String getHighlightIconUrl() {
        return this.highlightIconUrl;
    }

    public final String getHighlightTime() {
        return this.highlightTime;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Serializer for the "jumpmark" element layout; its descriptor is static, so every use goes
     * through the one INSTANCE.
     */
    public static final class Serializer implements GeneratedSerializer<DisplayNodeJumpmark> {
        public static final Serializer INSTANCE = new Serializer();
        public static final int stabilityFlag = 8;
        private static final SerialDescriptor descriptor;

        static {
            // The 16 is the element count. The indices 0 to 15 given by the addElement calls below
            // are the ones used in write$Self, in deserialize and as seenMask bits, so reordering
            // these lines changes both the wire layout and what each mask bit means.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("jumpmark", INSTANCE, 16);
            // The second argument marks an element optional; only content and id are added with
            // false, matching the 32770 required mask in the constructor.
            pluginGeneratedSerialDescriptor.addElement("isFocusRequested", true);
            pluginGeneratedSerialDescriptor.addElement("content", false);
            pluginGeneratedSerialDescriptor.addElement("subtitle", true);
            pluginGeneratedSerialDescriptor.addElement("synopsis", true);
            pluginGeneratedSerialDescriptor.addElement("image", true);
            pluginGeneratedSerialDescriptor.addElement("isEPG", true);
            pluginGeneratedSerialDescriptor.addElement("isSelected", true);
            pluginGeneratedSerialDescriptor.addElement("gutterIconUrl", true);
            pluginGeneratedSerialDescriptor.addElement("gutterIconA11yDescription", true);
            pluginGeneratedSerialDescriptor.addElement("highlightIconUrl", true);
            pluginGeneratedSerialDescriptor.addElement("highlightIconA11yDescription", true);
            pluginGeneratedSerialDescriptor.addElement("highlightTime", true);
            pluginGeneratedSerialDescriptor.addElement("cssClass", true);
            pluginGeneratedSerialDescriptor.addElement("ariaLabel", true);
            pluginGeneratedSerialDescriptor.addElement("ariaRole", true);
            pluginGeneratedSerialDescriptor.addElement("id", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private Serializer() {
        }

        /**
         * Returns one serializer per element in descriptor order: plain serializers for
         * isFocusRequested and the required strings content and id, nullable wrappers for every
         * other element, mirroring the nullable fields.
         */
        @Override
        public final KSerializer<?>[] childSerializers() {
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{booleanSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Delegates to the library default, since this class has no type parameters.
         */
        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        /**
         * Reads one node between beginStructure and endStructure. Formats that guarantee every
         * element in descriptor order take the sequential branch; others report indices one at a
         * time until -1. Either way the collected values and seenMask go to the constructor, which
         * enforces the required elements.
         */
        @Override
        public final DisplayNodeJumpmark deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder compositeDecoderBeginStructure = decoder.beginStructure(serialDescriptor);
            int seenMask;
            boolean isFocusRequested;
            String content;
            String subtitle;
            String synopsis;
            String image;
            Boolean isEPG;
            Boolean isSelected;
            String gutterIconUrl;
            String gutterIconA11yDescription;
            String highlightIconUrl;
            String highlightIconA11yDescription;
            String highlightTime;
            String cssClass;
            String ariaLabel;
            String ariaRole;
            String id;
            // Sequential path: each element is read once in index order, so no presence tracking
            // is needed, and the optional elements get a null previous value because nothing was
            // read before.
            if (compositeDecoderBeginStructure.decodeSequentially()) {
                isFocusRequested = compositeDecoderBeginStructure.decodeBooleanElement(serialDescriptor, 0);
                content = compositeDecoderBeginStructure.decodeStringElement(serialDescriptor, 1);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                subtitle = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 2, stringSerializer, null);
                synopsis = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 3, stringSerializer, null);
                image = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 4, stringSerializer, null);
                BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
                isEPG = (Boolean) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 5, booleanSerializer, null);
                isSelected = (Boolean) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 6, booleanSerializer, null);
                gutterIconUrl = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 7, stringSerializer, null);
                gutterIconA11yDescription = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 8, stringSerializer, null);
                highlightIconUrl = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 9, stringSerializer, null);
                highlightIconA11yDescription = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 10, stringSerializer, null);
                highlightTime = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 11, stringSerializer, null);
                cssClass = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 12, stringSerializer, null);
                ariaLabel = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 13, stringSerializer, null);
                ariaRole = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 14, stringSerializer, null);
                // decodeStringElement returns a non-null String, so id, like content, is non-null
                // on this path.
                id = compositeDecoderBeginStructure.decodeStringElement(serialDescriptor, 15);
                // All sixteen elements were read.
                seenMask = 65535;
            } else {
                // Index-driven path: every local starts at null or false so that absent elements
                // reach the constructor with their bits clear, where these placeholders are
                // ignored.
                boolean decoding = true;
                seenMask = 0;
                image = null;
                synopsis = null;
                cssClass = null;
                highlightTime = null;
                highlightIconUrl = null;
                gutterIconA11yDescription = null;
                gutterIconUrl = null;
                isEPG = null;
                highlightIconA11yDescription = null;
                isSelected = null;
                content = null;
                ariaLabel = null;
                ariaRole = null;
                id = null;
                subtitle = null;
                // If element 0 never arrives, isFocusRequested stays false and bit 0 stays clear
                // for the parent to see.
                isFocusRequested = false;
                while (decoding) {
                    // Returns the next element index the format found, in whatever order the input
                    // holds the elements.
                    int index = compositeDecoderBeginStructure.decodeElementIndex(serialDescriptor);
                    switch (index) {
                        // -1 is CompositeDecoder.DECODE_DONE, returned once the structure has no
                        // more elements.
                        case -1:
                            decoding = false;
                            break;
                        case 0:
                            isFocusRequested = compositeDecoderBeginStructure.decodeBooleanElement(serialDescriptor, 0);
                            // Each case sets bit 1<<index; a repeated index reads again and
                            // overwrites the earlier value, with no error raised by this loop.
                            seenMask |= 1;
                            break;
                        case 1:
                            content = compositeDecoderBeginStructure.decodeStringElement(serialDescriptor, 1);
                            seenMask |= 2;
                            break;
                        case 2:
                            // The current local is passed as the previous value, so on a repeated
                            // element the decoder receives what was read before.
                            subtitle = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, subtitle);
                            seenMask |= 4;
                            break;
                        case 3:
                            synopsis = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 3, StringSerializer.INSTANCE, synopsis);
                            seenMask |= 8;
                            break;
                        case 4:
                            image = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, image);
                            seenMask |= 16;
                            break;
                        case 5:
                            isEPG = (Boolean) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 5, BooleanSerializer.INSTANCE, isEPG);
                            seenMask |= 32;
                            break;
                        case 6:
                            isSelected = (Boolean) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 6, BooleanSerializer.INSTANCE, isSelected);
                            seenMask |= 64;
                            break;
                        case 7:
                            gutterIconUrl = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, gutterIconUrl);
                            seenMask |= 128;
                            break;
                        case 8:
                            gutterIconA11yDescription = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 8, StringSerializer.INSTANCE, gutterIconA11yDescription);
                            seenMask |= 256;
                            break;
                        case 9:
                            highlightIconUrl = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 9, StringSerializer.INSTANCE, highlightIconUrl);
                            seenMask |= 512;
                            break;
                        case 10:
                            highlightIconA11yDescription = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 10, StringSerializer.INSTANCE, highlightIconA11yDescription);
                            seenMask |= 1024;
                            break;
                        case 11:
                            highlightTime = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 11, StringSerializer.INSTANCE, highlightTime);
                            seenMask |= 2048;
                            break;
                        case 12:
                            cssClass = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 12, StringSerializer.INSTANCE, cssClass);
                            seenMask |= 4096;
                            break;
                        case 13:
                            ariaLabel = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 13, StringSerializer.INSTANCE, ariaLabel);
                            seenMask |= 8192;
                            break;
                        case 14:
                            ariaRole = (String) compositeDecoderBeginStructure.decodeNullableSerializableElement(serialDescriptor, 14, StringSerializer.INSTANCE, ariaRole);
                            seenMask |= 16384;
                            break;
                        case 15:
                            id = compositeDecoderBeginStructure.decodeStringElement(serialDescriptor, 15);
                            seenMask |= 32768;
                            break;
                        // An index outside 0 to 15 aborts decoding with UnknownFieldException.
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // The structure is closed before the node is built, so the missing-field check in the
            // constructor runs only after the decoder has finished the structure.
            compositeDecoderBeginStructure.endStructure(serialDescriptor);
            // The marker may be null; the mask check inside the constructor throws
            // MissingFieldException if content or id never appeared.
            return new DisplayNodeJumpmark(seenMask, isFocusRequested, content, subtitle, synopsis, image, isEPG, isSelected, gutterIconUrl, gutterIconA11yDescription, highlightIconUrl, highlightIconA11yDescription, highlightTime, cssClass, ariaLabel, ariaRole, id, null);
        }

        /**
         * Opens the structure, lets write$Self emit the elements, then closes it; write$Self
         * relies on this begin and end pair around it.
         */
        @Override
        public final void serialize(Encoder encoder, DisplayNodeJumpmark value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder compositeEncoderBeginStructure = encoder.beginStructure(serialDescriptor);
            DisplayNodeJumpmark.write$Self(value, compositeEncoderBeginStructure, serialDescriptor);
            compositeEncoderBeginStructure.endStructure(serialDescriptor);
        }
    }
}
