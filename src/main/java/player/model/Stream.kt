package player.model

import kotlinx.serialization.Serializable

@Serializable
data class Stream(
    val kind: @Serializable(with = StreamKindSerializer::class) StreamKind,

    /**
     * Specifies the name of the stream.
     */
    val kindName: String? = null,

    /**
     * isAudioOnly
     * Specifies whether the stream contains audio content only (true) or video content (false).
     */
    val isAudioOnly: Boolean? = null,

    val media: Array<StreamMedia>,

    /**
     * Specifies the embedded language used in the stream, if applicable.
     */
    val videoLanguageCode: String? = null
) {
    /**
     * An empty media array throws IllegalArgumentException, and this also applies when a Stream is
     * decoded.
     */
    init {
        require(media.isNotEmpty()) { "Stream.media[] must not be empty" }
    }

    // Arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Stream

        if (kind != other.kind) return false
        if (kindName != other.kindName) return false
        if (isAudioOnly != other.isAudioOnly) return false
        // Compares media elements in order with their own equals, not by array reference.
        if (!media.contentEquals(other.media)) return false
        if (videoLanguageCode != other.videoLanguageCode) return false

        return true
    }

    /**
     * Hashes media by content so that equal Streams give equal hashes.
     */
    override fun hashCode(): Int {
        var result = kind.hashCode()
        result = 31 * result + (kindName?.hashCode() ?: 0)
        result = 31 * result + (isAudioOnly?.hashCode() ?: 0)
        result = 31 * result + media.contentHashCode()
        result = 31 * result + (videoLanguageCode?.hashCode() ?: 0)
        return result
    }

    companion object
}
