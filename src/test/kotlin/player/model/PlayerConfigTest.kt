/*
 * Checks PlayerConfig.Companion.fromJson on one page config that carries an extra unknown key. The
 * decoded value must print exactly as expected and encode back to the source without that key,
 * while a config lacking pluginData and one with a legacy key must throw different exceptions.
 */
package player.model

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class PlayerConfigTest {
    private val source = """{"generic":{"isAutoplay":true,"vodStartSeconds":12.5,
        "imageTemplateConfig":{"width":{"min":100.0,"max":900.0,"stepSize":100.0},"size":[{"minWidth":320.0,"value":"s"}]}},
        "web":{"baseUrl":"https://player.example/","hlsOptimizationLevel":"smoothest","isAudioSticky":false},
        "android":{"allowAutoplay":false},
        "pluginData":{"tracking":{"site":7}},
        "unknownKey":"ignored"}"""

    @Test
    fun decodesThePageConfigAndEncodesItBack() {
        val config = PlayerConfig.Companion.fromJson(source)!!
        // Every field absent from the source prints as null, ios included; "smoothest" is read as
        // the SMOOTHEST constant, and pluginData keeps its values as raw JSON, so the site value
        // prints as {"site":7}.
        assertEquals(
            "PlayerConfig(generic=GenericConfig(isTimeRemainingDisplay=null, isShowSubtitleAtStart=null, isAutoplay=true, " +
                "isMuted=null, vodStartSeconds=12.5, vodEndSeconds=null, vodInitialPlayheadSeconds=null, isDvrEnabled=null, " +
                "volumePercent=null, imageTemplateConfig=ImageTemplateConfig(width=ImageTemplateWidthConfig(min=100.0, max=900.0, stepSize=100.0), " +
                "size=[ImageTemplateNamedSizeConfig(minWidth=320.0, value=s)])), " +
                "web=WebConfig(baseUrl=https://player.example/, hlsOptimizationLevel=SMOOTHEST, forcedVolumePercent=null, " +
                "isForcedAutoplay=null, enablePostMessage=null, enableMaturityLogin=null, disablePosterImage=null, " +
                "disablePosterTitle=null, enableBackButton=null, showBackButtonAsClose=null, allowBackButtonInFullscreen=null, " +
                "disableBackButtonTitle=null, isAudioSticky=false, isForcedVideoView=null), ios=null, " +
                "android=EmbeddedConfig(baseUrl=null, allowAutoplay=false), pluginData={tracking={\"site\":7}})",
            config.toString()
        )
        val encoded = JsonHolder.getJson().encodeToString(PlayerConfig.Companion.serializer(), config)
        // The unknown key is read without error but not kept, and null fields are not written, so
        // the encoded tree equals the source without it.
        val expected = JsonObject(Json.parseToJsonElement(source).jsonObject - "unknownKey")
        assertEquals(expected, Json.parseToJsonElement(encoded))
        assertNull(PlayerConfig.Companion.fromJson(null))
    }

    @Test
    fun missingPluginDataAndLegacyKeysFail() {
        try {
            // Only generic is given; the error must be a plain IllegalArgumentException whose
            // message names the missing pluginData.
            PlayerConfig.Companion.fromJson("""{"generic":{}}""")
            fail()
        } catch (e: IllegalArgumentException) {
            assertTrue(e !is LegacyFormatException)
            assertTrue(e.message!!.contains("pluginData"))
        }
        try {
            // The top-level "_autoplay" key marks the legacy format and gives
            // LegacyFormatException with this exact message.
            PlayerConfig.Companion.fromJson("""{"_autoplay":true}""")
            fail()
        } catch (e: LegacyFormatException) {
            assertEquals("Tried to deserialize legacy format", e.message)
        }
    }
}
