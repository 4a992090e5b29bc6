/*
 * Each object below is a KSerializer for one model type that forwards descriptor, serialize and
 * deserialize to the serializer returned by that type's companion, so encoding through the object
 * gives the same output as calling that serializer directly.
 */
package player.model

import kotlinx.serialization.KSerializer

// The Kotlin models reach the serializers of the Java models through these objects
// (`@Serializable(with = ...)` on the property type); the plugin cannot look them up itself.
object LiveConfigSerializer : KSerializer<LiveConfig> by LiveConfig.Companion.serializer()
/**
 * The delegate expression runs once, when the object is first initialized, so every later use goes
 * to that same serializer instance; the remaining objects follow the same pattern.
 */
object EmbedConfigSerializer : KSerializer<EmbedConfig> by EmbedConfig.Companion.serializer()
object MaturityContentRatingSerializer : KSerializer<MaturityContentRating> by MaturityContentRating.Companion.serializer()
object MetaImageSerializer : KSerializer<MetaImage> by MetaImage.Companion.serializer()
object PublicationServiceSerializer : KSerializer<PublicationService> by PublicationService.Companion.serializer()
object StreamAudioInfoSerializer : KSerializer<StreamAudioInfo> by StreamAudioInfo.Companion.serializer()
object SubtitleSourceSerializer : KSerializer<SubtitleSource> by SubtitleSource.Companion.serializer()
object ImageTemplateWidthConfigSerializer : KSerializer<ImageTemplateWidthConfig> by ImageTemplateWidthConfig.Companion.serializer()
object ImageTemplateNamedSizeConfigSerializer : KSerializer<ImageTemplateNamedSizeConfig> by ImageTemplateNamedSizeConfig.Companion.serializer()
object StreamKindSerializer : KSerializer<StreamKind> by StreamKind.Companion.serializer()
object StreamAspectRatioSerializer : KSerializer<StreamAspectRatio> by StreamAspectRatio.Companion.serializer()
object SubtitleKindSerializer : KSerializer<SubtitleKind> by SubtitleKind.Companion.serializer()
