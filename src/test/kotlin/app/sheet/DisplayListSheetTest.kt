/*
 * Drives the display-list bottom sheet under Robolectric. A list is parsed from JSON against a
 * stub page view and shown in a host activity. The main looper is then idled until Compose
 * settles, and the dialog's semantics tree is searched for texts and actions. Clicks and value
 * changes are checked by reading the last script the page's web view evaluated, which is the
 * postMessage the sheet sent. Teardown dismisses the sheet and destroys the host so that no
 * composition outlives the test.
 */
package app.sheet

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.ui.ColorOverrides
import app.ui.applyImageData
import coil.request.ImageRequest
import de.briritra.elderio.lib.EldeRioEvent
import de.briritra.elderio.lib.EldeRioView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import player.model.DisplayList
import java.time.Duration

/** Host of the sheet, as the app that embeds the player shows it. */
class SheetHostActivity : FragmentActivity()

@RunWith(RobolectricTestRunner::class)
class DisplayListSheetTest {
    /**
     * A page view whose player hooks all do nothing; the tests use only its web view and its
     * lightMode flag.
     */
    private class PageView(context: Context) : EldeRioView<View>(context) {
        override fun createContentView(context: Context) = View(context)
        override fun dispatchPlayerEvent(event: EldeRioEvent) {}
        override fun releasePlayer() {}
        override fun stopPlayback() {}
        override fun resetPlaybackLayer() {}
        override fun setIsMuted(value: Boolean) {}
    }

    private val host = Robolectric.buildActivity(SheetHostActivity::class.java).setup()
    private val activity = host.get()
    private val page = PageView(activity)
    private val sheet = DisplayListBottomSheetFragment()

    /**
     * Wraps the given node JSON strings in a titled list with the back flag set. The list is
     * parsed against the page, and the page's web view is where the sent messages are later read.
     */
    private fun list(vararg children: String) = DisplayList.Companion.fromJson(
        """{"type":"BottomSheet.displayList","data":{"id":"menu","title":"Einstellungen","showBack":true,
            "children":[${children.joinToString(",")}]}}""", page)

    /**
     * The list is set before the fragment is shown. settle runs afterwards because show only
     * commits a fragment transaction, and the main looper has to run that transaction before the
     * dialog exists.
     */
    private fun show(list: DisplayList?) {
        sheet.setList(list)
        sheet.show(activity.supportFragmentManager, "sheet")
        settle()
    }

    /**
     * Idles the main looper 40 times for 20 ms each, 800 ms of looper time in total. The tests
     * rely on this to finish showing the dialog and recomposing.
     */
    private fun settle() = repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

    /** Compositions left running would hold Compose's main-thread dispatcher past the test. */
    @After
    fun closeSheet() {
        if (sheet.isAdded) sheet.dismissNow()
        host.destroy()
        settle()
    }

    /**
     * Null until the sheet sends something; each later send replaces the value, so an assertion
     * sees only the newest message.
     */
    private fun sent(): String? = shadowOf(page.webView).lastEvaluatedJavascript

    /** The merged semantics nodes of the sheet's dialog. */
    private fun nodes(): List<SemanticsNode> {
        // Only the dialog's own window is searched, because the sheet is drawn in that window and
        // not in the activity's view tree.
        val roots = listOf(sheet.requireDialog().window!!.decorView)
        // Depth-first walk down the view tree that collects every Compose root among the decor
        // view's descendants.
        fun composeRoots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
            else -> emptyList()
        }
        // Puts a node and all its descendants into one list, each parent before its children.
        fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::flatten)
        return roots.flatMap(::composeRoots).flatMap { flatten(it.semanticsOwner.rootSemanticsNode) }
    }

    /**
     * A node can carry several text entries, and all of them are collected into one flat list.
     */
    private fun texts() = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(text: String) {
        // Takes the first node with a text entry that matches exactly; first throws if no node
        // matches.
        val node = nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        // Calls the click action directly instead of dispatching touches; the get throws if the
        // node has no click action, and !! throws if the action is null.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    private val heading = """{"type":"h","level":1,"content":"Qualität"}"""
    private val button = """{"type":"button","pill":true,"primary":true,"content":"Weiter","disabled":false,"id":"b1"}"""
    private val select = """{"type":"select","values":["SD","HD"],"enabled":[true,true],"selectedIndex":0,"content":"Auflösung","id":"s1"}"""
    private val slider = """{"type":"slider","min":0.0,"max":1.0,"initial":0.5,"content":"Lautstärke","id":"vol"}"""
    /**
     * timer is raw JSON text inserted right after the id field, such as a comma followed by a
     * timer field. It is empty by default.
     */
    private fun teaser(timer: String = "") = """{"type":"teaser","image":"","content":"Folge 2","id":"t1"$timer,"byline":["Sender","45 Min."]}"""

    @Test
    fun sheetShowsEveryNodeKindOfTheJsonList() {
        show(list(heading, """{"type":"paragraph","content":"Wähle eine <b>Qualität</b>","allowHtml":true}""",
            """{"type":"byline","content":"Heute","allowHtml":false}""", """{"type":"byline","content":"20:15","allowHtml":false}""",
            """{"type":"chip","highlight":true,"content":"neu","allowHtml":false}""",
            """{"type":"hContainer","centered":true,"content":"row","children":[$button,$select]}""", slider,
            """{"type":"checkbox","checked":false,"content":"Untertitel","disabled":false,"id":"c1"}""",
            """{"type":"input-text","content":"Name","placeholder":"","readonly":false,"small":false,"disabled":false,"id":"i1"}""",
            """{"type":"jumpmark","content":"Kapitel 1","subtitle":"00:00","id":"j1"}""",
            """{"type":"multiStreamEntry","id":"m1","content":"Kamera 2","isSelected":false,"image":"","startTime":"2020-01-01T10:00:00Z","endTime":""}""",
            """{"type":"scrollingHContainer","content":"teasers","children":[${teaser()}]}"""))

        val shown = texts()
        // These texts show how each node is rendered: the paragraph without its HTML tags, a "|"
        // between the two consecutive bylines, the chip upper-cased, the select as its label, a
        // colon and the selected value, the checkbox and text input under wrapper labels, a start
        // time in the past as LIVE, and the teaser byline joined with " | ".
        listOf("Einstellungen", "Qualität", "Wähle eine Qualität", "Heute", "|", "20:15", "NEU", "Weiter", "Auflösung: SD",
            "Checkbox(Untertitel)", "TextInput(Name)", "Kapitel 1", "00:00", "Kamera 2", "LIVE", "Folge 2", "Sender | 45 Min.")
            .forEach { assertTrue("$it in $shown", it in shown) }
        // the page's next list of the same shape shows its own texts
        sheet.setList(list(heading, """{"type":"paragraph","content":"Wähle eine <b>Sprache</b>","allowHtml":true}"""))
        settle()
        // The assertion message prints all shown texts, so a failure reveals what was actually
        // rendered.
        assertTrue(texts().toString(), "Wähle eine Sprache" in texts())
    }

    @Test
    fun streamEntryFollowsItsNewStartTime() {
        fun entry(start: String) = """{"type":"multiStreamEntry","id":"m1","content":"Kamera 2","isSelected":false,"image":"","startTime":"$start","endTime":""}"""
        // A start time far in the future does not count as live. Swapping in a start time in the
        // past must turn LIVE on through setList alone, without showing the sheet again.
        show(list(entry("2999-01-01T10:00:00Z")))
        assertFalse("LIVE" in texts())
        sheet.setList(list(entry("2020-01-01T10:00:00Z")))
        settle()
        assertTrue(texts().toString(), "LIVE" in texts())
    }

    @Test
    fun dataUriImageWithCharsetIsDecoded() {
        // The charset parameter sits between the media type and the base64 marker, and the payload
        // must still be decoded to exactly the bytes expected below.
        val request = ImageRequest.Builder(activity).applyImageData("data:image/png;charset=utf-8;base64,AAEC").build()
        assertArrayEquals(byteArrayOf(0, 1, 2), request.data as ByteArray)
    }

    @Test
    fun clicksAndValueChangesReachThePage() {
        show(list(button, select, slider, teaser()))

        click("Weiter")
        // A button click sends the node id and the click type, serialized with forId first.
        assertEquals("""window.postMessage({"forId":"b1","type":"BSNative.DisplayList.click"}, '*');""", sent())
        // Clicking the select opens its options as clickable texts. Picking HD sends its index as
        // the string "1".
        click("Auflösung: SD")
        click("HD")
        assertEquals("""window.postMessage({"forId":"s1","type":"BSNative.DisplayList.selectOption","data":"1"}, '*');""", sent())
        // The slider has no text, so it is found by its SetProgress action. The new value is sent
        // as a string and checked with contains, which allows other content in the message around
        // it.
        nodes().first { SemanticsActions.SetProgress in it.config }.config[SemanticsActions.SetProgress].action!!.invoke(0.25f)
        settle()
        assertTrue(sent()!!, sent()!!.contains(""""forId":"vol","type":"BSNative.DisplayList.valueChanged","data":"0.25""""))
        click("Folge 2")
        assertEquals("""window.postMessage({"forId":"t1","type":"BSNative.DisplayList.click"}, '*');""", sent())
    }

    @Test
    fun backAndCloseReachThePage() {
        show(list(button))

        // The back control is the clickable node that has no text; it is present because the list
        // sets showBack.
        nodes().first { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals("window.postMessage({type: 'BSNative.DisplayList.back'}, '*');", sent())
        // Clicking the title sends close. Back and close are sent as plain object literals, unlike
        // the serialized node events above.
        click("Einstellungen")
        assertEquals("window.postMessage({type: 'BSNative.DisplayList.close'}, '*');", sent())
    }

    @Test
    fun nextEpisodeCountsDownAndStartsAtZero() {
        // A one-second timer first shows the countdown text. The test then sleeps in real time
        // before settling, so the countdown must have run out by the time the assertions run. At
        // zero the sheet sends the timer message, and no play text is left.
        show(list(teaser(""","timer":1""")))
        assertTrue("Nächste Folge startet in \n1 Sekunden" in texts())

        Thread.sleep(1500)
        settle()

        assertEquals("""window.postMessage({"forId":"t1","type":"BSNative.DisplayList.timer"}, '*');""", sent())
        assertFalse("Abspielen" in texts())
    }

    @Test
    fun cancelledNextEpisodeHidesAndDoesNotStart() {
        show(list(teaser(""","timer":1""")))

        // Cancelling before the countdown expires must hide the play text and must keep any timer
        // message from being sent.
        click("Abbrechen")
        Thread.sleep(1500)
        settle()

        assertFalse("Abspielen" in texts())
        assertFalse(sent().orEmpty().contains("timer"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun colourOverrideIsDrawn() {
        // Opaque green. Pixels are compared with it exactly, so at least one drawn pixel must have
        // exactly this colour.
        val green = 0xFF00C853.toInt()
        // The override is global state, so the finally block resets it to null for the other
        // tests.
        ColorOverrides.Companion.setLightPrimary(green)
        // the host's light mode: the sheet draws the light palette
        page.lightMode = true
        try {
            show(list("""{"type":"chip","highlight":true,"content":"neu","allowHtml":false}"""))
            val root = sheet.requireDialog().window!!.decorView
            // With NATIVE graphics mode, draw produces real pixels; the bitmap covers the whole
            // decor view of the dialog.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            assertTrue(pixels.any { it == green })
        } finally {
            ColorOverrides.Companion.setLightPrimary(null)
        }
    }
}
