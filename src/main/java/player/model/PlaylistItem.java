package player.model;

import android.support.v4.media.MediaMetadataCompat;

import bh.k_2;

import ci.e_2;

import di.l0_2;
import di.w1_2;

import zh.q_2;

// Playlist item representation
@zh.j_2
public final class PlaylistItem {
    public static final Companion Companion = new Companion(null);

	public static final class Serializer implements l0_2<PlaylistItem> {
		public static final Serializer INSTANCE;
		public static final int serializedFieldCount;
		private static final bi.f_2 descriptor;

		static {
			Serializer instance = new Serializer();
			INSTANCE = instance;
			serializedFieldCount = 8;
			// Four elements, all required, indexed 0 title, 1 subtitle, 2 image, 3 id; their order
			// must match d() and writeSelf.
			di.x1_2 descriptorBuilder = new di.x1_2("de.briritra.elderio.lib.model.PlaylistItem", instance, 4);
			descriptorBuilder.n("title", false);
			descriptorBuilder.n("subtitle", false);
			descriptorBuilder.n("image", false);
			descriptorBuilder.n("id", false);
			descriptor = descriptorBuilder;
		}

		private Serializer() {
		}

		public final bi.f_2 a() {
			return descriptor;
		}

		public zh.c_2<?>[] b() {
			return l0_2.a_2.a(this);
		}

		public final zh.c_2<?>[] e() {
			di.m2_2 stringSerializer = di.m2_2.a;
			// Only subtitle (index 1) is wrapped by ai.a_2.t; the other three are read and written
			// as plain strings.
			return new zh.c_2[]{stringSerializer, ai.a_2.t(stringSerializer), stringSerializer, stringSerializer};
		}

		public final PlaylistItem d(e_2 decoder) {
			bh.t_2.h(decoder, "decoder");
			bi.f_2 serialDesc = descriptor;
			ci.c_2 input = decoder.c(serialDesc);
			boolean decodeSequentially = input.A();
			String title = null;
			String subtitle;
			String image;
			String id;
			int seen1;
			if (decodeSequentially) {
				title = input.C(serialDesc, 0);
				subtitle = input.s(serialDesc, 1, di.m2_2.a, null);
				image = input.C(serialDesc, 2);
				id = input.C(serialDesc, 3);
				// Sequential mode reads all four elements, so the mask is 15 (bits 0 to 3).
				seen1 = 15;
			} else {
				int reading = 1;
				seen1 = 0;
				subtitle = null;
				image = null;
				id = null;
				// Any other index than -1 to 3 throws q_2; -1 ends the loop, and a repeated key
				// keeps the last value read.
				while (reading != 0) {
				    int index = input.g(serialDesc);
					if (index != -1) {
						if (index != 0) {
							if (index != 1) {
								if (index != 2) {
									if (index != 3) {
										throw new q_2(index);
									}

									id = input.C(serialDesc, 3);
									seen1 |= 8;
								} else {
									image = input.C(serialDesc, 2);
									seen1 |= 4;
								}
							} else {
								subtitle = input.s(serialDesc, 1, di.m2_2.a, subtitle);
								seen1 |= 2;
							}
						} else {
							title = input.C(serialDesc, 0);
							seen1 |= 1;
						}
					} else {
						reading = 0;
					}
				}
			}
			input.b(serialDesc);
			return new PlaylistItem(seen1, title, subtitle, image, id, null);
		}

		public final void c(ci.f_2 encoder, PlaylistItem value) {
			bh.t_2.h(encoder, "encoder");
			bh.t_2.h(value, "value");
			bi.f_2 serialDesc = descriptor;
			ci.d_2 output = encoder.c(serialDesc);
			PlaylistItem.writeSelf(value, output, serialDesc);
			output.b(serialDesc);
		}
	}

	/**
	 * Never serialized. The serialization constructor always sets it to null, yet it still counts
	 * in equals, hashCode and toString.
	 */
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

		public final zh.c_2<PlaylistItem> serializer() {
			return PlaylistItem.Serializer.INSTANCE;
		}

		public Companion(k_2 marker) {
			this();
		}
	}

	/**
	 * subtitle is written even when null; the other three must be non-null strings.
	 */
	public static final void writeSelf(PlaylistItem self, ci.d_2 output, bi.f_2 serialDesc) {
		output.E(serialDesc, 0, self.title);
		output.h(serialDesc, 1, di.m2_2.a, self.subtitle);
		output.E(serialDesc, 2, self.image);
		output.E(serialDesc, 3, self.id);
	}

	public String toString() {
        return "PlaylistItem(title=" + this.title + ", subtitle=" + this.subtitle + ", image=" + this.image + ", id=" + this.id + ", mediaMetadata=" + this.mediaMetadata + ")";
    }

	public int hashCode() {
        int result = this.title.hashCode();
        int hashCode;
        if (this.subtitle == null) {
            hashCode = 0;
        } else {
            hashCode = this.subtitle.hashCode();
        }

        // With subtitle and metadata null the result is (((h(title)*31 + 0)*31 + h(image))*31 +
        // h(id))*31 + 0.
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

            return !bh.t_2.d(this.title, that.title) ? false : (!bh.t_2.d(this.subtitle, that.subtitle) ? false : (!bh.t_2.d(this.image, that.image) ? false : (!bh.t_2.d(this.id, that.id) ? false : bh.t_2.d(this.mediaMetadata, that.mediaMetadata))));
        }
    }

    public static final int serializedFieldCount;

    static {
        serializedFieldCount = 8;
    }

    public PlaylistItem( int seen1,  String title,  String subtitle,  String image,  String id,  di.h2_2 serializationConstructorMarker) {
        // All four bits must be set, subtitle included, although its value may be null; otherwise
        // w1_2.a is called with the mask.
        if (15 != (seen1 & 15)) {
            w1_2.a(seen1, 15, Serializer.INSTANCE.a());
        }
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.id = id;
        this.mediaMetadata = null;
    }
}
