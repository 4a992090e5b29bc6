/*
 * Models a playlist as two lists of PlaylistItem: a main list and a "more of" list, with a current
 * index and an optional title. It also defines six events that extend EldeRioEventBase and travel
 * as JSON: ItemSelected, SetPlaylist, SetCurrentIndex, Skip, SkipToItem and Update. Every
 * serializable class has a companion whose serializer() returns a singleton KSerializer. That
 * serializer's serialize wraps the class's writeSelf between beginStructure and endStructure. Its
 * deserialize gathers the fields into locals with a bitmask of the indices seen and hands them to
 * a constructor that rejects an incomplete mask. SetPlaylist(Playlist) flattens a Playlist into
 * one list plus a divider position, and Update.toPlaylist splits such a list back into two.
 */
package player.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import de.briritra.elderio.lib.EldeRioEventBase;

import java.util.Collection;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.json.Json;

/**
 * Immutable value type: every field is final and set only in a constructor, and the lists are
 * stored as passed in, without a copy.
 */
@Serializable
public final class Playlist {
   public static final int $stable;

   /**
    * Created in the static block. Companion.serializer() is the way callers reach
    * PlaylistSerializer.INSTANCE.
    */
   public static final Playlist.PlaylistCompanion Companion;
   /**
    * Serial index 0. When SetPlaylist(Playlist) flattens this playlist, the size of this list
    * becomes the divider position.
    */
   private final List<PlaylistItem> items;
   /**
    * Serial index 1. SetPlaylist(Playlist) appends these items after items.
    */
   private final List<PlaylistItem> moreOf;
   /**
    * Serial index 2. It is stored without any range check against either list.
    */
   private final int currentIndex;
   /**
    * Serial index 3 and nullable: the constructor does not check it, hashCode maps null to 0, and
    * writeSelf writes it through encodeNullableSerializableElement.
    */
   private final String moreOfTitle;
   /**
    * One slot per descriptor index. Slots 0 and 1 hold the list serializers. Slots 2 and 3 stay
    * null because writeSelf and deserialize handle those elements with their own int and string
    * calls.
    */
   private static final KSerializer<Object>[] $childSerializers;

   public final List<PlaylistItem> getItems() {
      return this.items;
   }

   public final List<PlaylistItem> getMoreOf() {
      return this.moreOf;
   }

   public final int getCurrentIndex() {
      return this.currentIndex;
   }

   public final String getMoreOfTitle() {
      return this.moreOfTitle;
   }

   /**
    * Rejects a null items or moreOf straight away through checkNotNullParameter, which names the
    * parameter. currentIndex and moreOfTitle are taken as they are.
    */
   public Playlist(List<PlaylistItem> items, List<PlaylistItem> moreOf, int currentIndex, String moreOfTitle) {
      super();
      Intrinsics.checkNotNullParameter(items, "items");
      Intrinsics.checkNotNullParameter(moreOf, "moreOf");
      this.items = items;
      this.moreOf = moreOf;
      this.currentIndex = currentIndex;
      this.moreOfTitle = moreOfTitle;
   }

   // Used by the generated serializer; reports an error when a required field is missing.
   public Playlist(int seen, List items, List moreOf, int currentIndex, String moreOfTitle, SerializationConstructorMarker serializationConstructorMarker) {
      // Each bit of seen stands for one field index, so 15 (1+2+4+8) means all four fields were
      // read. For example, seen 13 (binary 1101) lacks bit 2, the moreOf field, so the check fails
      // and throwMissingFieldException receives the seen value and the expected mask.
      if (15 != (seen & 15)) {
         PluginExceptionsKt.throwMissingFieldException(seen, 15, Playlist.PlaylistSerializer.INSTANCE.getDescriptor());
      }

      // These assignments are reached only when the mask check passes, because
      // throwMissingFieldException throws rather than returning.
      this.items = items;
      this.moreOf = moreOf;
      this.currentIndex = currentIndex;
      this.moreOfTitle = moreOfTitle;
   }

   /**
    * PlaylistSerializer reads this array both in deserialize and in childSerializers, so encoding,
    * decoding and the child list all use the same two list serializer instances.
    */
   public static final KSerializer[] getChildSerializers() {
      return $childSerializers;
   }

   /**
    * Playlist is not an event and has no type field, so its indices start at 0. They must stay in
    * step with the desc.addElement calls in PlaylistSerializer and with $childSerializers.
    */
   public static final void writeSelf(Playlist self, CompositeEncoder output, SerialDescriptor serialDesc) {
      KSerializer<Object>[] serializers = $childSerializers;
      // Elements 0 and 1 use the list serializers from $childSerializers, the same slots that
      // PlaylistSerializer.deserialize reads back.
      output.encodeSerializableElement(serialDesc, 0, serializers[0], self.items);
      output.encodeSerializableElement(serialDesc, 1, serializers[1], self.moreOf);
      // currentIndex is a primitive, so it is written directly with no serializer object, which is
      // why its slot in $childSerializers is null.
      output.encodeIntElement(serialDesc, 2, self.currentIndex);
      // StringSerializer.INSTANCE is passed here because slot 3 of $childSerializers is null. The
      // nullable element call writes a null title itself.
      output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.moreOfTitle);
   }

   /**
    * Prints the four fields in declaration order. The lists appear through their own toString.
    */
   public String toString() {
      return "Playlist(items=" + this.items + ", moreOf=" + this.moreOf + ", currentIndex=" + this.currentIndex + ", moreOfTitle=" + this.moreOfTitle + ")";
   }

   /**
    * Combines the same four fields that equals compares, with a multiplier of 31. Example: two
    * empty lists (each has List hash 1), index 0 and a null title give ((1*31+1)*31+0)*31+0 =
    * 30752.
    */
   public int hashCode() {
      int result = this.items.hashCode();
      result = result * 31 + this.moreOf.hashCode();
      result = result * 31 + Integer.hashCode(this.currentIndex);
      result = result * 31 + (this.moreOfTitle == null ? 0 : this.moreOfTitle.hashCode());
      return result;
   }

   /**
    * Compares field by field in declaration order and stops at the first difference.
    * Intrinsics.areEqual treats two nulls as equal, which covers a null moreOfTitle. The lists are
    * compared element by element through List.equals.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Playlist)) {
         return false;
      } else {
         Playlist that = (Playlist)other;
         if (!Intrinsics.areEqual(this.items, that.items)) {
            return false;
         } else if (!Intrinsics.areEqual(this.moreOf, that.moreOf)) {
            return false;
         } else if (this.currentIndex != that.currentIndex) {
            return false;
         } else if (!Intrinsics.areEqual(this.moreOfTitle, that.moreOfTitle)) {
            return false;
         } else {
            return true;
         }
      }
   }

   static {
      // The null marker only selects the public companion constructor, which delegates to the
      // private one.
      Companion = new Playlist.PlaylistCompanion((DefaultConstructorMarker)null);
      $stable = 8;
      // One PlaylistItem.Serializer instance backs both list serializers.
      PlaylistItem.Serializer itemSerializer = PlaylistItem.Serializer.INSTANCE;
      // The array order must follow the descriptor indices: items, moreOf, currentIndex,
      // moreOfTitle.
      $childSerializers = new KSerializer[]{new ArrayListSerializer<>(itemSerializer), new ArrayListSerializer<>(itemSerializer), null, null};
   }

   /**
    * Event reporting a chosen item together with its position and two flags. It serializes as
    * type, item, index, autoplay and afterDivider at indices 0 to 4.
    */
   @Serializable
   public static final class ItemSelected extends EldeRioEventBase {
      /**
       * Set in the static block. toJson uses it to obtain ItemSelectedSerializer.
       */
      public static final ItemSelectedCompanion Companion;
      public static final int $stable;
      /**
       * Serial index 1, encoded and decoded with PlaylistItem.Serializer.INSTANCE.
       */
      private final PlaylistItem item;
      /**
       * Serial index 2, stored without a range check.
       */
      private final int index;
      /**
       * Serial index 3. Its local in deserialize starts as false, but a missing value never gets
       * through, because the constructor rejects the incomplete mask.
       */
      private final boolean autoplay;
      /**
       * Serial index 4, the last bit (16) of the full mask 31.
       */
      private final boolean afterDivider;

      public final int getIndex() {
         return this.index;
      }

      public final boolean getAutoplay() {
         return this.autoplay;
      }

      public final boolean getAfterDivider() {
         return this.afterDivider;
      }

      // Used by the generated serializer; reports an error when a required field is missing.
      public ItemSelected(int seen, String type, PlaylistItem item, int index, boolean autoplay, boolean afterDivider, SerializationConstructorMarker serializationConstructorMarker) {
         // Java requires the super call first, so the base receives seen and type before this
         // class checks its own bits.
         super(seen, type, serializationConstructorMarker);
         // 31 is 1+2+4+8+16, one bit for each of the five elements. For example, seen 29 (binary
         // 11101) lacks bit 2, the item, so the check fails.
         if (31 != (seen & 31)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 31, Playlist.ItemSelected.ItemSelectedSerializer.INSTANCE.getDescriptor());
         }

         this.item = item;
         this.index = index;
         this.autoplay = autoplay;
         this.afterDivider = afterDivider;
      }

      public final PlaylistItem getItem() {
         return this.item;
      }

      public String toString() {
         return "ItemSelected(item=" + this.item + ", index=" + this.index + ", autoplay=" + this.autoplay + ", afterDivider=" + this.afterDivider + ")";
      }

      /**
       * Mixes item, index and both flags with a multiplier of 31, matching the fields that equals
       * compares.
       */
      public int hashCode() {
         int result = this.item.hashCode();
         result = result * 31 + Integer.hashCode(this.index);
         result = result * 31 + Boolean.hashCode(this.autoplay);
         result = result * 31 + Boolean.hashCode(this.afterDivider);
         return result;
      }

      /**
       * Equal only when item (through Intrinsics.areEqual), index and both booleans all match.
       */
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Playlist.ItemSelected)) {
            return false;
         } else {
            ItemSelected that = (Playlist.ItemSelected)other;
            if (!Intrinsics.areEqual(this.item, that.item)) {
               return false;
            } else if (this.index != that.index) {
               return false;
            } else if (this.autoplay != that.autoplay) {
               return false;
            } else if (this.afterDivider != that.afterDivider) {
               return false;
            } else {
               return true;
            }
         }
      }

      public static final void writeSelf(ItemSelected self, CompositeEncoder output, SerialDescriptor serialDesc) {
         // writeBase fills descriptor index 0, the type field, so this event's own fields start at
         // index 1. The indices here must match the desc.addElement order, the decoder's switch cases and
         // the childSerializers() array, or fields would be written under the wrong names.
         EldeRioEventBase.writeBase(self, output, serialDesc);
         // PlaylistItem.Serializer.INSTANCE is used directly, matching slot 1 of
         // childSerializers() and the serializer that deserialize uses for index 1.
         output.encodeSerializableElement(serialDesc, 1, PlaylistItem.Serializer.INSTANCE, self.item);
         output.encodeIntElement(serialDesc, 2, self.index);
         output.encodeBooleanElement(serialDesc, 3, self.autoplay);
         output.encodeBooleanElement(serialDesc, 4, self.afterDivider);
      }

      @Override
      public String toJson() {
         // The Json instance comes from JsonHolder, so every event's toJson shares its
         // configuration.
         Json json = JsonHolder.getJson();
         // Passing the class's own serializer selects ItemSelectedSerializer, whose descriptor
         // fixes the serial name and the field names in the output.
         return json.encodeToString(Playlist.ItemSelected.Companion.serializer(), this);
      }

      static {
         Companion = new Playlist.ItemSelected.ItemSelectedCompanion((DefaultConstructorMarker)null);
         $stable = 8;
      }

      /**
       * Holds only serializer(). The public constructor that takes a DefaultConstructorMarker lets
       * the static block create it.
       */
      public static final class ItemSelectedCompanion {
         public final KSerializer<Playlist.ItemSelected> serializer() {
            return Playlist.ItemSelected.ItemSelectedSerializer.INSTANCE;
         }

         private ItemSelectedCompanion() {
         }

         public ItemSelectedCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
         }
      }

      /**
       * Stateless singleton. The descriptor is built once in the static block and shared by
       * serialize, deserialize and getDescriptor.
       */
      public static final class ItemSelectedSerializer implements GeneratedSerializer<Playlist.ItemSelected> {
         public static final Playlist.ItemSelected.ItemSelectedSerializer INSTANCE;
         private static final SerialDescriptor descriptor;
         public static final int $stable;

         private ItemSelectedSerializer() {
         }

         static {
            // INSTANCE is assigned before the descriptor is built because the descriptor
            // constructor receives it.
            INSTANCE = new Playlist.ItemSelected.ItemSelectedSerializer();
            $stable = 8;
            // The argument 5 must equal the number of desc.addElement calls below. Their order fixes the
            // field index each name gets.
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.Playlist.ItemSelected", INSTANCE, 5);
            // The false argument marks each element as not optional, which is consistent with the
            // constructor demanding every bit of the mask.
            desc.addElement("type", false);
            desc.addElement("item", false);
            desc.addElement("index", false);
            desc.addElement("autoplay", false);
            desc.addElement("afterDivider", false);
            descriptor = desc;
         }

         @Override
         public final Playlist.ItemSelected deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            // Opens the structure. It is closed with endStructure before the object is built.
            CompositeDecoder input = decoder.beginStructure(desc);
            String type = null;
            PlaylistItem item = null;
            int index = 0;
            boolean autoplay = false;
            boolean afterDivider = false;
            int seen = 0;
            // When the decoder reports sequential mode, every element is read once in index order,
            // so the loop is skipped and seen is set straight to the full mask.
            if (input.decodeSequentially()) {
               // Fields come in declaration order.
               type = input.decodeStringElement(desc, 0);
               item = (PlaylistItem)input.decodeSerializableElement(desc, 1, PlaylistItem.Serializer.INSTANCE, null);
               index = input.decodeIntElement(desc, 2);
               autoplay = input.decodeBooleanElement(desc, 3);
               afterDivider = input.decodeBooleanElement(desc, 4);
               seen = 31;
            } else {
               boolean reading = true;
               while(reading) {
                  // Returns the index of the next element in the input, or -1 once the structure
                  // has no more elements.
                  int fieldIndex = input.decodeElementIndex(desc);
                  switch(fieldIndex) {
                  // -1 ends the loop. Any element that never arrived leaves its bit clear for the
                  // constructor to report.
                  case -1:
                     reading = false;
                     break;
                  case 0:
                     type = input.decodeStringElement(desc, 0);
                     // Each case sets bit (1 << index): index 0 sets 1 and index 4 sets 16.
                     seen |= 1;
                     break;
                  case 1:
                     // The earlier item is passed as the previous value, so a repeated key is
                     // decoded with that value at hand. Its bit simply stays set.
                     item = (PlaylistItem)input.decodeSerializableElement(desc, 1, PlaylistItem.Serializer.INSTANCE, item);
                     seen |= 2;
                     break;
                  case 2:
                     index = input.decodeIntElement(desc, 2);
                     seen |= 4;
                     break;
                  case 3:
                     autoplay = input.decodeBooleanElement(desc, 3);
                     seen |= 8;
                     break;
                  case 4:
                     afterDivider = input.decodeBooleanElement(desc, 4);
                     seen |= 16;
                     break;
                  default:
                     // An index outside 0–4 is not part of this descriptor and leads to UnknownFieldException being
                     // thrown with that index.
                     throw new UnknownFieldException(fieldIndex);
                  }
               }
            }

            // Closes the structure before the constructor runs, so a missing-field error is raised
            // after the input has been closed.
            input.endStructure(desc);
            // The constructor takes seen to verify completeness and type for the base class.
            return new Playlist.ItemSelected(seen, type, item, index, autoplay, afterDivider, (SerializationConstructorMarker)null);
         }

         @Override
         public final SerialDescriptor getDescriptor() {
            return descriptor;
         }

         @Override
         public final void serialize(Encoder encoder, Playlist.ItemSelected value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            Playlist.ItemSelected.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
         }

         @Override
         public KSerializer<?>[] typeParametersSerializers() {
            // ItemSelected has no type parameters, so the interface's default answer is returned.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
         }

         @Override
         public final KSerializer<?>[] childSerializers() {
            KSerializer booleanSerializer = BooleanSerializer.INSTANCE;
            return new KSerializer[]{StringSerializer.INSTANCE, PlaylistItem.Serializer.INSTANCE, IntSerializer.INSTANCE, booleanSerializer, booleanSerializer};
         }
      }
   }

   /**
    * Event carrying a playlist flattened into one list. dividerPosition marks where the second
    * part begins, and dividerTitle optionally names that part.
    */
   @Serializable
   public static final class SetPlaylist extends EldeRioEventBase {
      /**
       * Set in the static block. toJson uses it to obtain SetPlaylistSerializer.
       */
      public static final SetPlaylistCompanion Companion;
      public static final int $stable;
      /**
       * Serial index 1. The serializer reads and writes it through slot 1 of $childSerializers.
       */
      private final List<PlaylistItem> items;
      /**
       * Serial index 2, stored without a range check against items.
       */
      private final int currentIndex;
      /**
       * Serial index 3. When built from a Playlist, it equals the number of entries before the
       * "more of" items.
       */
      private final int dividerPosition;
      /**
       * Serial index 4 and nullable. hashCode maps null to 0, and equals compares it through
       * Intrinsics.areEqual.
       */
      private final String dividerTitle;
      /**
       * Only slot 1 is filled, with the list serializer. The other slots stay null because the
       * type, int and string elements are written with their own calls.
       */
      private static final KSerializer<Object>[] $childSerializers;

      // Used by the generated serializer; reports an error when a required field is missing.
      public SetPlaylist(int seen, String type, List items, int currentIndex, int dividerPosition, String dividerTitle, SerializationConstructorMarker serializationConstructorMarker) {
         // The base receives seen and type before this class checks its own bits.
         super(seen, type, serializationConstructorMarker);
         // The mask is 31 for five elements. dividerTitle is nullable yet still required: for
         // example, seen 15 lacks bit 16 and fails, while a dividerTitle key with a null value
         // sets that bit and passes.
         if (31 != (seen & 31)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 31, Playlist.SetPlaylist.SetPlaylistSerializer.INSTANCE.getDescriptor());
         }

         this.items = items;
         this.currentIndex = currentIndex;
         this.dividerPosition = dividerPosition;
         this.dividerTitle = dividerTitle;
      }

      /**
       * Passes the event's type string to the base and rejects a null items list. Neither
       * currentIndex nor dividerPosition is checked against the size of items.
       */
      public SetPlaylist(List<PlaylistItem> items, int currentIndex, int dividerPosition, String dividerTitle) {
         super("Playlist.setPlaylist");
         Intrinsics.checkNotNullParameter(items, "items");
         this.items = items;
         this.currentIndex = currentIndex;
         this.dividerPosition = dividerPosition;
         this.dividerTitle = dividerTitle;
      }

      // Joins items and "more of" items; the divider sits where the "more of" part begins.
      public SetPlaylist(Playlist data) {
         // CollectionsKt.plus builds a new list of items followed by moreOf. For example, items
         // [a,b,c] and moreOf [d,e] give [a,b,c,d,e] with dividerPosition 3. currentIndex is kept
         // unchanged and moreOfTitle becomes dividerTitle.
         this(CollectionsKt.plus((Collection)data.getItems(), data.getMoreOf()), data.getCurrentIndex(), data.getItems().size(), data.getMoreOfTitle());
         Intrinsics.checkNotNullParameter(data, "data");
      }

      /**
       * Read by SetPlaylistSerializer in deserialize and childSerializers, so both use the list
       * serializer that writeSelf uses.
       */
      public static final KSerializer[] getChildSerializers() {
         return $childSerializers;
      }

      /**
       * Prints the four fields in declaration order.
       */
      public String toString() {
         return "Set(items=" + this.items + ", currentIndex=" + this.currentIndex + ", dividerPosition=" + this.dividerPosition + ", dividerTitle=" + this.dividerTitle + ")";
      }

      /**
       * Combines the four fields with a multiplier of 31 and maps a null dividerTitle to 0,
       * matching the fields that equals compares.
       */
      public int hashCode() {
         int result = this.items.hashCode();
         result = result * 31 + Integer.hashCode(this.currentIndex);
         result = result * 31 + Integer.hashCode(this.dividerPosition);
         result = result * 31 + (this.dividerTitle == null ? 0 : this.dividerTitle.hashCode());
         return result;
      }

      /**
       * Compares items element by element, then both ints, then dividerTitle, and stops at the
       * first difference.
       */
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof SetPlaylist)) {
            return false;
         } else {
            SetPlaylist that = (SetPlaylist)other;
            if (!Intrinsics.areEqual(this.items, that.items)) {
               return false;
            } else if (this.currentIndex != that.currentIndex) {
               return false;
            } else if (this.dividerPosition != that.dividerPosition) {
               return false;
            } else if (!Intrinsics.areEqual(this.dividerTitle, that.dividerTitle)) {
               return false;
            } else {
               return true;
            }
         }
      }

      /**
       * The base element goes first at index 0, then items, currentIndex, dividerPosition and
       * dividerTitle at indices 1 to 4.
       */
      public static final void writeSelf(SetPlaylist self, CompositeEncoder output, SerialDescriptor serialDesc) {
         EldeRioEventBase.writeBase(self, output, serialDesc);
         // Uses the list serializer from slot 1 of $childSerializers, the same slot the decoder
         // and childSerializers() read.
         output.encodeSerializableElement(serialDesc, 1, Playlist.SetPlaylist.$childSerializers[1], self.items);
         output.encodeIntElement(serialDesc, 2, self.currentIndex);
         output.encodeIntElement(serialDesc, 3, self.dividerPosition);
         // The nullable element call writes a null dividerTitle itself. StringSerializer.INSTANCE
         // handles only non-null values.
         output.encodeNullableSerializableElement(serialDesc, 4, StringSerializer.INSTANCE, self.dividerTitle);
      }

      @Override
      public String toJson() {
         // Serializes this event with its own serializer through the shared Json instance from
         // JsonHolder.
         Json json = JsonHolder.getJson();
         return json.encodeToString(Playlist.SetPlaylist.Companion.serializer(), this);
      }

      static {
         Companion = new Playlist.SetPlaylist.SetPlaylistCompanion((DefaultConstructorMarker)null);
         $stable = 8;
         // The array size 5 matches the descriptor's element count. Only index 1 needs a
         // serializer object.
         $childSerializers = new KSerializer[]{null, new ArrayListSerializer<>(PlaylistItem.Serializer.INSTANCE), null, null, null};
      }

      /**
       * Holds only serializer(). The static block builds it through the marker constructor.
       */
      public static final class SetPlaylistCompanion {
         public final KSerializer<Playlist.SetPlaylist> serializer() {
            return Playlist.SetPlaylist.SetPlaylistSerializer.INSTANCE;
         }

         private SetPlaylistCompanion() {
         }

         public SetPlaylistCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
         }
      }

      /**
       * Stateless singleton. The descriptor is built once and shared by every call.
       */
      public static final class SetPlaylistSerializer implements GeneratedSerializer<Playlist.SetPlaylist> {
         public static final Playlist.SetPlaylist.SetPlaylistSerializer INSTANCE;
         private static final SerialDescriptor descriptor;
         public static final int $stable;

         private SetPlaylistSerializer() {
         }

         static {
            INSTANCE = new Playlist.SetPlaylist.SetPlaylistSerializer();
            $stable = 8;
            // The serial name ends in "Set", not "SetPlaylist". It is fixed by this literal, so
            // renaming the class leaves it unchanged. The argument 5 must equal the number of
            // desc.addElement calls that follow.
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.Playlist.Set", INSTANCE, 5);
            // Elements 0 to 4 get their indices from the order of these calls. All are marked not
            // optional.
            desc.addElement("type", false);
            desc.addElement("items", false);
            desc.addElement("currentIndex", false);
            desc.addElement("dividerPosition", false);
            desc.addElement("dividerTitle", false);
            descriptor = desc;
         }

         @Override
         public final Playlist.SetPlaylist deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            // Fetches the shared array once, so both branches decode items with the serializer in
            // slot 1.
            KSerializer[] childSerializers = Playlist.SetPlaylist.getChildSerializers();
            String type = null;
            List items = null;
            int currentIndex = 0;
            int dividerPosition = 0;
            String dividerTitle = null;
            int seen = 0;
            if (input.decodeSequentially()) {
               // Fields come in declaration order.
               type = input.decodeStringElement(desc, 0);
               items = (List)input.decodeSerializableElement(desc, 1, childSerializers[1], null);
               currentIndex = input.decodeIntElement(desc, 2);
               dividerPosition = input.decodeIntElement(desc, 3);
               // A null title decodes as null here and still counts as present in the full mask.
               dividerTitle = (String)input.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, null);
               seen = 31;
            } else {
               boolean reading = true;
               while(reading) {
                  int fieldIndex = input.decodeElementIndex(desc);
                  switch(fieldIndex) {
                  case -1:
                     reading = false;
                     break;
                  case 0:
                     type = input.decodeStringElement(desc, 0);
                     seen |= 1;
                     break;
                  case 1:
                     // The list read earlier is passed as the previous value when the key repeats.
                     // Its bit stays set.
                     items = (List)input.decodeSerializableElement(desc, 1, childSerializers[1], items);
                     seen |= 2;
                     break;
                  case 2:
                     currentIndex = input.decodeIntElement(desc, 2);
                     seen |= 4;
                     break;
                  case 3:
                     dividerPosition = input.decodeIntElement(desc, 3);
                     seen |= 8;
                     break;
                  case 4:
                     // The nullable element call accepts a null value, and bit 16 is set either
                     // way.
                     dividerTitle = (String)input.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, dividerTitle);
                     seen |= 16;
                     break;
                  default:
                     throw new UnknownFieldException(fieldIndex);
                  }
               }
            }

            input.endStructure(desc);
            // The constructor checks the mask of 31 before storing any field.
            return new Playlist.SetPlaylist(seen, type, items, currentIndex, dividerPosition, dividerTitle, (SerializationConstructorMarker)null);
         }

         @Override
         public final SerialDescriptor getDescriptor() {
            return descriptor;
         }

         @Override
         public final void serialize(Encoder encoder, Playlist.SetPlaylist value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            Playlist.SetPlaylist.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
         }

         @Override
         public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
         }

         @Override
         public final KSerializer<?>[] childSerializers() {
            KSerializer itemsSerializer = Playlist.SetPlaylist.getChildSerializers()[1];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            KSerializer titleSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
            return new KSerializer[]{stringSerializer, itemsSerializer, IntSerializer.INSTANCE, IntSerializer.INSTANCE, titleSerializer};
         }
      }
   }

   /**
    * Event carrying only a new current index. It serializes as type at index 0 and currentIndex at
    * index 1.
    */
   @Serializable
   public static final class SetCurrentIndex extends EldeRioEventBase {
      public static final SetCurrentIndexCompanion Companion;
      /**
       * Serial index 1, stored without any range check.
       */
      private final int currentIndex;

      // Used by the generated serializer; reports an error when a required field is missing.
      public SetCurrentIndex(int seen, String type, int currentIndex, SerializationConstructorMarker serializationConstructorMarker) {
         // The base receives seen and type before the two-bit check runs.
         super(seen, type, serializationConstructorMarker);
         // 3 covers bits 1 (type) and 2 (currentIndex). For example, seen 1 means only type
         // arrived, so the check fails.
         if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, Playlist.SetCurrentIndex.SetCurrentIndexSerializer.INSTANCE.getDescriptor());
         }

         this.currentIndex = currentIndex;
      }

      /**
       * Passes the event's type string to the base. Any int is accepted, including a negative one.
       */
      public SetCurrentIndex(int currentIndex) {
         super("Playlist.setCurrentIndex");
         this.currentIndex = currentIndex;
      }

      public String toString() {
         return "SetCurrentIndex(currentIndex=" + this.currentIndex + ")";
      }

      /**
       * Integer.hashCode returns the int itself, so an index of 5 hashes to 5.
       */
      public int hashCode() {
         return Integer.hashCode(this.currentIndex);
      }

      /**
       * Equal exactly when the two indices match.
       */
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof SetCurrentIndex)) {
            return false;
         } else {
            SetCurrentIndex that = (SetCurrentIndex)other;
            if (this.currentIndex != that.currentIndex) {
               return false;
            } else {
               return true;
            }
         }
      }

      /**
       * Only one element follows the base, at index 1.
       */
      public static final void writeSelf(SetCurrentIndex self, CompositeEncoder output, SerialDescriptor serialDesc) {
         EldeRioEventBase.writeBase(self, output, serialDesc);
         output.encodeIntElement(serialDesc, 1, self.currentIndex);
      }

      @Override
      public String toJson() {
         // Uses the shared Json instance and this class's own serializer.
         Json json = JsonHolder.getJson();
         return json.encodeToString(Playlist.SetCurrentIndex.Companion.serializer(), this);
      }

      static {
         // The only static state here is the companion.
         Companion = new Playlist.SetCurrentIndex.SetCurrentIndexCompanion((DefaultConstructorMarker)null);
      }

      /**
       * Holds only serializer().
       */
      public static final class SetCurrentIndexCompanion {
         public final KSerializer<Playlist.SetCurrentIndex> serializer() {
            return Playlist.SetCurrentIndex.SetCurrentIndexSerializer.INSTANCE;
         }

         private SetCurrentIndexCompanion() {
         }

         public SetCurrentIndexCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
         }
      }

      /**
       * Stateless singleton with a two-element descriptor.
       */
      public static final class SetCurrentIndexSerializer implements GeneratedSerializer<Playlist.SetCurrentIndex> {
         public static final Playlist.SetCurrentIndex.SetCurrentIndexSerializer INSTANCE;
         private static final SerialDescriptor descriptor;
         public static final int $stable;

         private SetCurrentIndexSerializer() {
         }

         static {
            INSTANCE = new Playlist.SetCurrentIndex.SetCurrentIndexSerializer();
            $stable = 8;
            // The count of 2 matches the two addElement calls: type and currentIndex.
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.Playlist.SetCurrentIndex", INSTANCE, 2);
            desc.addElement("type", false);
            desc.addElement("currentIndex", false);
            descriptor = desc;
         }

         @Override
         public final Playlist.SetCurrentIndex deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            String type = null;
            int currentIndex = 0;
            int seen = 0;
            if (input.decodeSequentially()) {
               // Fields come in declaration order.
               type = input.decodeStringElement(desc, 0);
               currentIndex = input.decodeIntElement(desc, 1);
               // Sequential mode reads both elements, so both bits are set at once.
               seen = 3;
            } else {
               boolean reading = true;
               while(reading) {
                  int fieldIndex = input.decodeElementIndex(desc);
                  switch(fieldIndex) {
                  case -1:
                     reading = false;
                     break;
                  case 0:
                     type = input.decodeStringElement(desc, 0);
                     seen |= 1;
                     break;
                  case 1:
                     currentIndex = input.decodeIntElement(desc, 1);
                     seen |= 2;
                     break;
                  default:
                     // Any index other than 0 or 1 falls outside this two-element descriptor.
                     throw new UnknownFieldException(fieldIndex);
                  }
               }
            }

            input.endStructure(desc);
            // The constructor verifies seen before storing currentIndex.
            return new Playlist.SetCurrentIndex(seen, type, currentIndex, (SerializationConstructorMarker)null);
         }

         @Override
         public final SerialDescriptor getDescriptor() {
            return descriptor;
         }

         @Override
         public final void serialize(Encoder encoder, Playlist.SetCurrentIndex value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            Playlist.SetCurrentIndex.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
         }

         @Override
         public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
         }

         @Override
         public final KSerializer<?>[] childSerializers() {
            // Index 0 is the type string and index 1 the int.
            return new KSerializer[]{StringSerializer.INSTANCE, IntSerializer.INSTANCE};
         }
      }
   }

   /**
    * Event carrying one flag for the direction of a skip. It serializes as type and forward.
    */
   @Serializable
   public static final class Skip extends EldeRioEventBase {
      public static final SkipCompanion Companion;
      /**
       * Serial index 1.
       */
      private final boolean forward;

      // Used by the generated serializer; reports an error when a required field is missing.
      public Skip(int seen, String type, boolean forward, SerializationConstructorMarker serializationConstructorMarker) {
         super(seen, type, serializationConstructorMarker);
         // 3 needs both type (bit 1) and forward (bit 2). Without forward, the false default in
         // deserialize is never stored.
         if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, Playlist.Skip.SkipSerializer.INSTANCE.getDescriptor());
         }

         this.forward = forward;
      }

      /**
       * Passes the event's type string to the base and stores the flag.
       */
      public Skip(boolean forward) {
         super("Playlist.skip");
         this.forward = forward;
      }

      public String toString() {
         return "Skip(forward=" + this.forward + ")";
      }

      /**
       * Boolean.hashCode gives 1231 for true and 1237 for false, so there are only two possible
       * hashes.
       */
      public int hashCode() {
         return Boolean.hashCode(this.forward);
      }

      /**
       * Equal exactly when both flags match.
       */
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Skip)) {
            return false;
         } else {
            Skip that = (Skip)other;
            if (this.forward != that.forward) {
               return false;
            } else {
               return true;
            }
         }
      }

      public static final void writeSelf(Skip self, CompositeEncoder output, SerialDescriptor serialDesc) {
         EldeRioEventBase.writeBase(self, output, serialDesc);
         // The flag is written at index 1, right after the base element.
         output.encodeBooleanElement(serialDesc, 1, self.forward);
      }

      @Override
      public String toJson() {
         // Uses the shared Json instance and SkipSerializer.
         Json json = JsonHolder.getJson();
         return json.encodeToString(Playlist.Skip.Companion.serializer(), this);
      }

      static {
         Companion = new Playlist.Skip.SkipCompanion((DefaultConstructorMarker)null);
      }

      /**
       * Holds only serializer().
       */
      public static final class SkipCompanion {
         public final KSerializer<Playlist.Skip> serializer() {
            return Playlist.Skip.SkipSerializer.INSTANCE;
         }

         private SkipCompanion() {
         }

         public SkipCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
         }
      }

      /**
       * Stateless singleton with a two-element descriptor.
       */
      public static final class SkipSerializer implements GeneratedSerializer<Playlist.Skip> {
         public static final Playlist.Skip.SkipSerializer INSTANCE;
         private static final SerialDescriptor descriptor;
         public static final int $stable;

         private SkipSerializer() {
         }

         static {
            INSTANCE = new Playlist.Skip.SkipSerializer();
            $stable = 8;
            // Two elements: type and forward.
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.Playlist.Skip", INSTANCE, 2);
            desc.addElement("type", false);
            desc.addElement("forward", false);
            descriptor = desc;
         }

         @Override
         public final Playlist.Skip deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            String type = null;
            boolean forward = false;
            int seen = 0;
            if (input.decodeSequentially()) {
               // Fields come in declaration order.
               type = input.decodeStringElement(desc, 0);
               forward = input.decodeBooleanElement(desc, 1);
               // Sequential mode sets both bits, 1 and 2, at once.
               seen = 3;
            } else {
               boolean reading = true;
               while(reading) {
                  int fieldIndex = input.decodeElementIndex(desc);
                  switch(fieldIndex) {
                  case -1:
                     reading = false;
                     break;
                  case 0:
                     type = input.decodeStringElement(desc, 0);
                     seen |= 1;
                     break;
                  case 1:
                     forward = input.decodeBooleanElement(desc, 1);
                     seen |= 2;
                     break;
                  default:
                     // Only 0, 1 and -1 are valid indices for this descriptor.
                     throw new UnknownFieldException(fieldIndex);
                  }
               }
            }

            input.endStructure(desc);
            // The constructor checks that seen contains 3 before storing forward.
            return new Playlist.Skip(seen, type, forward, (SerializationConstructorMarker)null);
         }

         @Override
         public final SerialDescriptor getDescriptor() {
            return descriptor;
         }

         @Override
         public final void serialize(Encoder encoder, Playlist.Skip value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            Playlist.Skip.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
         }

         @Override
         public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
         }

         @Override
         public final KSerializer<?>[] childSerializers() {
            // Index 0 is the type string and index 1 the boolean.
            return new KSerializer[]{StringSerializer.INSTANCE, BooleanSerializer.INSTANCE};
         }
      }
   }

   /**
    * Event naming an item by its string id. It serializes as type and id.
    */
   @Serializable
   public static final class SkipToItem extends EldeRioEventBase {
      public static final SkipToItemCompanion Companion;
      /**
       * Serial index 1. It is written with encodeStringElement, so the serial form has no null
       * option for it.
       */
      private final String id;

      // Used by the generated serializer; reports an error when a required field is missing.
      public SkipToItem(int seen, String type, String id, SerializationConstructorMarker serializationConstructorMarker) {
         super(seen, type, serializationConstructorMarker);
         // Both bits are required. Input without an id fails here instead of leaving the field
         // null.
         if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, Playlist.SkipToItem.SkipToItemSerializer.INSTANCE.getDescriptor());
         }

         this.id = id;
      }

      /**
       * Rejects a null id straight away, before it can reach hashCode.
       */
      public SkipToItem(String id) {
         super("Playlist.skipToItem");
         Intrinsics.checkNotNullParameter(id, "id");
         this.id = id;
      }

      public String toString() {
         return "SkipToItem(id=" + this.id + ")";
      }

      /**
       * Delegates to the id's own hash, since id is the only field.
       */
      public int hashCode() {
         return this.id.hashCode();
      }

      /**
       * Equal when the ids are equal.
       */
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof SkipToItem)) {
            return false;
         } else {
            SkipToItem that = (SkipToItem)other;
            if (!Intrinsics.areEqual(this.id, that.id)) {
               return false;
            } else {
               return true;
            }
         }
      }

      public static final void writeSelf(SkipToItem self, CompositeEncoder output, SerialDescriptor serialDesc) {
         EldeRioEventBase.writeBase(self, output, serialDesc);
         // The id is written as a plain string element at index 1.
         output.encodeStringElement(serialDesc, 1, self.id);
      }

      @Override
      public String toJson() {
         Json json = JsonHolder.getJson();
         // Uses the shared Json instance and SkipToItemSerializer.
         return json.encodeToString(Playlist.SkipToItem.Companion.serializer(), this);
      }

      static {
         Companion = new Playlist.SkipToItem.SkipToItemCompanion((DefaultConstructorMarker)null);
      }

      /**
       * Holds only serializer().
       */
      public static final class SkipToItemCompanion {
         public final KSerializer<Playlist.SkipToItem> serializer() {
            return Playlist.SkipToItem.SkipToItemSerializer.INSTANCE;
         }

         private SkipToItemCompanion() {
         }

         public SkipToItemCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
         }
      }

      /**
       * Stateless singleton with a two-element descriptor.
       */
      public static final class SkipToItemSerializer implements GeneratedSerializer<Playlist.SkipToItem> {
         public static final Playlist.SkipToItem.SkipToItemSerializer INSTANCE;
         private static final SerialDescriptor descriptor;
         public static final int $stable;

         private SkipToItemSerializer() {
         }

         static {
            INSTANCE = new Playlist.SkipToItem.SkipToItemSerializer();
            $stable = 8;
            // Two elements: type and id.
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.Playlist.SkipToItem", INSTANCE, 2);
            desc.addElement("type", false);
            desc.addElement("id", false);
            descriptor = desc;
         }

         @Override
         public final Playlist.SkipToItem deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            String type = null;
            String id = null;
            int seen = 0;
            if (input.decodeSequentially()) {
               // Fields come in declaration order.
               type = input.decodeStringElement(desc, 0);
               id = input.decodeStringElement(desc, 1);
               // Sequential mode reads both strings, so both bits are set.
               seen = 3;
            } else {
               boolean reading = true;
               while(reading) {
                  int fieldIndex = input.decodeElementIndex(desc);
                  switch(fieldIndex) {
                  case -1:
                     reading = false;
                     break;
                  case 0:
                     type = input.decodeStringElement(desc, 0);
                     seen |= 1;
                     break;
                  case 1:
                     id = input.decodeStringElement(desc, 1);
                     seen |= 2;
                     break;
                  default:
                     // Any index other than 0 or 1 lies outside this descriptor.
                     throw new UnknownFieldException(fieldIndex);
                  }
               }
            }

            input.endStructure(desc);
            // The constructor checks the mask before storing id.
            return new Playlist.SkipToItem(seen, type, id, (SerializationConstructorMarker)null);
         }

         @Override
         public final SerialDescriptor getDescriptor() {
            return descriptor;
         }

         @Override
         public final void serialize(Encoder encoder, Playlist.SkipToItem value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            Playlist.SkipToItem.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
         }

         @Override
         public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
         }

         @Override
         public final KSerializer<?>[] childSerializers() {
            // A single StringSerializer instance serves both index 0 and index 1.
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{stringSerializer, stringSerializer};
         }
      }
   }

   /**
    * Event carrying a flattened playlist with a divider position but no title. It serializes as
    * type, items, currentIndex and dividerPosition.
    */
   @Serializable
   public static final class Update extends EldeRioEventBase {
      public static final UpdateCompanion Companion;
      public static final int $stable;
      /**
       * Serial index 1. The serializer reads and writes it through slot 1 of $childSerializers.
       */
      private final List<PlaylistItem> items;
      /**
       * Serial index 2, passed unchanged into toPlaylist.
       */
      private final int currentIndex;
      /**
       * Serial index 3. toPlaylist splits items at this position.
       */
      private final int dividerPosition;
      /**
       * Only slot 1 is filled, with the list serializer.
       */
      private static final KSerializer<Object>[] $childSerializers;

      // Used by the generated serializer; reports an error when a required field is missing.
      public Update(int seen, String type, List items, int currentIndex, int dividerPosition, SerializationConstructorMarker serializationConstructorMarker) {
         // The base receives seen and type first.
         super(seen, type, serializationConstructorMarker);
         // 15 covers four elements. For example, seen 7 lacks bit 8, the dividerPosition, so the
         // check fails.
         if (15 != (seen & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 15, Playlist.Update.UpdateSerializer.INSTANCE.getDescriptor());
         }

         this.items = items;
         this.currentIndex = currentIndex;
         this.dividerPosition = dividerPosition;
      }

      /**
       * Read by UpdateSerializer so that decoding and the child list use the list serializer that
       * writeSelf uses.
       */
      public static final KSerializer[] getChildSerializers() {
         return $childSerializers;
      }

      // Items before the divider become the playlist items, the rest its "more of" part.
      public final Playlist toPlaylist(String moreOfTitle) {
         // subList returns views backed by items, not copies. With 5 items and dividerPosition 3,
         // the result holds indices 0–2 and 3–4. A position of 0 or of items.size() leaves one
         // list empty. A negative position, or one above the size, makes subList throw
         // IndexOutOfBoundsException. The title comes from the caller because Update carries none.
         return new Playlist(this.items.subList(0, this.dividerPosition), this.items.subList(this.dividerPosition, this.items.size()), this.currentIndex, moreOfTitle);
      }

      /**
       * Prints the three fields in declaration order.
       */
      public String toString() {
         return "Update(items=" + this.items + ", currentIndex=" + this.currentIndex + ", dividerPosition=" + this.dividerPosition + ")";
      }

      /**
       * Combines items, currentIndex and dividerPosition with a multiplier of 31, matching equals.
       */
      public int hashCode() {
         int result = this.items.hashCode();
         result = result * 31 + Integer.hashCode(this.currentIndex);
         result = result * 31 + Integer.hashCode(this.dividerPosition);
         return result;
      }

      /**
       * Compares items element by element, then both ints.
       */
      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Update)) {
            return false;
         } else {
            Update that = (Update)other;
            if (!Intrinsics.areEqual(this.items, that.items)) {
               return false;
            } else if (this.currentIndex != that.currentIndex) {
               return false;
            } else if (this.dividerPosition != that.dividerPosition) {
               return false;
            } else {
               return true;
            }
         }
      }

      /**
       * The base goes at index 0, then the list and the two ints at indices 1 to 3.
       */
      public static final void writeSelf(Update self, CompositeEncoder output, SerialDescriptor serialDesc) {
         EldeRioEventBase.writeBase(self, output, serialDesc);
         output.encodeSerializableElement(serialDesc, 1, Playlist.Update.$childSerializers[1], self.items);
         output.encodeIntElement(serialDesc, 2, self.currentIndex);
         output.encodeIntElement(serialDesc, 3, self.dividerPosition);
      }

      @Override
      public String toJson() {
         // Uses the shared Json instance and UpdateSerializer.
         Json json = JsonHolder.getJson();
         return json.encodeToString(Playlist.Update.Companion.serializer(), this);
      }

      static {
         Companion = new Playlist.Update.UpdateCompanion((DefaultConstructorMarker)null);
         $stable = 8;
         // The array size 4 matches the descriptor's element count.
         $childSerializers = new KSerializer[]{null, new ArrayListSerializer<>(PlaylistItem.Serializer.INSTANCE), null, null};
      }

      /**
       * Holds only serializer().
       */
      public static final class UpdateCompanion {
         public final KSerializer<Playlist.Update> serializer() {
            return Playlist.Update.UpdateSerializer.INSTANCE;
         }

         private UpdateCompanion() {
         }

         public UpdateCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
         }
      }

      /**
       * Stateless singleton with a four-element descriptor.
       */
      public static final class UpdateSerializer implements GeneratedSerializer<Playlist.Update> {
         public static final Playlist.Update.UpdateSerializer INSTANCE;
         private static final SerialDescriptor descriptor;
         public static final int $stable;

         private UpdateSerializer() {
         }

         static {
            INSTANCE = new Playlist.Update.UpdateSerializer();
            $stable = 8;
            // The count of 4 matches the addElement calls that follow.
            PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.Playlist.Update", INSTANCE, 4);
            desc.addElement("type", false);
            desc.addElement("items", false);
            desc.addElement("currentIndex", false);
            desc.addElement("dividerPosition", false);
            descriptor = desc;
         }

         @Override
         public final Playlist.Update deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            // Fetched once so that both branches use slot 1 for items.
            KSerializer[] childSerializers = Playlist.Update.getChildSerializers();
            String type = null;
            List items = null;
            int currentIndex = 0;
            int dividerPosition = 0;
            int seen = 0;
            if (input.decodeSequentially()) {
               // Fields come in declaration order.
               type = input.decodeStringElement(desc, 0);
               items = (List)input.decodeSerializableElement(desc, 1, childSerializers[1], null);
               currentIndex = input.decodeIntElement(desc, 2);
               dividerPosition = input.decodeIntElement(desc, 3);
               // Sequential mode sets all four bits, 1+2+4+8.
               seen = 15;
            } else {
               boolean reading = true;
               while(reading) {
                  int fieldIndex = input.decodeElementIndex(desc);
                  switch(fieldIndex) {
                  case -1:
                     reading = false;
                     break;
                  case 0:
                     type = input.decodeStringElement(desc, 0);
                     seen |= 1;
                     break;
                  case 1:
                     // Passes the earlier list as the previous value when the key repeats.
                     items = (List)input.decodeSerializableElement(desc, 1, childSerializers[1], items);
                     seen |= 2;
                     break;
                  case 2:
                     currentIndex = input.decodeIntElement(desc, 2);
                     seen |= 4;
                     break;
                  case 3:
                     dividerPosition = input.decodeIntElement(desc, 3);
                     seen |= 8;
                     break;
                  default:
                     throw new UnknownFieldException(fieldIndex);
                  }
               }
            }

            input.endStructure(desc);
            // The constructor verifies the mask of 15 before storing the fields.
            return new Playlist.Update(seen, type, items, currentIndex, dividerPosition, (SerializationConstructorMarker)null);
         }

         @Override
         public final SerialDescriptor getDescriptor() {
            return descriptor;
         }

         @Override
         public final void serialize(Encoder encoder, Playlist.Update value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder output = encoder.beginStructure(serialDesc);
            Playlist.Update.writeSelf(value, output, serialDesc);
            output.endStructure(serialDesc);
         }

         @Override
         public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
         }

         @Override
         public final KSerializer<?>[] childSerializers() {
            KSerializer itemsSerializer = Playlist.Update.getChildSerializers()[1];
            return new KSerializer[]{StringSerializer.INSTANCE, itemsSerializer, IntSerializer.INSTANCE, IntSerializer.INSTANCE};
         }
      }
   }

   /**
    * Holds only serializer(). The static block of Playlist creates it.
    */
   public static final class PlaylistCompanion {
      public final KSerializer<Playlist> serializer() {
         return Playlist.PlaylistSerializer.INSTANCE;
      }

      private PlaylistCompanion() {
      }

      public PlaylistCompanion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }

   /**
    * Stateless singleton. Its descriptor has no type element, so the four fields occupy indices 0
    * to 3.
    */
   public static final class PlaylistSerializer implements GeneratedSerializer<Playlist> {
      public static final Playlist.PlaylistSerializer INSTANCE;
      private static final SerialDescriptor descriptor;
      public static final int $stable;

      private PlaylistSerializer() {
      }

      static {
         // INSTANCE comes first because the descriptor constructor receives it.
         INSTANCE = new Playlist.PlaylistSerializer();
         $stable = 8;
         // The argument 4 must equal the number of desc.addElement calls. Items is index 0 here because
         // there is no type field.
         PluginGeneratedSerialDescriptor desc = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.Playlist", INSTANCE, 4);
         // Indices follow this call order. All four elements are marked not optional.
         desc.addElement("items", false);
         desc.addElement("moreOf", false);
         desc.addElement("currentIndex", false);
         desc.addElement("moreOfTitle", false);
         descriptor = desc;
      }

      @Override
      public final Playlist deserialize(Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         SerialDescriptor desc = descriptor;
         CompositeDecoder input = decoder.beginStructure(desc);
         // Reading the shared array here ensures that both branches decode the lists with the
         // serializers that writeSelf uses.
         KSerializer[] childSerializers = Playlist.getChildSerializers();
         List items = null;
         List moreOf = null;
         String moreOfTitle = null;
         int currentIndex = 0;
         int seen = 0;
         if (input.decodeSequentially()) {
            // Fields come in declaration order.
            items = (List)input.decodeSerializableElement(desc, 0, childSerializers[0], null);
            moreOf = (List)input.decodeSerializableElement(desc, 1, childSerializers[1], null);
            currentIndex = input.decodeIntElement(desc, 2);
            // A null title decodes as null and still counts toward the mask.
            moreOfTitle = (String)input.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, null);
            // Sequential mode sets all four bits at once.
            seen = 15;
         } else {
            boolean reading = true;
            while(reading) {
               int fieldIndex = input.decodeElementIndex(desc);
               switch(fieldIndex) {
               case -1:
                  reading = false;
                  break;
               case 0:
                  // The earlier list is passed as the previous value if items appears twice.
                  items = (List)input.decodeSerializableElement(desc, 0, childSerializers[0], items);
                  seen |= 1;
                  break;
               case 1:
                  moreOf = (List)input.decodeSerializableElement(desc, 1, childSerializers[1], moreOf);
                  seen |= 2;
                  break;
               case 2:
                  currentIndex = input.decodeIntElement(desc, 2);
                  seen |= 4;
                  break;
               case 3:
                  // Accepts a null value, and bit 8 is set either way.
                  moreOfTitle = (String)input.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, moreOfTitle);
                  seen |= 8;
                  break;
               default:
                  throw new UnknownFieldException(fieldIndex);
               }
            }
         }

         input.endStructure(desc);
         // The constructor checks the mask and only then assigns the fields.
         return new Playlist(seen, items, moreOf, currentIndex, moreOfTitle, (SerializationConstructorMarker)null);
      }

      @Override
      public final SerialDescriptor getDescriptor() {
         return descriptor;
      }

      @Override
      public final void serialize(Encoder encoder, Playlist value) {
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(value, "value");
         SerialDescriptor serialDesc = descriptor;
         CompositeEncoder output = encoder.beginStructure(serialDesc);
         Playlist.writeSelf(value, output, serialDesc);
         output.endStructure(serialDesc);
      }

      @Override
      public KSerializer<?>[] typeParametersSerializers() {
         return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
      }

      @Override
      public final KSerializer<?>[] childSerializers() {
         // Reuses the shared list serializers for indices 0 and 1. Index 3 gets a nullable string
         // serializer because moreOfTitle may be null.
         KSerializer[] childSerializers = Playlist.getChildSerializers();
         KSerializer itemsSerializer = childSerializers[0];
         KSerializer moreOfSerializer = childSerializers[1];
         KSerializer titleSerializer = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
         return new KSerializer[]{itemsSerializer, moreOfSerializer, IntSerializer.INSTANCE, titleSerializer};
      }
   }
}
