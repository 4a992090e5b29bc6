package player.model

import kotlinx.serialization.Serializable

@Serializable
data class MetaInfo(
    val durationSeconds: Double? = null,

    /**
     * Whether to hide the duration of the stream
     */
    val hideDuration: Boolean? = null,

    /**
     * Single line describing the content. Example: [Harry Potter: Season 10 content]
     */
    val title: String,

    /**
     * When `subHeading` and `seriesTitle` are both supplied, `subHeading` is the subtitle for the series title.
     * Example: [Resting Bitch Face]
     *
     * When only `subHeading` is supplied, it's a treated as the title. Example: [Resting Bitch Face]
     */
    val subHeading: String? = null,

    /**
     * When `seriesTitle` and `subHeading` are both supplied, `seriesTitle` is the main title.
     * Example: [Inside No. 9: Season 4]
     */
    val seriesTitle: String? = null,

    /**
     * The synopsis is a short description of the content
     */
    val synopsis: String? = null,

    val embed: @Serializable(with = EmbedConfigSerializer::class) EmbedConfig? = null,

    /**
     * The clip source name is a short description of the source of the content.
     */
    val clipSourceName: String? = null,

    val broadcastedOnDateTime: String? = null,

    /**
     * Until the content is available
     */
    val availableToDateTime: String? = null,

    /**
     * The maturity content rating of the video
     */
    val maturityContentRating: @Serializable(with = MaturityContentRatingSerializer::class) MaturityContentRating? = null,

    /**
     * Images for the content; must not be empty.
     */
    val images: Array<@Serializable(with = MetaImageSerializer::class) MetaImage>,

    val publicationService: @Serializable(with = PublicationServiceSerializer::class) PublicationService? = null
) {
    /**
     * An empty images array makes construction throw IllegalArgumentException. The init block also
     * runs when a MetaInfo is decoded, so empty input fails there too.
     */
    init {
        require(images.isNotEmpty()) { "MetaInfo.images[] must not be empty" }
    }

    // Arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MetaInfo

        if (durationSeconds != other.durationSeconds) return false
        if (hideDuration != other.hideDuration) return false
        if (title != other.title) return false
        if (subHeading != other.subHeading) return false
        if (seriesTitle != other.seriesTitle) return false
        if (synopsis != other.synopsis) return false
        if (embed != other.embed) return false
        if (clipSourceName != other.clipSourceName) return false
        if (broadcastedOnDateTime != other.broadcastedOnDateTime) return false
        if (availableToDateTime != other.availableToDateTime) return false
        if (maturityContentRating != other.maturityContentRating) return false
        // Data-class equality would compare the array by reference. contentEquals compares it
        // element by element, in order, using each MetaImage's own equals.
        if (!images.contentEquals(other.images)) return false
        if (publicationService != other.publicationService) return false

        return true
    }

    /**
     * Must stay consistent with equals, so images is hashed by content. A field added to the class
     * has to be added both here and in equals.
     */
    override fun hashCode(): Int {
        // A null field contributes 0, and each step multiplies the running result by 31 before
        // adding. With only title set, the result is title.hashCode() times 31 to the power of
        // ten, plus the images term times 31.
        var result = durationSeconds?.hashCode() ?: 0
        result = 31 * result + (hideDuration?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (subHeading?.hashCode() ?: 0)
        result = 31 * result + (seriesTitle?.hashCode() ?: 0)
        result = 31 * result + (synopsis?.hashCode() ?: 0)
        result = 31 * result + (embed?.hashCode() ?: 0)
        result = 31 * result + (clipSourceName?.hashCode() ?: 0)
        result = 31 * result + (broadcastedOnDateTime?.hashCode() ?: 0)
        result = 31 * result + (availableToDateTime?.hashCode() ?: 0)
        result = 31 * result + (maturityContentRating?.hashCode() ?: 0)
        result = 31 * result + images.contentHashCode()
        result = 31 * result + (publicationService?.hashCode() ?: 0)
        return result
    }

    companion object
}
