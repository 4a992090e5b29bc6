/*
 * Serializable image template settings holding an optional width and an optional array of named
 * sizes, each read through its own serializer. Equality, hashing and text are written by hand
 * because the generated ones would treat the array by reference.
 */
package player.model

import kotlinx.serialization.Serializable

@Serializable
data class ImageTemplateConfig(
    val width: @Serializable(with = ImageTemplateWidthConfigSerializer::class) ImageTemplateWidthConfig? = null,
    val size: Array<@Serializable(with = ImageTemplateNamedSizeConfigSerializer::class) ImageTemplateNamedSizeConfig>? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImageTemplateConfig

        if (width != other.width) return false
        // contentEquals compares element by element and counts two null arrays as equal.
        if (!size.contentEquals(other.size)) return false

        return true
    }

    override fun hashCode(): Int {
        // With both fields null this gives 0 * 31 + 0 = 0, since a null array's content hash is 0.
        return (width?.hashCode() ?: 0) * 31 + size.contentHashCode()
    }

    override fun toString(): String {
        return "ImageTemplateConfig(width=$width, size=${size.contentToString()})"
    }
}
