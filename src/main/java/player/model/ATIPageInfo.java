/*
 * Holds a page description made of a required name and seven optional strings, and converts it to
 * and from any kotlinx.serialization format. Companion.serializer hands out the single Serializer,
 * whose descriptor fixes the element order 0 to 7 that every read, write and bit mask here relies
 * on. serialize opens a structure and lets the static write emit only non-default elements.
 * deserialize records which elements arrived in a bit mask and passes it to the seen0 constructor,
 * which fills in defaults for the rest. name defaults to the empty string and every other field to
 * null.
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Encoder;

@Serializable
public final class ATIPageInfo {
   public static final ATIPageInfo.Companion Companion = new ATIPageInfo.Companion(null);
   /**
    * Never null when built through the public constructor, which checks it; hashCode calls
    * name.hashCode() without a null test.
    */
   private final String name;
   private final String level2;
   private final String chapter1;
   private final String chapter2;
   private final String chapter3;
   private final String chapter4;
   private final String customObject;
   private final String customVars;

   public ATIPageInfo(String name, String level2, String chapter1, String chapter2, String chapter3, String chapter4, String customObject, String customVars) {
      // Rejects a null name by throwing, before any field is assigned.
      Intrinsics.checkNotNullParameter(name, "name");
      this.name = name;
      this.level2 = level2;
      this.chapter1 = chapter1;
      this.chapter2 = chapter2;
      this.chapter3 = chapter3;
      this.chapter4 = chapter4;
      this.customObject = customObject;
      this.customVars = customVars;
   }

   // Each set bit of mask replaces the matching argument with its default
   public ATIPageInfo(String name, String level2, String chapter1, String chapter2, String chapter3, String chapter4, String customObject, String customVars, int mask, DefaultConstructorMarker marker) {
      // Bit n stands for parameter n in declaration order, so mask 5 (bit values 1 and 4) turns
      // name into "" and chapter1 into null, while level2 and the rest keep their arguments. A set
      // bit here means "use the default", which is the opposite sense of seen0 in the
      // serialization constructor.
      this((mask & 1) != 0 ? "" : name, (mask & 2) != 0 ? null : level2, (mask & 4) != 0 ? null : chapter1, (mask & 8) != 0 ? null : chapter2,
            (mask & 16) != 0 ? null : chapter3, (mask & 32) != 0 ? null : chapter4, (mask & 64) != 0 ? null : customObject,
            (mask & 128) == 0 ? customVars : null);
   }

   /**
    * Mask 255 has all eight bits set, so every argument is replaced and the result has name "" and
    * seven null fields, whatever nulls are passed.
    */
   public ATIPageInfo() {
      this(null, null, null, null, null, null, null, null, 255, null);
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Returns the shared Serializer.INSTANCE rather than creating a serializer per call.
       */
      public final KSerializer<ATIPageInfo> serializer() {
         return ATIPageInfo.Serializer.INSTANCE;
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   public static final class Serializer implements GeneratedSerializer<ATIPageInfo> {
      /**
       * Declared before the static block so it is already assigned when the block passes it to the
       * descriptor; moving it below would hand the descriptor a null serializer.
       */
      public static final ATIPageInfo.Serializer INSTANCE = new ATIPageInfo.Serializer();
      public static final int fieldCount;
      private static final SerialDescriptor descriptor;

      private Serializer() {
      }

      static {
         // Must equal the number of elements added below.
         fieldCount = 8;
         // Each addElement call assigns the next index, so name is 0 and customVars is 7. These
         // indices match childSerializers, the switch in deserialize, write and both bit masks,
         // and reordering the calls would misroute data. The true flag marks every element
         // optional, so a format may omit any of them.
         PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.ATIPageInfo", INSTANCE, 8);
         generated.addElement("name", true);
         generated.addElement("level2", true);
         generated.addElement("chapter1", true);
         generated.addElement("chapter2", true);
         generated.addElement("chapter3", true);
         generated.addElement("chapter4", true);
         generated.addElement("customObject", true);
         generated.addElement("customVars", true);
         descriptor = generated;
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public KSerializer<?>[] typeParametersSerializers() {
         // The class has no type parameters, so the library default is used.
         return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
      }

      @Override
      public final KSerializer<?>[] childSerializers() {
         // One serializer per element index: name uses the plain string serializer because it is
         // non-null, and the other seven are wrapped by getNullable so null can be encoded.
         StringSerializer stringSerializer = StringSerializer.INSTANCE;
         return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
      }

      @Override
      public final ATIPageInfo deserialize(Decoder decoder){
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         SerialDescriptor desc = this.getDescriptor();
         // seen keeps the element loop running; idx collects one bit per element that was actually
         // decoded.
         boolean seen = false;
         int idx = 0;
         CompositeDecoder composite = decoder.beginStructure(desc);
         // Each local starts at null and is passed as the previous value to the nullable decode
         // calls.
         String name = null;
         String level2 = null;
         String chapter1 = null;
         String chapter2 = null;
         String chapter3 = null;
         String chapter4 = null;
         String customObject = null;
         String customVars = null;
         // When the format guarantees every element in index order, each is read directly and idx
         // is set to 255, marking all eight as present.
         if (composite.decodeSequentially()) {
            name = composite.decodeStringElement(desc, 0);
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            level2 = composite.decodeNullableSerializableElement(desc, 1, stringSerializer, level2);
            chapter1 = composite.decodeNullableSerializableElement(desc, 2, stringSerializer, chapter1);
            chapter2 = composite.decodeNullableSerializableElement(desc, 3, stringSerializer, chapter2);
            chapter3 = composite.decodeNullableSerializableElement(desc, 4, stringSerializer, chapter3);
            chapter4 = composite.decodeNullableSerializableElement(desc, 5, stringSerializer, chapter4);
            customObject = composite.decodeNullableSerializableElement(desc, 6, stringSerializer, customObject);
            customVars = composite.decodeNullableSerializableElement(desc, 7, stringSerializer, customVars);
            idx = 255;
         } else {
            seen = true;

            while(seen) {
               // Returns the index of the next element found in the input, or -1 once the
               // structure has no more; elements may arrive in any order or be absent.
               int index = composite.decodeElementIndex(desc);
               switch(index) {
               case -1:
                  seen = false;
                  break;
               case 0:
                  name = composite.decodeStringElement(desc, 0);
                  // The bit for element n is 1 shifted left by n, so reading chapter2 (index 3)
                  // sets 8.
                  idx |= 1;
                  break;
               case 1:
                  level2 = composite.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, level2);
                  idx |= 2;
                  break;
               case 2:
                  chapter1 = composite.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, chapter1);
                  idx |= 4;
                  break;
               case 3:
                  chapter2 = composite.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, chapter2);
                  idx |= 8;
                  break;
               case 4:
                  chapter3 = composite.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, chapter3);
                  idx |= 16;
                  break;
               case 5:
                  chapter4 = composite.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, chapter4);
                  idx |= 32;
                  break;
               case 6:
                  customObject = composite.decodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, customObject);
                  idx |= 64;
                  break;
               case 7:
                  customVars = composite.decodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, customVars);
                  idx |= 128;
                  break;
               default:
                  // An index outside 0 to 7 throws UnknownFieldException instead of being ignored.
                  throw new UnknownFieldException(index);
               }
            }
         }

         // Called only after the last element is read, so the decoder can close the structure.
         composite.endStructure(desc);
         // idx becomes seen0: an input holding only name and chapter2 gives idx 1 | 8 = 9, so the
         // constructor keeps those two and sets the six others to null.
         return new ATIPageInfo(idx, name, level2, chapter1, chapter2, chapter3, chapter4, customObject, customVars, null);
      }


      @Override
      public final void serialize(Encoder encoder, ATIPageInfo value) {
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(value, "value");
         SerialDescriptor desc = INSTANCE.getDescriptor();
         CompositeEncoder composite = encoder.beginStructure(desc);
         // Each element is written inside the structure opened above and closed below.
         ATIPageInfo.write(value, composite, desc);
         composite.endStructure(desc);
      }
   }

   // Elements holding their default value are written only when the format asks for defaults
   public static final void write(ATIPageInfo self, CompositeEncoder output, SerialDescriptor desc) {
      // name is compared with its default, the empty string, not with null. A name of "" is
      // omitted unless the format asks for defaults, and deserialize restores "" when the element
      // is absent, so the value survives the round trip.
      if (output.shouldEncodeElementDefault(desc, 0) || !Intrinsics.areEqual(self.name, "")) {
         output.encodeStringElement(desc, 0, self.name);
      }

      // For the seven nullable fields the default is null, so only non-null values are written
      // unless defaults are requested.
      if (output.shouldEncodeElementDefault(desc, 1) || self.level2 != null) {
         output.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, self.level2);
      }

      if (output.shouldEncodeElementDefault(desc, 2) || self.chapter1 != null) {
         output.encodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, self.chapter1);
      }

      if (output.shouldEncodeElementDefault(desc, 3) || self.chapter2 != null) {
         output.encodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, self.chapter2);
      }

      if (output.shouldEncodeElementDefault(desc, 4) || self.chapter3 != null) {
         output.encodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, self.chapter3);
      }

      if (output.shouldEncodeElementDefault(desc, 5) || self.chapter4 != null) {
         output.encodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, self.chapter4);
      }

      if (output.shouldEncodeElementDefault(desc, 6) || self.customObject != null) {
         output.encodeNullableSerializableElement(desc, 6, StringSerializer.INSTANCE, self.customObject);
      }

      if (output.shouldEncodeElementDefault(desc, 7) || self.customVars != null) {
         output.encodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, self.customVars);
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ATIPageInfo)) {
         return false;
      } else {
         ATIPageInfo that = (ATIPageInfo)other;
         // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals; fields are
         // compared in declaration order and the first difference returns false.
         if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.level2, that.level2)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.chapter1, that.chapter1)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.chapter2, that.chapter2)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.chapter3, that.chapter3)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.chapter4, that.chapter4)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.customObject, that.customObject)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.customVars, that.customVars)) {
            return false;
         }
      }

      return true;
   }


   @Override
   public int hashCode() {
      // Folds the fields in declaration order with multiplier 31, a null contributing 0, so
      // objects equal under equals get equal hashes.
      int result = this.name.hashCode();
      String value = this.level2;
      int nullHash = 0;
      int part;
      if (value == null) {
         part = 0;
      } else {
         part = value.hashCode();
      }

      // Adds level2 and already multiplies by 31 for the next field; with name hash h and a null
      // level2 this gives (h * 31 + 0) * 31.
      result = (result * 31 + part) * 31;
      value = this.chapter1;
      if (value == null) {
         part = 0;
      } else {
         part = value.hashCode();
      }

      result = (result + part) * 31;
      value = this.chapter2;
      if (value == null) {
         part = 0;
      } else {
         part = value.hashCode();
      }

      result = (result + part) * 31;
      value = this.chapter3;
      if (value == null) {
         part = 0;
      } else {
         part = value.hashCode();
      }

      result = (result + part) * 31;
      value = this.chapter4;
      if (value == null) {
         part = 0;
      } else {
         part = value.hashCode();
      }

      result = (result + part) * 31;
      value = this.customObject;
      if (value == null) {
         part = 0;
      } else {
         part = value.hashCode();
      }

      result = (result + part) * 31;
      value = this.customVars;
      // nullHash is 0, matching the explicit zero used for the earlier null fields.
      part = nullHash;
      if (value != null) {
         part = value.hashCode();
      }

      // The last field is added without a further multiply.
      return result + part;
   }

   @Override
   public String toString() {
      return "ATIPageInfo(name=" + this.name + ", level2=" + this.level2 + ", chapter1=" + this.chapter1 + ", chapter2=" + this.chapter2 + ", chapter3=" + this.chapter3 + ", chapter4=" + this.chapter4 + ", customObject=" + this.customObject + ", customVars=" + this.customVars + ")";
   }

   /**
    * Used by deserialize: a set bit in seen0 means the element was read and its argument is kept,
    * and a clear bit replaces it with the default. For example seen0 = 1 keeps name and leaves the
    * seven others null. No element is required, so no mask check is made.
    */
   public ATIPageInfo(int seen0, String name, String level2, String chapter1, String chapter2, String chapter3, String chapter4, String customObject, String customVars, SerializationConstructorMarker serializationConstructorMarker) {
      if ((seen0 & 1) == 0) {
         name = "";
      }

      this.name = name;
      // optional is reused as a temporary for each of the seven nullable fields.
      String optional;
      if ((seen0 & 2) == 0) {
         optional = null;
      } else {
         optional = level2;
      }

      this.level2 = optional;
      if ((seen0 & 4) == 0) {
         optional = null;
      } else {
         optional = chapter1;
      }

      this.chapter1 = optional;
      if ((seen0 & 8) == 0) {
         optional = null;
      } else {
         optional = chapter2;
      }

      this.chapter2 = optional;
      if ((seen0 & 16) == 0) {
         optional = null;
      } else {
         optional = chapter3;
      }

      this.chapter3 = optional;
      if ((seen0 & 32) == 0) {
         optional = null;
      } else {
         optional = chapter4;
      }

      this.chapter4 = optional;
      if ((seen0 & 64) == 0) {
         optional = null;
      } else {
         optional = customObject;
      }

      this.customObject = optional;
      if ((seen0 & 128) == 0) {
         optional = null;
      } else {
         optional = customVars;
      }

      this.customVars = optional;
   }
}
