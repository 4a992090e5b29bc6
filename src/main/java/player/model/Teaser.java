/*
 * Holds a teaser record with a nested show and publisher, and converts all three to and from any
 * kotlinx.serialization format. Writing runs from a serializer's serialize through
 * encoder.beginStructure, the type's static writeSelf and endStructure. Reading runs deserialize,
 * which takes either a fixed in-order pass or an index loop that sets one seen bit per decoded
 * element, and then the seen1 constructor. Teaser hands its publicationService and show elements
 * to the nested serializers, and Show hands its publisher to the Publisher serializer, so nested
 * encoding follows the type tree. Each serializer's static block sets its single instance and its
 * descriptor, and the companions return that instance through serializer().
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Immutable record of twelve nullable fields, each optional on read and write. A field's position
 * (0 to 11) ties together writeSelf, the seen1 and mask bits, childSerializers() and the descriptor names.
 * Reordering fields means changing all of these together.
 */
@Serializable
public final class Teaser {
    /**
     * The companion is built through its public overload that takes a marker, because its no-arg
     * constructor is private. Its serializer() returns TeaserSerializer.instance, the object a
     * format needs in order to encode or decode a Teaser.
     */
    public static final Teaser.TeaserCompanion Companion = new Teaser.TeaserCompanion(null);
    /**
     * Position 0. Every field is final and nullable, and null is its default. An absent key, an
     * element decoded as null and a null constructor argument all end up as the same null value,
     * so equals cannot tell them apart.
     */
    private final String availableTo;
    private final String broadcastedOn;
    /**
     * Position 2. It is boxed, so an absent duration stays null instead of becoming 0. It is
     * encoded and decoded with IntSerializer, wrapped as nullable in childSerializers.
     */
    private final Integer duration;
    private final String id;
    private final String shortTitle;
    private final String longTitle;
    private final String mediumTitle;
    /**
     * Position 7. As a boxed Boolean it has three states: true, false and null for absent.
     * Position 10, subtitled, works the same way and uses the same BooleanSerializer.
     */
    private final Boolean personalized;
    /**
     * Positions 8 and 9 hold nested records. PublisherSerializer.instance and
     * ShowSerializer.instance write and read them, and each of those serializers keeps its own
     * descriptor and its own seen bits.
     */
    private final Teaser.Publisher publicationService;
    private final Teaser.Show show;
    private final Boolean subtitled;
    private final String type;

    public Teaser() {
        // Mask 4095 is 2^12 − 1, so all twelve bits are set and the mask constructor replaces
        // every argument with null. The result equals a Teaser built with twelve explicit nulls,
        // and it hashes to 0. Adding a thirteenth field would need 8191 here.
        this((String)null, (String)null, (Integer)null, (String)null, (String)null, (String)null, (String)null, (Boolean)null, (Teaser.Publisher)null, (Teaser.Show)null, (Boolean)null, (String)null, 4095, (DefaultConstructorMarker)null);
    }

    // Writes every field that is not null or that the format wants written even when it holds its default.
    public static final void writeSelf(Teaser self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // A null field is skipped unless the format asks for defaults. Its bit then stays clear on
        // read, and the seen1 constructor stores null again, so nulls survive a round trip either
        // way. Example: with only id set and defaults not requested, element 3 alone is written,
        // and reading it back gives seen = 8 with the other eleven fields null.
        if(output.shouldEncodeElementDefault(serialDesc, 0) || self.availableTo != null) {
           output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.availableTo);
        }

        if(output.shouldEncodeElementDefault(serialDesc, 1) || self.broadcastedOn != null) {
           output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.broadcastedOn);
        }

        if(output.shouldEncodeElementDefault(serialDesc, 2) || self.duration != null) {
           output.encodeNullableSerializableElement(serialDesc, 2, IntSerializer.INSTANCE, self.duration);
        }

        if(output.shouldEncodeElementDefault(serialDesc, 3) || self.id != null) {
           output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.id);
        }

        if(output.shouldEncodeElementDefault(serialDesc, 4) || self.shortTitle != null) {
           output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.shortTitle);
        }

        if(output.shouldEncodeElementDefault(serialDesc, 5) || self.longTitle != null) {
           output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, self.longTitle);
        }

        if(output.shouldEncodeElementDefault(serialDesc, 6) || self.mediumTitle != null) {
           output.encodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, self.mediumTitle);
        }

        if(output.shouldEncodeElementDefault(serialDesc, 7) || self.personalized != null) {
           output.encodeNullableSerializableElement(serialDesc, 7, BooleanSerializer.INSTANCE, self.personalized);
        }

        if(output.shouldEncodeElementDefault(serialDesc, 8) || self.publicationService != null) {
           // The nested Publisher is written as its own structure through
           // PublisherSerializer.instance, using Publisher's descriptor inside this element. A
           // null value reaches this call only when the format requested defaults, and
           // encodeNullableSerializableElement then writes a null instead of calling the nested
           // serializer.
           output.encodeNullableSerializableElement(serialDesc, 8, Teaser.Publisher.PublisherSerializer.instance, self.publicationService);
        }

        if(output.shouldEncodeElementDefault(serialDesc, 9) || self.show != null) {
           output.encodeNullableSerializableElement(serialDesc, 9, Teaser.Show.ShowSerializer.instance, self.show);
        }

        if(output.shouldEncodeElementDefault(serialDesc, 10) || self.subtitled != null) {
           output.encodeNullableSerializableElement(serialDesc, 10, BooleanSerializer.INSTANCE, self.subtitled);
        }

        // Index 11 is the last element. It matches the twelfth addElement call ("type") and bit
        // 2048 in the seen1 and mask constructors.
        if(output.shouldEncodeElementDefault(serialDesc, 11) || self.type != null) {
           output.encodeNullableSerializableElement(serialDesc, 11, StringSerializer.INSTANCE, self.type);
        }

    }

    @Override
    public boolean equals(Object other) {
        // Reference equality short-circuits. Because instanceof is false for null, a null argument
        // falls into the next branch and returns false.
        if (this == other) {
            return true;
        } else if (!(other instanceof Teaser)) {
            return false;
        } else {
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the
            // first operand. The nested show and publicationService are therefore compared through
            // their own field-by-field equals, not by reference.
            Teaser teaser = (Teaser)other;
            // Compares all twelve fields in declaration order with Intrinsics.areEqual. A field added here must
            // also enter hashCode so equal teasers keep equal hashes.
            if (!Intrinsics.areEqual(this.availableTo, teaser.availableTo)) {
                return false;
            } else if (!Intrinsics.areEqual(this.broadcastedOn, teaser.broadcastedOn)) {
                return false;
            } else if (!Intrinsics.areEqual(this.duration, teaser.duration)) {
                return false;
            } else if (!Intrinsics.areEqual(this.id, teaser.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.shortTitle, teaser.shortTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.longTitle, teaser.longTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mediumTitle, teaser.mediumTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.personalized, teaser.personalized)) {
                return false;
            } else if (!Intrinsics.areEqual(this.publicationService, teaser.publicationService)) {
                return false;
            } else if (!Intrinsics.areEqual(this.show, teaser.show)) {
                return false;
            } else if (!Intrinsics.areEqual(this.subtitled, teaser.subtitled)) {
                return false;
            } else if (!Intrinsics.areEqual(this.type, teaser.type)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the twelve field hashes as a base-31 polynomial in declaration order, with each
        // null field contributing 0. This matches equals, where two null fields count as equal.
        // Products overflow silently in int arithmetic and wrap around.
        String stringField = this.availableTo;
        // typeHash starts at 0, so the last field needs only its non-null branch. The other eleven
        // fields use an explicit if/else.
        int typeHash = 0;
        int availableToHash;
        if(stringField == null) {
           availableToHash = 0;
        } else {
           availableToHash = stringField.hashCode();
        }

        stringField = this.broadcastedOn;
        int broadcastedOnHash;
        if(stringField == null) {
           broadcastedOnHash = 0;
        } else {
           broadcastedOnHash = stringField.hashCode();
        }

        Integer durationValue = this.duration;
        int durationHash;
        if(durationValue == null) {
           durationHash = 0;
        } else {
           durationHash = durationValue.hashCode();
        }

        stringField = this.id;
        int idHash;
        if(stringField == null) {
           idHash = 0;
        } else {
           idHash = stringField.hashCode();
        }

        stringField = this.shortTitle;
        int shortTitleHash;
        if(stringField == null) {
           shortTitleHash = 0;
        } else {
           shortTitleHash = stringField.hashCode();
        }

        stringField = this.longTitle;
        int longTitleHash;
        if(stringField == null) {
           longTitleHash = 0;
        } else {
           longTitleHash = stringField.hashCode();
        }

        stringField = this.mediumTitle;
        int mediumTitleHash;
        if(stringField == null) {
           mediumTitleHash = 0;
        } else {
           mediumTitleHash = stringField.hashCode();
        }

        Boolean booleanField = this.personalized;
        int personalizedHash;
        if(booleanField == null) {
           personalizedHash = 0;
        } else {
           personalizedHash = booleanField.hashCode();
        }

        Teaser.Publisher publisherValue = this.publicationService;
        int publicationServiceHash;
        if(publisherValue == null) {
           publicationServiceHash = 0;
        } else {
           publicationServiceHash = publisherValue.hashCode();
        }

        Teaser.Show showValue = this.show;
        int showHash;
        if(showValue == null) {
           showHash = 0;
        } else {
           showHash = showValue.hashCode();
        }

        booleanField = this.subtitled;
        int subtitledHash;
        if(booleanField == null) {
           subtitledHash = 0;
        } else {
           subtitledHash = booleanField.hashCode();
        }

        stringField = this.type;
        if(stringField != null) {
           typeHash = stringField.hashCode();
        }

        // Worked example: if only type is set, every earlier term is 0 and the result is typeHash.
        // If only availableTo is set, with hash h, the result is h × 31^11, wrapped to int.
        // Swapping two fields' order here changes every hash even though equals does not change.
        return ((((((((((availableToHash * 31 + broadcastedOnHash) * 31 + durationHash) * 31 + idHash) * 31 + shortTitleHash) * 31 + longTitleHash) * 31 + mediumTitleHash) * 31 + personalizedHash) * 31 + publicationServiceHash) * 31 + showHash) * 31 + subtitledHash) * 31 + typeHash;
    }

    @Override
    public String toString() {
        // Null fields appear as the text "null". The nested publicationService and show print
        // through their own toString, so the output nests as Publisher(...) and Show(...) inside
        // Teaser(...).
        String availableTo = this.availableTo;
        String broadcastedOn = this.broadcastedOn;
        Integer duration = this.duration;
        String id = this.id;
        String shortTitle = this.shortTitle;
        String longTitle = this.longTitle;
        String mediumTitle = this.mediumTitle;
        Boolean personalized = this.personalized;
        Teaser.Publisher publicationService = this.publicationService;
        Teaser.Show show = this.show;
        Boolean subtitled = this.subtitled;
        String type = this.type;
        return "Teaser(availableTo=" + availableTo + ", broadcastedOn=" + broadcastedOn + ", duration=" + duration + ", id=" + id + ", shortTitle=" + shortTitle + ", longTitle=" + longTitle + ", mediumTitle=" + mediumTitle + ", personalized=" + personalized + ", publicationService=" + publicationService + ", show=" + show + ", subtitled=" + subtitled + ", type=" + type + ")";
    }

    // Deserialization constructor: a clear bit in seen1 means the field was absent and gets null.
    public Teaser(int seen1, String availableTo, String broadcastedOn, Integer duration, String id, String shortTitle, String longTitle, String mediumTitle, Boolean personalized, Teaser.Publisher publicationService, Teaser.Show show, Boolean subtitled, String type, SerializationConstructorMarker serializationConstructorMarker) {
        // The marker parameter is not read in the body, and deserialize passes null for it.
        // deserialize starts every local at null, so for decoded input a clear bit changes
        // nothing. A direct caller's value at a clear bit is still replaced by null.
        super();
        // The bit for position p is 1 << p: 1 for availableTo, 2048 for type. Example: seen1 = 9
        // (bits 1 and 8) keeps availableTo and id and sets the other ten fields to null.
        if((seen1 & 1) == 0) {
           this.availableTo = null;
        } else {
           this.availableTo = availableTo;
        }

        if((seen1 & 2) == 0) {
           this.broadcastedOn = null;
        } else {
           this.broadcastedOn = broadcastedOn;
        }

        if((seen1 & 4) == 0) {
           this.duration = null;
        } else {
           this.duration = duration;
        }

        if((seen1 & 8) == 0) {
           this.id = null;
        } else {
           this.id = id;
        }

        if((seen1 & 16) == 0) {
           this.shortTitle = null;
        } else {
           this.shortTitle = shortTitle;
        }

        if((seen1 & 32) == 0) {
           this.longTitle = null;
        } else {
           this.longTitle = longTitle;
        }

        if((seen1 & 64) == 0) {
           this.mediumTitle = null;
        } else {
           this.mediumTitle = mediumTitle;
        }

        if((seen1 & 128) == 0) {
           this.personalized = null;
        } else {
           this.personalized = personalized;
        }

        if((seen1 & 256) == 0) {
           this.publicationService = null;
        } else {
           this.publicationService = publicationService;
        }

        if((seen1 & 512) == 0) {
           this.show = null;
        } else {
           this.show = show;
        }

        if((seen1 & 1024) == 0) {
           this.subtitled = null;
        } else {
           this.subtitled = subtitled;
        }

        if((seen1 & 2048) == 0) {
           this.type = null;
        } else {
           this.type = type;
        }

    }

    public Teaser(String availableTo, String broadcastedOn, Integer duration, String id, String shortTitle, String longTitle, String mediumTitle, Boolean personalized, Teaser.Publisher publicationService, Teaser.Show show, Boolean subtitled, String type) {
        // Stores each argument as given, with no checks, so any combination of nulls is allowed.
        // The mask constructor and the no-arg constructor both end here.
        super();
        this.availableTo = availableTo;
        this.broadcastedOn = broadcastedOn;
        this.duration = duration;
        this.id = id;
        this.shortTitle = shortTitle;
        this.longTitle = longTitle;
        this.mediumTitle = mediumTitle;
        this.personalized = personalized;
        this.publicationService = publicationService;
        this.show = show;
        this.subtitled = subtitled;
        this.type = type;
    }

    // Each set bit in mask replaces the matching argument with its default (null).
    public Teaser(String availableTo, String broadcastedOn, Integer duration, String id, String shortTitle, String longTitle, String mediumTitle, Boolean personalized, Teaser.Publisher publicationService, Teaser.Show show, Boolean subtitled, String type, int mask, DefaultConstructorMarker marker) {
        // The last test is written as (mask & 2048) == 0 ? type : null, the same rule with its
        // branches swapped. Example: mask 6 (bits 2 and 4) nulls broadcastedOn and duration and
        // keeps the other ten arguments. The marker is not read.
        this((mask & 1) != 0 ? null : availableTo, (mask & 2) != 0 ? null : broadcastedOn, (mask & 4) != 0 ? null : duration,
                (mask & 8) != 0 ? null : id, (mask & 16) != 0 ? null : shortTitle, (mask & 32) != 0 ? null : longTitle,
                (mask & 64) != 0 ? null : mediumTitle, (mask & 128) != 0 ? null : personalized, (mask & 256) != 0 ? null : publicationService,
                (mask & 512) != 0 ? null : show, (mask & 1024) != 0 ? null : subtitled, (mask & 2048) == 0 ? type : null);
    }

    /**
     * Nested record of nine nullable fields. Positions 0 to 8 tie writeSelf, the seen1 and mask
     * bits, childSerializers() and the descriptor together.
     */
    @Serializable
    public static final class Show {
        /**
         * Same pattern as Teaser's companion: the static field uses the public marker overload,
         * and its serializer() returns ShowSerializer.instance.
         */
        public static final Teaser.Show.ShowCompanion Companion = new Teaser.Show.ShowCompanion(null);
        private final String id;
        private final String coremediaId;
        private final String title;
        private final Teaser.Publisher publisher;
        private final String shortSynopsis;
        private final String synopsis;
        private final String longSynopsis;
        private final String groupingType;
        private final String homepage;

        public Show() {
            // Mask 511 is 2^9 − 1, so all nine bits are set and every argument becomes null. An
            // empty Show equals new Show with nine nulls and hashes to 0.
            this((String)null, (String)null, (String)null, (Teaser.Publisher)null, (String)null, (String)null, (String)null, (String)null, (String)null, 511, (DefaultConstructorMarker)null);
        }

        public static final void writeSelf(Teaser.Show self, CompositeEncoder output, SerialDescriptor serialDesc) {
            // Same rule as Teaser.writeSelf over positions 0 to 8: a field is written when it is
            // non-null or when the format wants defaults. Position 3 opens a nested Publisher
            // structure through PublisherSerializer.instance.
            if(output.shouldEncodeElementDefault(serialDesc, 0) || self.id != null) {
               output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.id);
            }

            if(output.shouldEncodeElementDefault(serialDesc, 1) || self.coremediaId != null) {
               output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.coremediaId);
            }

            if(output.shouldEncodeElementDefault(serialDesc, 2) || self.title != null) {
               output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.title);
            }

            if(output.shouldEncodeElementDefault(serialDesc, 3) || self.publisher != null) {
               output.encodeNullableSerializableElement(serialDesc, 3, Teaser.Publisher.PublisherSerializer.instance, self.publisher);
            }

            if(output.shouldEncodeElementDefault(serialDesc, 4) || self.shortSynopsis != null) {
               output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.shortSynopsis);
            }

            if(output.shouldEncodeElementDefault(serialDesc, 5) || self.synopsis != null) {
               output.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, self.synopsis);
            }

            if(output.shouldEncodeElementDefault(serialDesc, 6) || self.longSynopsis != null) {
               output.encodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, self.longSynopsis);
            }

            if(output.shouldEncodeElementDefault(serialDesc, 7) || self.groupingType != null) {
               output.encodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, self.groupingType);
            }

            if(output.shouldEncodeElementDefault(serialDesc, 8) || self.homepage != null) {
               output.encodeNullableSerializableElement(serialDesc, 8, StringSerializer.INSTANCE, self.homepage);
            }

        }

        @Override
        public boolean equals(Object other) {
            // Compares the nine fields in declaration order with null-safe Intrinsics.areEqual and
            // returns false at the first difference. publisher is compared through
            // Publisher.equals. Anything that is not a Show, null included, is unequal.
            if (this == other) {
                return true;
            } else if (!(other instanceof Teaser.Show)) {
                return false;
            } else {
                Teaser.Show show = (Teaser.Show)other;
                if (!Intrinsics.areEqual(this.id, show.id)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.coremediaId, show.coremediaId)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.title, show.title)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.publisher, show.publisher)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.shortSynopsis, show.shortSynopsis)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.synopsis, show.synopsis)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.longSynopsis, show.longSynopsis)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.groupingType, show.groupingType)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.homepage, show.homepage)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            String stringField = this.id;
            // homepageHash starts at 0 and is set only when homepage is non-null. The other eight
            // terms branch explicitly on null.
            int homepageHash = 0;
            int idHash;
            if(stringField == null) {
               idHash = 0;
            } else {
               idHash = stringField.hashCode();
            }

            stringField = this.coremediaId;
            int coremediaIdHash;
            if(stringField == null) {
               coremediaIdHash = 0;
            } else {
               coremediaIdHash = stringField.hashCode();
            }

            stringField = this.title;
            int titleHash;
            if(stringField == null) {
               titleHash = 0;
            } else {
               titleHash = stringField.hashCode();
            }

            Teaser.Publisher publisherValue = this.publisher;
            int publisherHash;
            if(publisherValue == null) {
               publisherHash = 0;
            } else {
               publisherHash = publisherValue.hashCode();
            }

            stringField = this.shortSynopsis;
            int shortSynopsisHash;
            if(stringField == null) {
               shortSynopsisHash = 0;
            } else {
               shortSynopsisHash = stringField.hashCode();
            }

            stringField = this.synopsis;
            int synopsisHash;
            if(stringField == null) {
               synopsisHash = 0;
            } else {
               synopsisHash = stringField.hashCode();
            }

            stringField = this.longSynopsis;
            int longSynopsisHash;
            if(stringField == null) {
               longSynopsisHash = 0;
            } else {
               longSynopsisHash = stringField.hashCode();
            }

            stringField = this.groupingType;
            int groupingTypeHash;
            if(stringField == null) {
               groupingTypeHash = 0;
            } else {
               groupingTypeHash = stringField.hashCode();
            }

            stringField = this.homepage;
            if(stringField != null) {
               homepageHash = stringField.hashCode();
            }

            // Nine-term base-31 combination in declaration order. Example: a Show with only id
            // set, hash h, yields h × 31^8, wrapped to int. A Show with only homepage set yields
            // that string's hash unchanged.
            return (((((((idHash * 31 + coremediaIdHash) * 31 + titleHash) * 31 + publisherHash) * 31 + shortSynopsisHash) * 31 + synopsisHash) * 31 + longSynopsisHash) * 31 + groupingTypeHash) * 31 + homepageHash;
        }

        @Override
        public String toString() {
            // Null fields print as "null", and publisher prints through Publisher.toString, nested
            // inside Show(...).
            String id = this.id;
            String coremediaId = this.coremediaId;
            String title = this.title;
            Teaser.Publisher publisher = this.publisher;
            String shortSynopsis = this.shortSynopsis;
            String synopsis = this.synopsis;
            String longSynopsis = this.longSynopsis;
            String groupingType = this.groupingType;
            String homepage = this.homepage;
            return "Show(id=" + id + ", coremediaId=" + coremediaId + ", title=" + title + ", publisher=" + publisher + ", shortSynopsis=" + shortSynopsis + ", synopsis=" + synopsis + ", longSynopsis=" + longSynopsis + ", groupingType=" + groupingType + ", homepage=" + homepage + ")";
        }

        public Show(int seen1, String id, String coremediaId, String title, Teaser.Publisher publisher, String shortSynopsis, String synopsis, String longSynopsis, String groupingType, String homepage, SerializationConstructorMarker serializationConstructorMarker) {
            // Bits 1, 2, 4 … 256 map to positions 0 to 8. The sequential decode passes 511 and
            // keeps all nine arguments. Example: seen1 = 5 keeps id and title and nulls the rest.
            super();
            if((seen1 & 1) == 0) {
               this.id = null;
            } else {
               this.id = id;
            }

            if((seen1 & 2) == 0) {
               this.coremediaId = null;
            } else {
               this.coremediaId = coremediaId;
            }

            if((seen1 & 4) == 0) {
               this.title = null;
            } else {
               this.title = title;
            }

            if((seen1 & 8) == 0) {
               this.publisher = null;
            } else {
               this.publisher = publisher;
            }

            if((seen1 & 16) == 0) {
               this.shortSynopsis = null;
            } else {
               this.shortSynopsis = shortSynopsis;
            }

            if((seen1 & 32) == 0) {
               this.synopsis = null;
            } else {
               this.synopsis = synopsis;
            }

            if((seen1 & 64) == 0) {
               this.longSynopsis = null;
            } else {
               this.longSynopsis = longSynopsis;
            }

            if((seen1 & 128) == 0) {
               this.groupingType = null;
            } else {
               this.groupingType = groupingType;
            }

            if((seen1 & 256) == 0) {
               this.homepage = null;
            } else {
               this.homepage = homepage;
            }

        }

        public Show(String id, String coremediaId, String title, Teaser.Publisher publisher, String shortSynopsis, String synopsis, String longSynopsis, String groupingType, String homepage) {
            // Stores the nine arguments unchecked. The mask and no-arg constructors delegate here.
            super();
            this.id = id;
            this.coremediaId = coremediaId;
            this.title = title;
            this.publisher = publisher;
            this.shortSynopsis = shortSynopsis;
            this.synopsis = synopsis;
            this.longSynopsis = longSynopsis;
            this.groupingType = groupingType;
            this.homepage = homepage;
        }

        public Show(String id, String coremediaId, String title, Teaser.Publisher publisher, String shortSynopsis, String synopsis, String longSynopsis, String groupingType, String homepage, int mask, DefaultConstructorMarker marker) {
            // Each set bit nulls the matching argument. The last test is written with swapped
            // branches but follows the same rule. Example: mask 256 nulls homepage only, and mask
            // 511 nulls all nine.
            this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : coremediaId, (mask & 4) != 0 ? null : title,
                    (mask & 8) != 0 ? null : publisher, (mask & 16) != 0 ? null : shortSynopsis, (mask & 32) != 0 ? null : synopsis,
                    (mask & 64) != 0 ? null : longSynopsis, (mask & 128) != 0 ? null : groupingType, (mask & 256) == 0 ? homepage : null);
        }

        /**
         * Has no state of its own, and its constructor is private. The static block creates the
         * one instance first and then builds the descriptor with that instance as its serializer
         * argument, so instance is already set when the descriptor is built.
         */
        public static final class ShowSerializer implements GeneratedSerializer<Teaser.Show> {
            public static final Teaser.Show.ShowSerializer instance;
            private static final SerialDescriptor descriptor;
            public static final int stableFlag = 8;

            private ShowSerializer() {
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
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(Teaser.Publisher.PublisherSerializer.instance), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
            }

            @Override
            public final Teaser.Show deserialize(Decoder decoder) {
                // A null decoder fails here before any input is read. If decoding later throws,
                // for example UnknownFieldException, endStructure is not reached and the exception
                // goes to the caller.
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor serialDesc = descriptor;
                CompositeDecoder input = decoder.beginStructure(serialDesc);
                String id = null;
                String coremediaId;
                String title;
                Teaser.Publisher publisher;
                String shortSynopsis;
                String synopsis;
                String longSynopsis;
                String groupingType;
                String homepage;
                int seen;
                // When the decoder reports sequential decoding, all nine elements are read in
                // index order without asking for indices. seen becomes 511, so the constructor
                // keeps every value, including nulls decoded for them.
                if(input.decodeSequentially()) {
                    StringSerializer stringSerializer = StringSerializer.INSTANCE;
                    id = input.decodeNullableSerializableElement(serialDesc, 0, stringSerializer, null);
                    coremediaId = input.decodeNullableSerializableElement(serialDesc, 1, stringSerializer, null);
                    title = input.decodeNullableSerializableElement(serialDesc, 2, stringSerializer, null);
                    publisher = input.decodeNullableSerializableElement(serialDesc, 3, Teaser.Publisher.PublisherSerializer.instance, null);
                    shortSynopsis = input.decodeNullableSerializableElement(serialDesc, 4, stringSerializer, null);
                    synopsis = input.decodeNullableSerializableElement(serialDesc, 5, stringSerializer, null);
                    longSynopsis = input.decodeNullableSerializableElement(serialDesc, 6, stringSerializer, null);
                    groupingType = input.decodeNullableSerializableElement(serialDesc, 7, stringSerializer, null);
                    homepage = input.decodeNullableSerializableElement(serialDesc, 8, stringSerializer, null);
                    seen = 511;
                } else {
                    // Index-driven path for formats that give elements in any order or leave some
                    // out. Every local starts at null, so an element that never appears stays null
                    // even before the constructor applies the seen bits.
                    boolean reading = true;
                    seen = 0;
                    groupingType = null;
                    homepage = null;
                    longSynopsis = null;
                    synopsis = null;
                    shortSynopsis = null;
                    coremediaId = null;
                    title = null;
                    publisher = null;

                    while(reading) {
                        int index = input.decodeElementIndex(serialDesc);
                        // -1 ends the loop. Indices 0 to 8 store the value and set bit 1 << index.
                        // Any other index throws UnknownFieldException.
                        switch(index) {
                            case -1:
                                reading = false;
                                break;
                            case 0:
                                // The current value is passed as previousValue, so if an index
                                // comes twice the decoder is handed what it read before. The
                                // variable then takes the newer result, and the bit, already set,
                                // stays set.
                                id = input.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, id);
                                seen |= 1;
                                break;
                            case 1:
                                coremediaId = input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, coremediaId);
                                seen |= 2;
                                break;
                            case 2:
                                title = input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, title);
                                seen |= 4;
                                break;
                            case 3:
                                publisher = input.decodeNullableSerializableElement(serialDesc, 3, Teaser.Publisher.PublisherSerializer.instance, publisher);
                                seen |= 8;
                                break;
                            case 4:
                                shortSynopsis = input.decodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, shortSynopsis);
                                seen |= 16;
                                break;
                            case 5:
                                synopsis = input.decodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, synopsis);
                                seen |= 32;
                                break;
                            case 6:
                                longSynopsis = input.decodeNullableSerializableElement(serialDesc, 6, StringSerializer.INSTANCE, longSynopsis);
                                seen |= 64;
                                break;
                            case 7:
                                groupingType = input.decodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, groupingType);
                                seen |= 128;
                                break;
                            case 8:
                                homepage = input.decodeNullableSerializableElement(serialDesc, 8, StringSerializer.INSTANCE, homepage);
                                seen |= 256;
                                break;
                            default:
                                throw new UnknownFieldException(index);
                        }
                    }
                }

                input.endStructure(serialDesc);
                // Example: input giving only title and homepage leaves seen = 4 | 256 = 260. The
                // constructor keeps those two fields and nulls the other seven.
                return new Teaser.Show(seen, id, coremediaId, title, publisher, shortSynopsis, synopsis, longSynopsis, groupingType, homepage, (SerializationConstructorMarker)null);
            }

            @Override
            public final void serialize(Encoder encoder, Teaser.Show value) {
                // checkNotNullParameter throws when encoder or value is null, before any output
                // starts. Otherwise writeSelf runs inside exactly one structure opened and closed
                // with the same descriptor.
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                SerialDescriptor serialDesc = descriptor;
                CompositeEncoder output = encoder.beginStructure(serialDesc);
                Teaser.Show.writeSelf(value, output, serialDesc);
                output.endStructure(serialDesc);
            }

            static {
                Teaser.Show.ShowSerializer serializer = new Teaser.Show.ShowSerializer();
                instance = serializer;
                // The element count 9 passed here must equal the number of addElement calls. The
                // true flag marks each element optional, which is why decoders accept input that
                // lacks any key. The string is the serial name this descriptor reports for the
                // type.
                PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.Teaser.Show", (GeneratedSerializer)serializer, 9);
                descriptorBuilder.addElement("id", true);
                descriptorBuilder.addElement("coremediaId", true);
                descriptorBuilder.addElement("title", true);
                descriptorBuilder.addElement("publisher", true);
                descriptorBuilder.addElement("shortSynopsis", true);
                descriptorBuilder.addElement("synopsis", true);
                descriptorBuilder.addElement("longSynopsis", true);
                descriptorBuilder.addElement("groupingType", true);
                descriptorBuilder.addElement("homepage", true);
                descriptor = (SerialDescriptor)descriptorBuilder;
            }
        }

        /**
         * serializer() returns the shared ShowSerializer.instance. The public overload that takes
         * a marker is how the static Companion field gets built, since the no-arg constructor is
         * private.
         */
        public static final class ShowCompanion {
            private ShowCompanion() {
            }

            public final KSerializer<Teaser.Show> serializer() {
                return Teaser.Show.ShowSerializer.instance;
            }

            public ShowCompanion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

   @Serializable
    public static final class Publisher {
        /**
         * Built through the marker overload like the other companions. Its serializer() returns
         * PublisherSerializer.instance, which Teaser and Show also use directly for their nested
         * elements.
         */
        public static final Teaser.Publisher.PublisherCompanion Companion = new Teaser.Publisher.PublisherCompanion(null);
        private final String name;
        private final String publisherType;
        private final String partner;
        private final String id;

        public Publisher() {
            // Mask 15 is 2^4 − 1, so all four arguments become null. An empty Publisher hashes to
            // 0 and equals new Publisher with four nulls.
            this((String)null, (String)null, (String)null, (String)null, 15, (DefaultConstructorMarker)null);
        }

        public static final void writeSelf(Teaser.Publisher self, CompositeEncoder output, SerialDescriptor serialDesc) {
            // Four string positions, 0 to 3, each written when non-null or when the format wants
            // defaults. This writeSelf runs for a Publisher at the top level and also when nested
            // inside a Teaser or a Show.
            if(output.shouldEncodeElementDefault(serialDesc, 0) || self.name != null) {
               output.encodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, self.name);
            }

            if(output.shouldEncodeElementDefault(serialDesc, 1) || self.publisherType != null) {
               output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.publisherType);
            }

            if(output.shouldEncodeElementDefault(serialDesc, 2) || self.partner != null) {
               output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.partner);
            }

            if(output.shouldEncodeElementDefault(serialDesc, 3) || self.id != null) {
               output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.id);
            }

        }

        @Override
        public boolean equals(Object other) {
            // Null-safe comparison of name, publisherType, partner and id in that order. Any
            // non-Publisher, null included, is unequal, and two Publishers with all fields null
            // are equal.
            if (this == other) {
                return true;
            } else if (!(other instanceof Teaser.Publisher)) {
                return false;
            } else {
                Teaser.Publisher publisher = (Teaser.Publisher)other;
                if (!Intrinsics.areEqual(this.name, publisher.name)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.publisherType, publisher.publisherType)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.partner, publisher.partner)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.id, publisher.id)) {
                    return false;
                } else {
                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            String stringField = this.name;
            // idHash starts at 0 and changes only when id is non-null, so the last term needs no
            // else branch.
            int idHash = 0;
            int nameHash;
            if(stringField == null) {
               nameHash = 0;
            } else {
               nameHash = stringField.hashCode();
            }

            stringField = this.publisherType;
            int publisherTypeHash;
            if(stringField == null) {
               publisherTypeHash = 0;
            } else {
               publisherTypeHash = stringField.hashCode();
            }

            stringField = this.partner;
            int partnerHash;
            if(stringField == null) {
               partnerHash = 0;
            } else {
               partnerHash = stringField.hashCode();
            }

            stringField = this.id;
            if(stringField != null) {
               idHash = stringField.hashCode();
            }

            // Worked example: with only name set, hash h, the result is ((h × 31 + 0) × 31 + 0) ×
            // 31 + 0 = h × 29791, wrapped to int. With only id set, it is id's hash unchanged.
            return ((nameHash * 31 + publisherTypeHash) * 31 + partnerHash) * 31 + idHash;
        }

        @Override
        public String toString() {
            // Null fields print as "null". Teaser and Show embed this text inside their own
            // toString output.
            String name = this.name;
            String publisherType = this.publisherType;
            String partner = this.partner;
            String id = this.id;
            return "Publisher(name=" + name + ", publisherType=" + publisherType + ", partner=" + partner + ", id=" + id + ")";
        }

        public Publisher(int seen1, String name, String publisherType, String partner, String id, SerializationConstructorMarker serializationConstructorMarker) {
            // Bits 1, 2, 4 and 8 map to name, publisherType, partner and id. Example: seen1 = 10
            // keeps publisherType and id and nulls name and partner. The marker is not read.
            super();
            if((seen1 & 1) == 0) {
               this.name = null;
            } else {
               this.name = name;
            }

            if((seen1 & 2) == 0) {
               this.publisherType = null;
            } else {
               this.publisherType = publisherType;
            }

            if((seen1 & 4) == 0) {
               this.partner = null;
            } else {
               this.partner = partner;
            }

            if((seen1 & 8) == 0) {
               this.id = null;
            } else {
               this.id = id;
            }

        }

        public Publisher(String name, String publisherType, String partner, String id) {
            // Stores the four arguments unchecked. The mask and no-arg constructors delegate here.
            super();
            this.name = name;
            this.publisherType = publisherType;
            this.partner = partner;
            this.id = id;
        }

        public Publisher(String name, String publisherType, String partner, String id, int mask, DefaultConstructorMarker marker) {
            // Unlike the Teaser and Show versions, every test here, the last included, uses the !=
            // 0 ? null : value form. Example: mask 3 nulls name and publisherType and keeps
            // partner and id.
            this((mask & 1) != 0 ? null : name, (mask & 2) != 0 ? null : publisherType, (mask & 4) != 0 ? null : partner,
                    (mask & 8) != 0 ? null : id);
        }

       /**
        * Created once in the static block, like the other serializers. Teaser.writeSelf,
        * Show.writeSelf and both nested deserialize paths refer to this instance, so changing it
        * changes how Publisher is encoded everywhere it appears.
        */
       public static final class PublisherSerializer implements GeneratedSerializer<Teaser.Publisher> {
            public static final Teaser.Publisher.PublisherSerializer instance;
            private static final SerialDescriptor descriptor;
            public static final int stableFlag = 8;

            private PublisherSerializer() {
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
                // Four nullable string serializers, one per descriptor position 0 to 3, in the
                // same order as the addElement calls.
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
            }

            @Override
            public final Teaser.Publisher deserialize(Decoder decoder) {
                // Opens one structure with Publisher's descriptor and closes it after the fields
                // are read. A thrown UnknownFieldException skips endStructure and goes to the
                // caller, which may be a Teaser or Show decode in progress.
                Intrinsics.checkNotNullParameter(decoder, "decoder");
                SerialDescriptor serialDesc = descriptor;
                CompositeDecoder input = decoder.beginStructure(serialDesc);
                String name = null;
                String publisherType;
                String partner;
                String id;
                int seen;
                // Sequential formats supply all four elements in order, so seen is 15 and the
                // constructor keeps every value read, including nulls.
                if(input.decodeSequentially()) {
                    StringSerializer stringSerializer = StringSerializer.INSTANCE;
                    name = input.decodeNullableSerializableElement(serialDesc, 0, stringSerializer, null);
                    publisherType = input.decodeNullableSerializableElement(serialDesc, 1, stringSerializer, null);
                    partner = input.decodeNullableSerializableElement(serialDesc, 2, stringSerializer, null);
                    id = input.decodeNullableSerializableElement(serialDesc, 3, stringSerializer, null);
                    seen = 15;
                } else {
                    // name was already set to null at its declaration, so only the other three
                    // locals need resetting here. All four must be definitely assigned before the
                    // constructor call below.
                    boolean reading = true;
                    seen = 0;
                    publisherType = null;
                    partner = null;
                    id = null;

                    while(reading) {
                        int index = input.decodeElementIndex(serialDesc);
                        // These nested tests map indices the same way the switch does in the other
                        // serializers. -1 ends the loop, 0 to 3 store the value and set bit 1 <<
                        // index, and anything else throws UnknownFieldException.
                        if(index != -1) {
                            if(index != 0) {
                                if(index != 1) {
                                    if(index != 2) {
                                        if(index != 3) {
                                            throw new UnknownFieldException(index);
                                        }

                                        id = input.decodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, id);
                                        seen |= 8;
                                    } else {
                                        partner = input.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, partner);
                                        seen |= 4;
                                    }
                                } else {
                                    publisherType = input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, publisherType);
                                    seen |= 2;
                                }
                            } else {
                                name = input.decodeNullableSerializableElement(serialDesc, 0, StringSerializer.INSTANCE, name);
                                seen |= 1;
                            }
                        } else {
                            reading = false;
                        }
                    }
                }

                input.endStructure(serialDesc);
                // Example: input with only partner and id yields seen = 4 | 8 = 12, so name and
                // publisherType come back null.
                return new Teaser.Publisher(seen, name, publisherType, partner, id, (SerializationConstructorMarker)null);
            }

            @Override
            public final void serialize(Encoder encoder, Teaser.Publisher value) {
                // Both parameters are checked for null before beginStructure. The same descriptor
                // then opens the structure, drives writeSelf and closes it.
                Intrinsics.checkNotNullParameter(encoder, "encoder");
                Intrinsics.checkNotNullParameter(value, "value");
                SerialDescriptor serialDesc = descriptor;
                CompositeEncoder output = encoder.beginStructure(serialDesc);
                Teaser.Publisher.writeSelf(value, output, serialDesc);
                output.endStructure(serialDesc);
            }

            static {
                // The element count 4 must equal the number of addElement calls. Each element is
                // marked optional, so a nested publisher object may omit any of its keys.
                PublisherSerializer serializer = new PublisherSerializer();
                instance = serializer;
                PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.Teaser.Publisher", (GeneratedSerializer)serializer, 4);
                descriptorBuilder.addElement("name", true);
                descriptorBuilder.addElement("publisherType", true);
                descriptorBuilder.addElement("partner", true);
                descriptorBuilder.addElement("id", true);
                descriptor = (SerialDescriptor)descriptorBuilder;
            }
        }

        /**
         * serializer() returns the shared PublisherSerializer.instance, and the marker overload is
         * what the static Companion field calls.
         */
        public static final class PublisherCompanion {
            private PublisherCompanion() {
            }

            public final KSerializer<Teaser.Publisher> serializer() {
                return Teaser.Publisher.PublisherSerializer.instance;
            }

            public PublisherCompanion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

   /**
    * Top-level serializer for Teaser. Its static block runs when the class is first used, and
    * decoding or encoding a Teaser with a nested show or publisher then loads the nested
    * serializers through their instance fields.
    */
   public static final class TeaserSerializer implements GeneratedSerializer<Teaser> {
        public static final Teaser.TeaserSerializer instance;
        private static final SerialDescriptor descriptor;
        public static final int stableFlag = 8;

        private TeaserSerializer() {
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
            // Positions 2 (IntSerializer), 7 and 10 (BooleanSerializer), 8 (Publisher) and 9
            // (Show) differ from the string positions 0, 1, 3 to 6 and 11. Every entry is wrapped
            // as nullable to match the nullable fields.
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            KSerializer<?>[] serializers = new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(Teaser.Publisher.PublisherSerializer.instance), BuiltinSerializersKt.getNullable(Teaser.Show.ShowSerializer.instance), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(stringSerializer)};
            return serializers;
        }

        @Override
        public final Teaser deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            // Uses getDescriptor() rather than the static field directly; both return the same descriptor.
            SerialDescriptor serialDesc = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(serialDesc);
            // Asked once, right after beginStructure, so the whole decode commits to one of the
            // two paths.
            boolean sequential = input.decodeSequentially();
            // The string and boolean serializers are held in locals and reused for several
            // positions. IntSerializer, Publisher and Show are fetched where they are used.
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            String availableTo = null;
            String broadcastedOn;
            Integer duration;
            String id;
            String shortTitle;
            String longTitle;
            String mediumTitle;
            Boolean personalized;
            Teaser.Publisher publicationService;
            Teaser.Show show;
            Boolean subtitled;
            String type;
            int seen;
            if(sequential) {
                // Reads the twelve elements strictly in index order, with no indices requested.
                // Nested positions 8 and 9 each open and close their own structure inside this
                // one.
                availableTo = input.decodeNullableSerializableElement(serialDesc, 0, stringSerializer, null);
                broadcastedOn = input.decodeNullableSerializableElement(serialDesc, 1, stringSerializer, null);
                duration = input.decodeNullableSerializableElement(serialDesc, 2, IntSerializer.INSTANCE, null);
                id = input.decodeNullableSerializableElement(serialDesc, 3, stringSerializer, null);
                shortTitle = input.decodeNullableSerializableElement(serialDesc, 4, stringSerializer, null);
                longTitle = input.decodeNullableSerializableElement(serialDesc, 5, stringSerializer, null);
                mediumTitle = input.decodeNullableSerializableElement(serialDesc, 6, stringSerializer, null);
                personalized = input.decodeNullableSerializableElement(serialDesc, 7, booleanSerializer, null);
                publicationService = input.decodeNullableSerializableElement(serialDesc, 8, Teaser.Publisher.PublisherSerializer.instance, null);
                show = input.decodeNullableSerializableElement(serialDesc, 9, Teaser.Show.ShowSerializer.instance, null);
                subtitled = input.decodeNullableSerializableElement(serialDesc, 10, booleanSerializer, null);
                type = input.decodeNullableSerializableElement(serialDesc, 11, stringSerializer, null);
                // 4095 sets all twelve bits, so the seen1 constructor keeps every value decoded
                // above.
                seen = 4095;
            } else {
                // availableTo was already set to null at its declaration. The other eleven are
                // cleared here, so absent elements stay null and every local is definitely
                // assigned on both paths.
                boolean reading = true;
                seen = 0;
                broadcastedOn = null;
                duration = null;
                subtitled = null;
                show = null;
                publicationService = null;
                mediumTitle = null;
                type = null;
                personalized = null;
                longTitle = null;
                shortTitle = null;
                id = null;

                while(reading) {
                    int index = input.decodeElementIndex(serialDesc);
                    // Index -1 ends the loop. Indices 0 to 11 store their value and set bit 1 <<
                    // index. Any other index throws UnknownFieldException with that index, which ends the whole
                    // decode instead of skipping the element.
                    switch(index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            // Each case passes the local's current value as previousValue, then
                            // sets that position's bit. A repeated index replaces the value and
                            // leaves the bit set.
                            availableTo = input.decodeNullableSerializableElement(serialDesc, 0, stringSerializer, availableTo);
                            seen |= 1;
                            break;
                        case 1:
                            broadcastedOn = input.decodeNullableSerializableElement(serialDesc, 1, stringSerializer, broadcastedOn);
                            seen |= 2;
                            break;
                        case 2:
                            duration = input.decodeNullableSerializableElement(serialDesc, 2, IntSerializer.INSTANCE, duration);
                            seen |= 4;
                            break;
                        case 3:
                            id = input.decodeNullableSerializableElement(serialDesc, 3, stringSerializer, id);
                            seen |= 8;
                            break;
                        case 4:
                            shortTitle = input.decodeNullableSerializableElement(serialDesc, 4, stringSerializer, shortTitle);
                            seen |= 16;
                            break;
                        case 5:
                            longTitle = input.decodeNullableSerializableElement(serialDesc, 5, stringSerializer, longTitle);
                            seen |= 32;
                            break;
                        case 6:
                            mediumTitle = input.decodeNullableSerializableElement(serialDesc, 6, stringSerializer, mediumTitle);
                            seen |= 64;
                            break;
                        case 7:
                            personalized = input.decodeNullableSerializableElement(serialDesc, 7, booleanSerializer, personalized);
                            seen |= 128;
                            break;
                        case 8:
                            publicationService = input.decodeNullableSerializableElement(serialDesc, 8, Teaser.Publisher.PublisherSerializer.instance, publicationService);
                            seen |= 256;
                            break;
                        case 9:
                            // Decoding show runs ShowSerializer.deserialize in full, including its
                            // own index loop and seen bits, before control returns to this loop.
                            show = input.decodeNullableSerializableElement(serialDesc, 9, Teaser.Show.ShowSerializer.instance, show);
                            seen |= 512;
                            break;
                        case 10:
                            subtitled = input.decodeNullableSerializableElement(serialDesc, 10, booleanSerializer, subtitled);
                            seen |= 1024;
                            break;
                        case 11:
                            type = input.decodeNullableSerializableElement(serialDesc, 11, stringSerializer, type);
                            seen |= 2048;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }

            input.endStructure(serialDesc);
            // Example: input giving only id and show yields seen = 8 | 512 = 520. The constructor
            // keeps id and the nested Show and nulls the other ten fields.
            return new Teaser(seen, availableTo, broadcastedOn, duration, id, shortTitle, longTitle, mediumTitle, personalized, publicationService, show, subtitled, type, (SerializationConstructorMarker)null);
        }

        @Override
        public final void serialize(Encoder encoder, Teaser value) {
            // checkNotNullParameter throws on a null encoder or value before beginStructure, so
            // nothing is written for a null Teaser.
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = this.getDescriptor();
            // writeSelf runs between encoder.beginStructure and output.endStructure, using the same descriptor for all
            // three calls.
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            Teaser.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
        }

        static {
            Teaser.TeaserSerializer serializer = new Teaser.TeaserSerializer();
            instance = serializer;
            // The element count 12 must equal the twelve addElement calls below. Each element is
            // marked optional, so a decoder accepts input with any subset of these keys and the
            // seen bits record which ones appeared.
            PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.Teaser", (GeneratedSerializer)serializer, 12);
            descriptorBuilder.addElement("availableTo", true);
            descriptorBuilder.addElement("broadcastedOn", true);
            descriptorBuilder.addElement("duration", true);
            descriptorBuilder.addElement("id", true);
            descriptorBuilder.addElement("shortTitle", true);
            descriptorBuilder.addElement("longTitle", true);
            descriptorBuilder.addElement("mediumTitle", true);
            descriptorBuilder.addElement("personalized", true);
            descriptorBuilder.addElement("publicationService", true);
            descriptorBuilder.addElement("show", true);
            descriptorBuilder.addElement("subtitled", true);
            descriptorBuilder.addElement("type", true);
            descriptor = (SerialDescriptor)descriptorBuilder;
        }
    }

    public static final class TeaserCompanion {
        private TeaserCompanion() {}

        /**
         * Returns the shared TeaserSerializer.instance, set in that class's static block. The
         * marker overload below is what the outer static Companion field uses.
         */
        public final KSerializer<Teaser> serializer() {
            return Teaser.TeaserSerializer.instance;
        }

        public TeaserCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
