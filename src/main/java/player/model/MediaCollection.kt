/*
 * Describes a playable media item: its streams, optional subtitles, live settings, metadata and
 * plugin data. The companion parse builds it from JSON using JsonHolder.json, and equals and
 * hashCode are overridden so the arrays compare by content.
 */
package player.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

//<editor-fold desc="Public classes">
@Serializable
data class MediaCollection(
	val id: String? = null,
	private val comment: String? = null,
	val isGeoBlocked: Boolean? = null,
	val streams: Array<Stream>,
	val subtitles: Array<Subtitle>? = null,
	val live: @Serializable(with = LiveConfigSerializer::class) LiveConfig? = null,
	val meta: MetaInfo,
	val pluginData:Map<String, @Contextual JsonObject>? = null
) {
	init {
		// Also enforced on decoding, so JSON with an empty streams array fails as an
		// IllegalArgumentException inside parse.
		require(streams.isNotEmpty()) { "Streams must not be empty" }
	}

	// Arrays are compared and hashed by content
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as MediaCollection

		if (id != other.id) return false
		if (comment != other.comment) return false
		if (isGeoBlocked != other.isGeoBlocked) return false
		if (!streams.contentEquals(other.streams)) return false
		// A null subtitles array equals only another null one; two non-null arrays must match
		// element by element.
		if (subtitles != null) {
			if (other.subtitles == null) return false
			if (!subtitles.contentEquals(other.subtitles)) return false
		} else if (other.subtitles != null) return false
		if (live != other.live) return false
		if (meta != other.meta) return false
		if (pluginData != other.pluginData) return false

		return true
	}

	override fun hashCode(): Int {
		var result = id?.hashCode() ?: 0
		result = 31 * result + (comment?.hashCode() ?: 0)
		result = 31 * result + (isGeoBlocked?.hashCode() ?: 0)
		result = 31 * result + streams.contentHashCode()
		result = 31 * result + (subtitles?.contentHashCode() ?: 0)
		result = 31 * result + (live?.hashCode() ?: 0)
		result = 31 * result + meta.hashCode()
		result = 31 * result + (pluginData?.hashCode() ?: 0)
		return result
	}

	companion object {
		@Throws(LegacyFormatException::class, IllegalArgumentException::class)
		fun parse(jsonStr: String?): MediaCollection? {
			try {
				// Null input returns null without decoding, so the catch blocks only ever see a
				// non-null jsonStr.
				return jsonStr?.let { JsonHolder.json.decodeFromString<MediaCollection?>(it) }
			} catch (t: IllegalArgumentException) {
				// A failed decode whose input contains the text _mediaArray becomes
				// LegacyFormatException; any other IllegalArgumentException is rethrown unchanged.
				throw if (jsonStr!!.contains("_mediaArray")) LegacyFormatException() else t
			} catch (t: Throwable) {
				// Any other error is wrapped, so callers see only the two declared exception
				// types.
				throw IllegalArgumentException(t)
			}
		}
	}
}
//</editor-fold>
