/*
 * Holds twenty-one string properties of a clip and converts them to and from any
 * kotlinx.serialization format. Deserialization runs through Serializer.deserialize, which reads
 * elements either in fixed order or by index. It records each element it read as a bit in an int,
 * then hands that bit set to the marker-taking constructor, so absent elements fall back to empty
 * strings. Serialization goes through Serializer.serialize into the static write method, which
 * drops empty values unless the encoder asks for defaults. The descriptor built once in
 * Serializer's static block fixes element indexes 0 to 20, and every bit test, switch case and
 * write call depends on that same order.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Clip metadata; every field defaults to an empty string.
 **/
@Serializable
public final class AGFClipData {
    /**
     * Singleton that gives Java callers the serializer() entry point; it is built through the
     * marker constructor because the no-argument one is private.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Declaration order here matches descriptor indexes 0 to 20 and mask bits 1 << 0 through 1 <<
     * 20; reordering fields without reordering every switch case, bit test and write call would
     * put values into the wrong fields.
     */
    private final String title;
    private final String program;
    private final String assetid;
    private final String length;
    private final String type;
    private final String nolC0;
    private final String nolC2;
    private final String nolC4;
    private final String nolC5;
    private final String nolC7;
    private final String nolC8;
    private final String nolC9;
    private final String nolC10;
    private final String nolC12;
    private final String nolC13;
    private final String nolC14;
    private final String nolC15;
    private final String nolC16;
    private final String nolC18;
    private final String nolC19;
    private final String nolC20;

    // 2097151 sets all 21 bits, so every field takes its default
    public AGFClipData() {
        // The trailing null fills the DefaultConstructorMarker slot; the null field arguments
        // never reach the null checks because every mask bit swaps them for "" first.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 2097151, null);
    }

    /**
     * Stateless singleton pairing the shared descriptor with per-element reads and writes; reach
     * it through INSTANCE or Companion.serializer().
     */
    public static final class Serializer implements GeneratedSerializer<AGFClipData> {
        /**
         * Initialized before the static block below, since static initializers run in textual
         * order, so the descriptor constructor receives a non-null INSTANCE.
         */
        public static final Serializer INSTANCE = new Serializer();
        public static final int stableValue = 8;
        /**
         * Assigned once in the static block and shared by every serialize and deserialize call.
         */
        private static final SerialDescriptor descriptor;

        /**
         * Private so that INSTANCE stays the only instance.
         */
        private Serializer() {
        }

        static {
            // Built once at class load; 21 is the element count and must equal the number of
            // addElement calls that follow. The first argument is the serial name that formats see
            // for this type, independent of this Java package.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.AGFClipData", INSTANCE, 21);
            // The second argument true marks the element optional, so input may omit it and
            // deserialize leaves its bit clear. Element names, not Java field names, are what
            // appear in encoded data, for example nolC0 is read and written as nol_c0.
            serialDescriptor.addElement("title", true);
            serialDescriptor.addElement("program", true);
            serialDescriptor.addElement("assetid", true);
            serialDescriptor.addElement("length", true);
            serialDescriptor.addElement("type", true);
            serialDescriptor.addElement("nol_c0", true);
            serialDescriptor.addElement("nol_c2", true);
            serialDescriptor.addElement("nol_c4", true);
            serialDescriptor.addElement("nol_c5", true);
            serialDescriptor.addElement("nol_c7", true);
            serialDescriptor.addElement("nol_c8", true);
            serialDescriptor.addElement("nol_c9", true);
            serialDescriptor.addElement("nol_c10", true);
            serialDescriptor.addElement("nol_c12", true);
            serialDescriptor.addElement("nol_c13", true);
            serialDescriptor.addElement("nol_c14", true);
            serialDescriptor.addElement("nol_c15", true);
            serialDescriptor.addElement("nol_c16", true);
            serialDescriptor.addElement("nol_c18", true);
            serialDescriptor.addElement("nol_c19", true);
            serialDescriptor.addElement("nol_c20", true);
            descriptor = serialDescriptor;
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // The class has no type parameters, so the library's default implementation is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            // Returns the cached descriptor; the same instance is passed to beginStructure and
            // endStructure on both paths.
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // One String serializer per element in index order; all 21 slots reuse the same
            // singleton because every property is a non-null String.
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        public final AGFClipData deserialize(Decoder decoder) {
            // Throws on a null decoder before any structure is opened.
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            // Opens the object; the matching endStructure call below must run on the same
            // descriptor after all elements are read.
            CompositeDecoder input = decoder.beginStructure(desc);
            // Locals start null; a null survives only when its element never arrives, and then its
            // bit stays clear so the constructor substitutes "" instead.
            String title = null;
            String program = null;
            String assetid = null;
            String length = null;
            String type = null;
            String nolC0 = null;
            String nolC2 = null;
            String nolC4 = null;
            String nolC5 = null;
            String nolC7 = null;
            String nolC8 = null;
            String nolC9 = null;
            String nolC10 = null;
            String nolC12 = null;
            String nolC13 = null;
            String nolC14 = null;
            String nolC15 = null;
            String nolC16 = null;
            String nolC18 = null;
            String nolC19 = null;
            String nolC20 = null;
            // Bit set of elements read: bit k set means element k was decoded. Example: input
            // holding only title and length gives 1 | 8 = 9.
            int i = 0;
            // The decoder returns true only when it supplies every element in descriptor order, so
            // all 21 are read directly without the index loop.
            if (input.decodeSequentially()) {
                title = input.decodeStringElement(desc, 0);
                program = input.decodeStringElement(desc, 1);
                assetid = input.decodeStringElement(desc, 2);
                length = input.decodeStringElement(desc, 3);
                type = input.decodeStringElement(desc, 4);
                nolC0 = input.decodeStringElement(desc, 5);
                nolC2 = input.decodeStringElement(desc, 6);
                nolC4 = input.decodeStringElement(desc, 7);
                nolC5 = input.decodeStringElement(desc, 8);
                nolC7 = input.decodeStringElement(desc, 9);
                nolC8 = input.decodeStringElement(desc, 10);
                nolC9 = input.decodeStringElement(desc, 11);
                nolC10 = input.decodeStringElement(desc, 12);
                nolC12 = input.decodeStringElement(desc, 13);
                nolC13 = input.decodeStringElement(desc, 14);
                nolC14 = input.decodeStringElement(desc, 15);
                nolC15 = input.decodeStringElement(desc, 16);
                nolC16 = input.decodeStringElement(desc, 17);
                nolC18 = input.decodeStringElement(desc, 18);
                nolC19 = input.decodeStringElement(desc, 19);
                nolC20 = input.decodeStringElement(desc, 20);
                // All 21 bits set (2^21 minus 1), so the constructor keeps every decoded value.
                i = 2097151;
            } else {
                boolean decoding = true;
                while (decoding) {
                    // Yields the index of the next element found in the input, in whatever order
                    // the input has them, or -1 once the structure has no more elements.
                    int index = input.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            // End of the object; falls through to endStructure.
                            decoding = false;
                            break;
                        case 0:
                            // If an element appears twice, the later value overwrites the earlier
                            // one and the bit is simply set again.
                            title = input.decodeStringElement(desc, 0);
                            i |= 1;
                            break;
                        case 1:
                            program = input.decodeStringElement(desc, 1);
                            i |= 2;
                            break;
                        case 2:
                            assetid = input.decodeStringElement(desc, 2);
                            i |= 4;
                            break;
                        case 3:
                            length = input.decodeStringElement(desc, 3);
                            i |= 8;
                            break;
                        case 4:
                            type = input.decodeStringElement(desc, 4);
                            i |= 16;
                            break;
                        case 5:
                            nolC0 = input.decodeStringElement(desc, 5);
                            i |= 32;
                            break;
                        case 6:
                            nolC2 = input.decodeStringElement(desc, 6);
                            i |= 64;
                            break;
                        case 7:
                            nolC4 = input.decodeStringElement(desc, 7);
                            i |= 128;
                            break;
                        case 8:
                            nolC5 = input.decodeStringElement(desc, 8);
                            i |= 256;
                            break;
                        case 9:
                            nolC7 = input.decodeStringElement(desc, 9);
                            i |= 512;
                            break;
                        case 10:
                            nolC8 = input.decodeStringElement(desc, 10);
                            i |= 1024;
                            break;
                        case 11:
                            nolC9 = input.decodeStringElement(desc, 11);
                            i |= 2048;
                            break;
                        case 12:
                            nolC10 = input.decodeStringElement(desc, 12);
                            i |= 4096;
                            break;
                        case 13:
                            nolC12 = input.decodeStringElement(desc, 13);
                            i |= 8192;
                            break;
                        case 14:
                            nolC13 = input.decodeStringElement(desc, 14);
                            i |= 16384;
                            break;
                        case 15:
                            nolC14 = input.decodeStringElement(desc, 15);
                            i |= 32768;
                            break;
                        case 16:
                            nolC15 = input.decodeStringElement(desc, 16);
                            i |= 65536;
                            break;
                        case 17:
                            nolC16 = input.decodeStringElement(desc, 17);
                            i |= 131072;
                            break;
                        case 18:
                            nolC18 = input.decodeStringElement(desc, 18);
                            i |= 262144;
                            break;
                        case 19:
                            nolC19 = input.decodeStringElement(desc, 19);
                            i |= 524288;
                            break;
                        case 20:
                            nolC20 = input.decodeStringElement(desc, 20);
                            i |= 1048576;
                            break;
                        default:
                            // Any index outside 0 to 20 aborts decoding with that index;
                            // endStructure is not reached and no instance is built.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Lets the format consume the end of the object; it must come after all element reads.
            input.endStructure(desc);
            // The bit set goes first and the trailing null fills the
            // SerializationConstructorMarker slot that selects this constructor. Example: i = 9
            // keeps the decoded title and length and sets the other 19 fields to "".
            return new AGFClipData(i, title, program, assetid, length, type, nolC0, nolC2, nolC4, nolC5, nolC7, nolC8, nolC9, nolC10, nolC12, nolC13, nolC14, nolC15, nolC16, nolC18, nolC19, nolC20, null);
        }

        @Override
        public final void serialize(Encoder encoder, AGFClipData value) {
            // Both arguments are checked before any output is started.
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            // Element writing is delegated to the static write method between opening and closing
            // the structure, so all default-skipping rules live in one place.
            AGFClipData.write(value, output, desc);
            output.endStructure(desc);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final KSerializer<AGFClipData> serializer() {
            // Always the same singleton, so the descriptor is shared across callers.
            return Serializer.INSTANCE;
        }

        /**
         * Public so the outer class can create the companion; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Fields equal to the empty default are skipped unless the format asks for defaults
    public static final void write(AGFClipData self, CompositeEncoder output, SerialDescriptor descriptor) {
        // An element is written when the encoder requests defaults for that index or its value
        // differs from "". Example: a title of "Intro" is always written, while an empty program
        // is written only if shouldEncodeElementDefault returns true. Skipped elements decode back
        // to "" because their bit stays clear, so values survive a round trip.
        if (output.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(self.title, "")) {
            output.encodeStringElement(descriptor, 0, self.title);
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || !Intrinsics.areEqual(self.program, "")) {
            output.encodeStringElement(descriptor, 1, self.program);
        }
        if (output.shouldEncodeElementDefault(descriptor, 2) || !Intrinsics.areEqual(self.assetid, "")) {
            output.encodeStringElement(descriptor, 2, self.assetid);
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || !Intrinsics.areEqual(self.length, "")) {
            output.encodeStringElement(descriptor, 3, self.length);
        }
        if (output.shouldEncodeElementDefault(descriptor, 4) || !Intrinsics.areEqual(self.type, "")) {
            output.encodeStringElement(descriptor, 4, self.type);
        }
        if (output.shouldEncodeElementDefault(descriptor, 5) || !Intrinsics.areEqual(self.nolC0, "")) {
            output.encodeStringElement(descriptor, 5, self.nolC0);
        }
        if (output.shouldEncodeElementDefault(descriptor, 6) || !Intrinsics.areEqual(self.nolC2, "")) {
            output.encodeStringElement(descriptor, 6, self.nolC2);
        }
        if (output.shouldEncodeElementDefault(descriptor, 7) || !Intrinsics.areEqual(self.nolC4, "")) {
            output.encodeStringElement(descriptor, 7, self.nolC4);
        }
        if (output.shouldEncodeElementDefault(descriptor, 8) || !Intrinsics.areEqual(self.nolC5, "")) {
            output.encodeStringElement(descriptor, 8, self.nolC5);
        }
        if (output.shouldEncodeElementDefault(descriptor, 9) || !Intrinsics.areEqual(self.nolC7, "")) {
            output.encodeStringElement(descriptor, 9, self.nolC7);
        }
        if (output.shouldEncodeElementDefault(descriptor, 10) || !Intrinsics.areEqual(self.nolC8, "")) {
            output.encodeStringElement(descriptor, 10, self.nolC8);
        }
        if (output.shouldEncodeElementDefault(descriptor, 11) || !Intrinsics.areEqual(self.nolC9, "")) {
            output.encodeStringElement(descriptor, 11, self.nolC9);
        }
        if (output.shouldEncodeElementDefault(descriptor, 12) || !Intrinsics.areEqual(self.nolC10, "")) {
            output.encodeStringElement(descriptor, 12, self.nolC10);
        }
        if (output.shouldEncodeElementDefault(descriptor, 13) || !Intrinsics.areEqual(self.nolC12, "")) {
            output.encodeStringElement(descriptor, 13, self.nolC12);
        }
        if (output.shouldEncodeElementDefault(descriptor, 14) || !Intrinsics.areEqual(self.nolC13, "")) {
            output.encodeStringElement(descriptor, 14, self.nolC13);
        }
        if (output.shouldEncodeElementDefault(descriptor, 15) || !Intrinsics.areEqual(self.nolC14, "")) {
            output.encodeStringElement(descriptor, 15, self.nolC14);
        }
        if (output.shouldEncodeElementDefault(descriptor, 16) || !Intrinsics.areEqual(self.nolC15, "")) {
            output.encodeStringElement(descriptor, 16, self.nolC15);
        }
        if (output.shouldEncodeElementDefault(descriptor, 17) || !Intrinsics.areEqual(self.nolC16, "")) {
            output.encodeStringElement(descriptor, 17, self.nolC16);
        }
        if (output.shouldEncodeElementDefault(descriptor, 18) || !Intrinsics.areEqual(self.nolC18, "")) {
            output.encodeStringElement(descriptor, 18, self.nolC18);
        }
        if (output.shouldEncodeElementDefault(descriptor, 19) || !Intrinsics.areEqual(self.nolC19, "")) {
            output.encodeStringElement(descriptor, 19, self.nolC19);
        }
        if (output.shouldEncodeElementDefault(descriptor, 20) || !Intrinsics.areEqual(self.nolC20, "")) {
            // Index 20 is the last element, matching the descriptor's count of 21.
            output.encodeStringElement(descriptor, 20, self.nolC20);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut before any field comparison.
        if (this == other) {
            return true;
        }
        // instanceof also returns false for null, so a null argument never reaches the casts
        // below.
        if (!(other instanceof AGFClipData)) {
            return false;
        }
        AGFClipData clipData = (AGFClipData) other;
        // Compares all 21 fields with null-tolerant equality in declaration order, stopping at the
        // first difference; two instances built with all defaults compare equal.
        if (!Intrinsics.areEqual(this.title, clipData.title) || !Intrinsics.areEqual(this.program, clipData.program) || !Intrinsics.areEqual(this.assetid, clipData.assetid) || !Intrinsics.areEqual(this.length, clipData.length) || !Intrinsics.areEqual(this.type, clipData.type) || !Intrinsics.areEqual(this.nolC0, clipData.nolC0) || !Intrinsics.areEqual(this.nolC2, clipData.nolC2) || !Intrinsics.areEqual(this.nolC4, clipData.nolC4) || !Intrinsics.areEqual(this.nolC5, clipData.nolC5) || !Intrinsics.areEqual(this.nolC7, clipData.nolC7) || !Intrinsics.areEqual(this.nolC8, clipData.nolC8) || !Intrinsics.areEqual(this.nolC9, clipData.nolC9) || !Intrinsics.areEqual(this.nolC10, clipData.nolC10) || !Intrinsics.areEqual(this.nolC12, clipData.nolC12) || !Intrinsics.areEqual(this.nolC13, clipData.nolC13) || !Intrinsics.areEqual(this.nolC14, clipData.nolC14) || !Intrinsics.areEqual(this.nolC15, clipData.nolC15) || !Intrinsics.areEqual(this.nolC16, clipData.nolC16) || !Intrinsics.areEqual(this.nolC18, clipData.nolC18) || !Intrinsics.areEqual(this.nolC19, clipData.nolC19) || !Intrinsics.areEqual(this.nolC20, clipData.nolC20)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field's hash as h = 31 * h + field.hashCode() in declaration order over the
        // same 21 fields equals uses, so equal instances hash alike. It calls hashCode directly,
        // relying on non-null fields, which the checking constructor enforces and deserialize
        // provides by setting a bit only after a string was decoded.
        return (((((((((((((((((((((((((((((((((((((((this.title.hashCode() * 31) + this.program.hashCode()) * 31) + this.assetid.hashCode()) * 31) + this.length.hashCode()) * 31) + this.type.hashCode()) * 31) + this.nolC0.hashCode()) * 31) + this.nolC2.hashCode()) * 31) + this.nolC4.hashCode()) * 31) + this.nolC5.hashCode()) * 31) + this.nolC7.hashCode()) * 31) + this.nolC8.hashCode()) * 31) + this.nolC9.hashCode()) * 31) + this.nolC10.hashCode()) * 31) + this.nolC12.hashCode()) * 31) + this.nolC13.hashCode()) * 31) + this.nolC14.hashCode()) * 31) + this.nolC15.hashCode()) * 31) + this.nolC16.hashCode()) * 31) + this.nolC18.hashCode()) * 31) + this.nolC19.hashCode()) * 31) + this.nolC20.hashCode();
    }

    @Override
    public String toString() {
        // Prints every field under its Java name, not its serial name, in declaration order.
        return "AGFClipData(title=" + this.title + ", program=" + this.program + ", assetid=" + this.assetid + ", length=" + this.length + ", type=" + this.type + ", nolC0=" + this.nolC0 + ", nolC2=" + this.nolC2 + ", nolC4=" + this.nolC4 + ", nolC5=" + this.nolC5 + ", nolC7=" + this.nolC7 + ", nolC8=" + this.nolC8 + ", nolC9=" + this.nolC9 + ", nolC10=" + this.nolC10 + ", nolC12=" + this.nolC12 + ", nolC13=" + this.nolC13 + ", nolC14=" + this.nolC14 + ", nolC15=" + this.nolC15 + ", nolC16=" + this.nolC16 + ", nolC18=" + this.nolC18 + ", nolC19=" + this.nolC19 + ", nolC20=" + this.nolC20 + ")";
    }

    // Used by the serializer; a field whose bit in i is not set gets the empty default
    public AGFClipData(int i, String title, String program, String assetid, String length, String type, String nolC0, String nolC2, String nolC4, String nolC5, String nolC7, String nolC8, String nolC9, String nolC10, String nolC12, String nolC13, String nolC14, String nolC15, String nolC16, String nolC18, String nolC19, String nolC20, SerializationConstructorMarker marker) {
        // One bit test per field; bit values double from 1 up to 1048576, so descriptor index k
        // maps to 1 << k. Example: with i = 9, title and length take their arguments and every
        // other field gets "". No null checks are made on this path.
        if ((i & 1) == 0) {
            this.title = "";
        } else {
            this.title = title;
        }
        if ((i & 2) == 0) {
            this.program = "";
        } else {
            this.program = program;
        }
        if ((i & 4) == 0) {
            this.assetid = "";
        } else {
            this.assetid = assetid;
        }
        if ((i & 8) == 0) {
            this.length = "";
        } else {
            this.length = length;
        }
        if ((i & 16) == 0) {
            this.type = "";
        } else {
            this.type = type;
        }
        if ((i & 32) == 0) {
            this.nolC0 = "";
        } else {
            this.nolC0 = nolC0;
        }
        if ((i & 64) == 0) {
            this.nolC2 = "";
        } else {
            this.nolC2 = nolC2;
        }
        if ((i & 128) == 0) {
            this.nolC4 = "";
        } else {
            this.nolC4 = nolC4;
        }
        if ((i & 256) == 0) {
            this.nolC5 = "";
        } else {
            this.nolC5 = nolC5;
        }
        if ((i & 512) == 0) {
            this.nolC7 = "";
        } else {
            this.nolC7 = nolC7;
        }
        if ((i & 1024) == 0) {
            this.nolC8 = "";
        } else {
            this.nolC8 = nolC8;
        }
        if ((i & 2048) == 0) {
            this.nolC9 = "";
        } else {
            this.nolC9 = nolC9;
        }
        if ((i & 4096) == 0) {
            this.nolC10 = "";
        } else {
            this.nolC10 = nolC10;
        }
        if ((i & 8192) == 0) {
            this.nolC12 = "";
        } else {
            this.nolC12 = nolC12;
        }
        if ((i & 16384) == 0) {
            this.nolC13 = "";
        } else {
            this.nolC13 = nolC13;
        }
        // The operands are only swapped here; it is the same test, with 32768 being bit 15 for
        // nolC14.
        if ((32768 & i) == 0) {
            this.nolC14 = "";
        } else {
            this.nolC14 = nolC14;
        }
        if ((65536 & i) == 0) {
            this.nolC15 = "";
        } else {
            this.nolC15 = nolC15;
        }
        if ((131072 & i) == 0) {
            this.nolC16 = "";
        } else {
            this.nolC16 = nolC16;
        }
        if ((262144 & i) == 0) {
            this.nolC18 = "";
        } else {
            this.nolC18 = nolC18;
        }
        if ((524288 & i) == 0) {
            this.nolC19 = "";
        } else {
            this.nolC19 = nolC19;
        }
        // 1048576 is 1 << 20, the last element nolC20.
        if ((i & 1048576) == 0) {
            this.nolC20 = "";
        } else {
            this.nolC20 = nolC20;
        }
    }

    public AGFClipData(String title, String program, String assetid, String length, String type, String nolC0, String nolC2, String nolC4, String nolC5, String nolC7, String nolC8, String nolC9, String nolC10, String nolC12, String nolC13, String nolC14, String nolC15, String nolC16, String nolC18, String nolC19, String nolC20) {
        // Every argument is checked before any field is assigned, so a null throws and no instance
        // is returned.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(program, "program");
        Intrinsics.checkNotNullParameter(assetid, "assetid");
        Intrinsics.checkNotNullParameter(length, "length");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(nolC0, "nolC0");
        Intrinsics.checkNotNullParameter(nolC2, "nolC2");
        Intrinsics.checkNotNullParameter(nolC4, "nolC4");
        Intrinsics.checkNotNullParameter(nolC5, "nolC5");
        Intrinsics.checkNotNullParameter(nolC7, "nolC7");
        Intrinsics.checkNotNullParameter(nolC8, "nolC8");
        Intrinsics.checkNotNullParameter(nolC9, "nolC9");
        Intrinsics.checkNotNullParameter(nolC10, "nolC10");
        Intrinsics.checkNotNullParameter(nolC12, "nolC12");
        Intrinsics.checkNotNullParameter(nolC13, "nolC13");
        Intrinsics.checkNotNullParameter(nolC14, "nolC14");
        Intrinsics.checkNotNullParameter(nolC15, "nolC15");
        Intrinsics.checkNotNullParameter(nolC16, "nolC16");
        Intrinsics.checkNotNullParameter(nolC18, "nolC18");
        Intrinsics.checkNotNullParameter(nolC19, "nolC19");
        Intrinsics.checkNotNullParameter(nolC20, "nolC20");
        // Values are stored exactly as passed, with no trimming or defaulting.
        this.title = title;
        this.program = program;
        this.assetid = assetid;
        this.length = length;
        this.type = type;
        this.nolC0 = nolC0;
        this.nolC2 = nolC2;
        this.nolC4 = nolC4;
        this.nolC5 = nolC5;
        this.nolC7 = nolC7;
        this.nolC8 = nolC8;
        this.nolC9 = nolC9;
        this.nolC10 = nolC10;
        this.nolC12 = nolC12;
        this.nolC13 = nolC13;
        this.nolC14 = nolC14;
        this.nolC15 = nolC15;
        this.nolC16 = nolC16;
        this.nolC18 = nolC18;
        this.nolC19 = nolC19;
        this.nolC20 = nolC20;
    }

    // A set bit in mask replaces the matching argument with an empty string
    public AGFClipData(String title, String program, String assetid, String length, String type, String nolC0, String nolC2, String nolC4, String nolC5, String nolC7, String nolC8, String nolC9, String nolC10, String nolC12, String nolC13, String nolC14, String nolC15, String nolC16, String nolC18, String nolC19, String nolC20, int mask, DefaultConstructorMarker marker) {
        // The ternaries run before delegating to the checking constructor, so a null argument
        // whose bit is set never reaches the null check. Example: mask 2097151 from the
        // no-argument constructor makes all 21 fields ""; mask 3 replaces only title and program.
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : program, (mask & 4) != 0 ? "" : assetid, (mask & 8) != 0 ? "" : length, (mask & 16) != 0 ? "" : type, (mask & 32) != 0 ? "" : nolC0, (mask & 64) != 0 ? "" : nolC2, (mask & 128) != 0 ? "" : nolC4, (mask & 256) != 0 ? "" : nolC5, (mask & 512) != 0 ? "" : nolC7, (mask & 1024) != 0 ? "" : nolC8, (mask & 2048) != 0 ? "" : nolC9, (mask & 4096) != 0 ? "" : nolC10, (mask & 8192) != 0 ? "" : nolC12, (mask & 16384) != 0 ? "" : nolC13, (32768 & mask) != 0 ? "" : nolC14, (65536 & mask) != 0 ? "" : nolC15, (131072 & mask) != 0 ? "" : nolC16, (262144 & mask) != 0 ? "" : nolC18, (524288 & mask) != 0 ? "" : nolC19, (mask & 1048576) != 0 ? "" : nolC20);
    }
}
