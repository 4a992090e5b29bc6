/*
 * Describes one subtitle track by kind, language code and sources, with kind and each source
 * decoded by custom serializers; equals and hashCode are overridden to compare the sources array
 * by content.
 */
package player.model

import kotlinx.serialization.Serializable

//<editor-fold desc="Public classes">
@Serializable
data class Subtitle(
	val kind: @Serializable(with = SubtitleKindSerializer::class) SubtitleKind,
	val languageCode: String,
	val sources: Array<@Serializable(with = SubtitleSourceSerializer::class) SubtitleSource>
) {
	// Arrays are compared and hashed by content
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as Subtitle

		if (kind != other.kind) return false
		if (languageCode != other.languageCode) return false
		// Order matters: the same sources in a different order make two subtitles unequal.
		if (!sources.contentEquals(other.sources)) return false

		return true
	}

	override fun hashCode(): Int {
		var result = kind.hashCode()
		result = 31 * result + languageCode.hashCode()
		result = 31 * result + sources.contentHashCode()
		return result
	}
}
//</editor-fold>
