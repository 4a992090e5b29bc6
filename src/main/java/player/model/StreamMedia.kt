/*
 * Serializable description of one playable stream: its URL, MIME type, optional resolution, aspect
 * ratio, codec and quality flags, and a required array of audio entries. The constructor checks
 * its inputs, so a decoded instance always has at least one audio entry and a non-blank URL.
 * Equality and hashing are written by hand to compare the array by content, and both leave out
 * fallbackGroup.
 */
package player.model

import kotlinx.serialization.Serializable

@Serializable
data class StreamMedia(
    val url: String,
    val mimeType: String,
    val fallbackGroup: Int? = null,
    val maxHResolutionPx: Double? = null,
    val maxVResolutionPx: Double? = null,
    val aspectRatio: @Serializable(with = StreamAspectRatioSerializer::class) StreamAspectRatio? = null,
    val isAdaptiveQualitySelectable: Boolean? = false,
    val isHighDynamicRange: Boolean? = null,
    val isUltraLowLatency: Boolean? = null,
    val videoCodec: String? = null,
    val forcedLabel: String? = null,
    val audios: Array<@Serializable(with = StreamAudioInfoSerializer::class) StreamAudioInfo>,
) {

    init {
        // Either check throws IllegalArgumentException from the constructor; a URL of only spaces
        // counts as blank and is rejected.
        require(audios.isNotEmpty()) { "StreamMedia.audios[] must not be empty" }
        require(url.isNotBlank()) { "StreamMedia.url must not be empty" }
    }

    // fallbackGroup is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StreamMedia

        if (url != other.url) return false
        if (mimeType != other.mimeType) return false
        if (maxHResolutionPx != other.maxHResolutionPx) return false
        if (maxVResolutionPx != other.maxVResolutionPx) return false
        if (aspectRatio != other.aspectRatio) return false
        // This field defaults to false rather than null, so an omitted value and an explicit null
        // are not equal.
        if (isAdaptiveQualitySelectable != other.isAdaptiveQualitySelectable) return false
        if (isHighDynamicRange != other.isHighDynamicRange) return false
        if (isUltraLowLatency != other.isUltraLowLatency) return false
        if (videoCodec != other.videoCodec) return false
        if (forcedLabel != other.forcedLabel) return false
        // Audio entries must match in the same order.
        if (!audios.contentEquals(other.audios)) return false

        return true
    }

    /**
     * Uses the same fields as equals, without fallbackGroup, so equal objects get equal hashes.
     * Each step is result = 31 * result + fieldHash, with 0 for a null field.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + (maxHResolutionPx?.hashCode() ?: 0)
        result = 31 * result + (maxVResolutionPx?.hashCode() ?: 0)
        result = 31 * result + (aspectRatio?.hashCode() ?: 0)
        result = 31 * result + (isAdaptiveQualitySelectable?.hashCode() ?: 0)
        result = 31 * result + (isHighDynamicRange?.hashCode() ?: 0)
        result = 31 * result + (isUltraLowLatency?.hashCode() ?: 0)
        result = 31 * result + (videoCodec?.hashCode() ?: 0)
        result = 31 * result + (forcedLabel?.hashCode() ?: 0)
        result = 31 * result + audios.contentHashCode()
        return result
    }

    override fun toString(): String {
        // Unlike equals, the text includes fallbackGroup, so two equal objects can print
        // differently.
        return "StreamMedia(url=$url, mimeType=$mimeType, fallbackGroup=$fallbackGroup, " +
            "maxHResolutionPx=$maxHResolutionPx, maxVResolutionPx=$maxVResolutionPx, aspectRatio=$aspectRatio, " +
            "isAdaptiveQualitySelectable=$isAdaptiveQualitySelectable, isHighDynamicRange=$isHighDynamicRange, " +
            "isUltraLowLatency=$isUltraLowLatency, videoCodec=$videoCodec, forcedLabel=$forcedLabel, " +
            "audios=${audios.contentToString()})"
    }
}
