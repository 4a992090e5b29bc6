/*
 * Holds one playlist entry (title, optional subtitle, image and id) together with its
 * kotlinx.serialization support. Serializer.deserialize reads the four elements either
 * sequentially or by index, marking each in seen1, and the synthetic constructor rejects any mask
 * that lacks one of the four bits. writeSelf emits all four elements in descriptor order.
 * mediaMetadata is not a serial element: the only constructor sets it to null, while equals,
 * hashCode and toString still include it.
 */
package player.model;

import android.support.v4.media.MediaMetadataCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlinx.serialization.UnknownFieldException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

// Playlist item representation
@Serializable
public final class PlaylistItem {
    public static final Companion Companion = new Companion(null);

	public static final class Serializer implements GeneratedSerializer<PlaylistItem> {
		public static final Serializer INSTANCE;
		public static final int serializedFieldCount;
		private static final SerialDescriptor descriptor;

		static {
			Serializer instance = new Serializer();
			INSTANCE = instance;
			serializedFieldCount = 8;
			// Four elements, all required, indexed 0 title, 1 subtitle, 2 image, 3 id; their order
			// must match deserialize() and writeSelf.
			PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("de.briritra.elderio.lib.model.PlaylistItem", instance, 4);
			descriptorBuilder.addElement("title", false);
			descriptorBuilder.addElement("subtitle", false);
			descriptorBuilder.addElement("image", false);
			descriptorBuilder.addElement("id", false);
			descriptor = descriptorBuilder;
		}

		private Serializer() {
		}

		public final SerialDescriptor getDescriptor() {
			return descriptor;
		}

		public KSerializer<?>[] typeParametersSerializers() {
			return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
		}

		public final KSerializer<?>[] childSerializers() {
			StringSerializer stringSerializer = StringSerializer.INSTANCE;
			// Only subtitle (index 1) is wrapped by getNullable; the other three are read and written
			// as plain strings.
			return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer, stringSerializer};
		}

		public final PlaylistItem deserialize(Decoder decoder) {
			Intrinsics.checkNotNullParameter(decoder, "decoder");
			SerialDescriptor serialDesc = descriptor;
			CompositeDecoder input = decoder.beginStructure(serialDesc);
			boolean decodeSequentially = input.decodeSequentially();
			// Only title is set up front because the sequential branch assigns the other three
			// directly. In the loop branch title stays null until index 0 is read.
			String title = null;
			String subtitle;
			String image;
			String id;
			int seen1;
			if (decodeSequentially) {
				title = input.decodeStringElement(serialDesc, 0);
				subtitle = input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, null);
				image = input.decodeStringElement(serialDesc, 2);
				id = input.decodeStringElement(serialDesc, 3);
				// 15 is 2^4 - 1, with bits 0 to 3 set, marking all four elements present.
				seen1 = 15;
			} else {
				int reading = 1;
				seen1 = 0;
				subtitle = null;
				image = null;
				id = null;
				// Any other index than -1 to 3 throws UnknownFieldException; -1 ends the loop, and a repeated key
				// keeps the last value read.
				while (reading != 0) {
				    int index = input.decodeElementIndex(serialDesc);
					if (index != -1) {
						if (index != 0) {
							if (index != 1) {
								if (index != 2) {
									if (index != 3) {
										throw new UnknownFieldException(index);
									}

									id = input.decodeStringElement(serialDesc, 3);
									seen1 |= 8;
								} else {
									image = input.decodeStringElement(serialDesc, 2);
									seen1 |= 4;
								}
							} else {
								// subtitle goes through the nullable path, so an explicit null in
								// the input still sets bit 1 (value 2) and satisfies the
								// constructor's mask.
								subtitle = input.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, subtitle);
								seen1 |= 2;
							}
						} else {
							title = input.decodeStringElement(serialDesc, 0);
							seen1 |= 1;
						}
					} else {
						reading = 0;
					}
				}
			}
			input.endStructure(serialDesc);
			// For example, input carrying title, image and id but no subtitle leaves seen1 at 13
			// (1 + 4 + 8). The constructor's 15 check then rejects it.
			return new PlaylistItem(seen1, title, subtitle, image, id, null);
		}

		public final void serialize(Encoder encoder, PlaylistItem value) {
			Intrinsics.checkNotNullParameter(encoder, "encoder");
			Intrinsics.checkNotNullParameter(value, "value");
			SerialDescriptor serialDesc = descriptor;
			CompositeEncoder output = encoder.beginStructure(serialDesc);
			PlaylistItem.writeSelf(value, output, serialDesc);
			output.endStructure(serialDesc);
		}
	}

	private final MediaMetadataCompat mediaMetadata;
    private final String subtitle;
    private final String title;
    private final String id;
    private final String image;


    // Title
    public final String getTitle() {
        return this.title;
    }

    // Subtitle
    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getId() {
        return this.id;
    }

    public final MediaMetadataCompat getMediaMetadata() {
        return this.mediaMetadata;
    }

	public static final class Companion {
		private Companion() {
		}

		public final KSerializer<PlaylistItem> serializer() {
			return PlaylistItem.Serializer.INSTANCE;
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	public static final void writeSelf(PlaylistItem self, CompositeEncoder output, SerialDescriptor serialDesc) {
		output.encodeStringElement(serialDesc, 0, self.title);
		// subtitle is passed to the encoder through the nullable path with no default check, so a
		// null subtitle is handed on rather than skipped here.
		output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.subtitle);
		output.encodeStringElement(serialDesc, 2, self.image);
		output.encodeStringElement(serialDesc, 3, self.id);
	}

	public String toString() {
        return "PlaylistItem(title=" + this.title + ", subtitle=" + this.subtitle + ", image=" + this.image + ", id=" + this.id + ", mediaMetadata=" + this.mediaMetadata + ")";
    }

	public int hashCode() {
        // title, image and id are dereferenced directly and so must be non-null. subtitle and
        // mediaMetadata map null to 0.
        int result = this.title.hashCode();
        int hashCode;
        if (this.subtitle == null) {
            hashCode = 0;
        } else {
            hashCode = this.subtitle.hashCode();
        }

        // This step folds in subtitle and then image, so the 31-multiplier order is title,
        // subtitle, image, id, mediaMetadata.
        result = (result * 31 + hashCode) * 31 + this.image.hashCode();
        result = result * 31 + this.id.hashCode();
        MediaMetadataCompat metadata = this.mediaMetadata;
        result = result * 31 + (metadata == null ? 0 : metadata.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PlaylistItem)) {
            return false;
        } else {
            PlaylistItem that = (PlaylistItem) other;

            // Fields are compared in order, stopping at the first mismatch. Since mediaMetadata is
            // null on every item built by this constructor, two such items with equal strings
            // compare equal.
            return !Intrinsics.areEqual(this.title, that.title) ? false : (!Intrinsics.areEqual(this.subtitle, that.subtitle) ? false : (!Intrinsics.areEqual(this.image, that.image) ? false : (!Intrinsics.areEqual(this.id, that.id) ? false : Intrinsics.areEqual(this.mediaMetadata, that.mediaMetadata))));
        }
    }

    public static final int serializedFieldCount;

    static {
        serializedFieldCount = 8;
    }

    public PlaylistItem( int seen1,  String title,  String subtitle,  String image,  String id,  SerializationConstructorMarker serializationConstructorMarker) {
        // All four bits must be set, subtitle included, although its value may be null; otherwise
        // throwMissingFieldException is called with the mask.
        if (15 != (seen1 & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 15, Serializer.INSTANCE.getDescriptor());
        }
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.id = id;
        // Because decoding never supplies metadata, every item built through this constructor
        // starts and stays with mediaMetadata null, as the field is final.
        this.mediaMetadata = null;
    }
}
