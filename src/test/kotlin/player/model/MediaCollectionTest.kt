/*
 * Checks MediaCollection.parse on one full document: its fields come out as typed values and
 * encoding gives back the same JSON, while malformed and legacy documents each throw.
 */
package player.model

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class MediaCollectionTest {
    private val source = """{"id":"mc1","isGeoBlocked":false,
        "streams":[{"kind":"sign-language","media":[{"url":"https://cdn.example/x.m3u8","mimeType":"application/x-mpegURL",
            "aspectRatio":"16:9","audios":[{"kind":"audio-description","languageCode":"de","channels":"stereo","channelCount":2}]}]}],
        "subtitles":[{"kind":"closed-captions","languageCode":"de","sources":[{"kind":"webvtt","url":"https://cdn.example/s.vtt"}]}],
        "live":{"dvrWindowSeconds":3600.0,"availFromDateTime":"2026-12-17T10:00:00Z"},
        "meta":{"title":"News","images":[{"kind":"preview","url":"https://img.example/p.jpg","alt":"Studio"}],
            "maturityContentRating":{"kind":"fsk","age":12,"isBlocked":false},"publicationService":{"name":"Channel"},
            "embed":{"enabled":true,"link":"https://example/embed"}},
        "pluginData":{"tracking":{"site":7}}}"""

    @Test
    fun parsesAMediaCollectionWithItsWireNamesAndEncodesItBack() {
        val mc = MediaCollection.parse(source)!!
        assertEquals(StreamKind.SIGN_LANGUAGE, mc.streams[0].kind)
        val media = mc.streams[0].media[0]
        // The "16:9" wire value must map to the enum's first constant.
        assertEquals(StreamAspectRatio.values()[0], media.aspectRatio)
        assertEquals(SubtitleKind.CLOSED_CAPTIONS, mc.subtitles!![0].kind)
        assertEquals("News", mc.meta.title)
        // Compared as JSON trees, so key order and spacing don't matter, but any field dropped,
        // renamed or added with a default on encoding would fail.
        assertEquals(Json.parseToJsonElement(source), Json.parseToJsonElement(JsonHolder.json.encodeToString(MediaCollection.serializer(), mc)))
        // A null document gives null, not an exception.
        assertNull(MediaCollection.parse(null))
    }

    @Test
    fun invalidAndLegacyCollectionsFail() {
        // Each pair is a document and whether its error must be a LegacyFormatException; every one
        // must throw an IllegalArgumentException or a subtype.
        for ((doc, legacy) in listOf(
            source.replace("\"title\":\"News\",", "") to false,               // required field missing
            source.replace("\"sign-language\"", "\"SIGN_LANGUAGE\"") to false, // constant name, not the wire name
            source.replace("\"https://img.example/p.jpg\"", "\" \"") to false, // blank image url
            """{"_mediaArray":[]}""" to true)) {
            try {
                MediaCollection.parse(doc)
                // The AssertionError from fail() is not an IllegalArgumentException, so the catch
                // below does not swallow it.
                fail(doc)
            } catch (e: IllegalArgumentException) {
                assertEquals(doc, legacy, e is LegacyFormatException)
            }
        }
    }
}
