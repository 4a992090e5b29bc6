package player.model

import android.content.Context
import android.view.View
import de.briritra.elderio.lib.EldeRioEvent
import de.briritra.elderio.lib.EldeRioView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DisplayListEventsTest {
    private class PageView(context: Context) : EldeRioView<View>(context) {
        override fun createContentView(context: Context) = View(context)
        override fun dispatchPlayerEvent(event: EldeRioEvent) {}
        override fun releasePlayer() {}
        override fun stopPlayback() {}
        override fun resetPlaybackLayer() {}
        override fun setIsMuted(value: Boolean) {}
    }

    @Test
    fun inputEventsReachThePageAsJson() {
        val view = PageView(RuntimeEnvironment.getApplication())
        val list = DisplayList.Companion.fromJson("""{"type":"BottomSheet.displayList","data":{"id":"menu","title":"Quality","showBack":false,
            "children":[{"type":"hContainer","centered":true,"content":"row","children":[
              {"type":"select","values":["SD","HD"],"enabled":[true,true],"selectedIndex":0,"content":"Quality","id":"s1"},
              {"type":"slider","min":0.0,"max":1.0,"initial":0.5,"content":"Volume","id":"vol"}]}]}}""", view)!!
        val row = list.children[0] as DisplayNodeHContainer
        fun sent() = shadowOf(view.webView).lastEvaluatedJavascript

        (row.children[0] as DisplayNodeSelect).selectOption(1)
        assertEquals("""window.postMessage({"forId":"s1","type":"BSNative.DisplayList.selectOption","data":"1"}, '*');""", sent())
        (row.children[1] as DisplayNodeSlider).emitValueChange(0.25, true)
        assertEquals("""window.postMessage({"forId":"vol","type":"BSNative.DisplayList.valueChanged","data":"0.25","isActive":true}, '*');""", sent())
        list.back()
        assertEquals("window.postMessage({type: 'BSNative.DisplayList.back'}, '*');", sent())
    }
}
