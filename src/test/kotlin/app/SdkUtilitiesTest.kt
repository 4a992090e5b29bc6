/*
 * Runs small SDK utilities under Robolectric: a bounded object pool, a flow-to-consumer adapter,
 * Compose savers and a locale conversion, a main-thread executor, sequence chunking, volume in
 * percent and a weak-reference property delegate.
 */
package app

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import androidx.compose.runtime.saveable.SaverScope
import androidx.core.util.Consumer
import app.locale.LocaleHelper
import app.mainthread.MainThreadExecutor
import app.saver.autoSaver
import app.saver.createSaver
import flowadapter.CallbackFlowAdapter
import java.util.Locale
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import de.briritra.elderio.lib.chunkedBy
import de.briritra.elderio.lib.getVolumePercent
import de.briritra.elderio.lib.setVolumePercent
import de.briritra.elderio.lib.weakReferenceDelegate
import pool.SimplePool

@RunWith(RobolectricTestRunner::class)
class SdkUtilitiesTest {

    @Test
    fun poolHandsBackReleasedInstancesUpToItsSize() {
        // With a capacity of 1, the first release is kept and releasing that same instance again
        // throws. A second instance is refused, and acquire returns the kept one and then null.
        val pool = SimplePool<StringBuilder>(1)
        val first = StringBuilder()
        assertTrue(pool.release(first))
        assertThrows(IllegalStateException::class.java) { pool.release(first) }
        assertFalse(pool.release(StringBuilder()))
        assertSame(first, pool.acquire())
        assertNull(pool.acquire())
    }

    @Test
    fun flowIsCollectedIntoTheConsumerUntilDisconnected() {
        val adapter = CallbackFlowAdapter()
        val flow = MutableStateFlow(1)
        val seen = mutableListOf<Int>()
        val consumer = Consumer<Int> { seen += it }
        // A direct executor runs delivery inline, so the StateFlow's current value 1 arrives at
        // connect and 2 arrives on assignment; after disconnect, 3 is not seen.
        adapter.connect(Executor { it.run() }, consumer, flow)
        flow.value = 2
        adapter.disconnect(consumer)
        flow.value = 3
        assertEquals(listOf(1, 2), seen)
    }

    @Test
    fun saversRoundTrip() {
        // A scope whose canBeSaved accepts every value.
        val scope = SaverScope { true }
        val identity = autoSaver<String>()
        assertEquals("text", identity.restore(with(identity) { scope.save("text") }!!))
        // A Locale is saved as its language tag: Locale.GERMANY becomes de-DE and restores to an
        // equal Locale.
        val localeSaver = createSaver<Locale, String>({ it.toLanguageTag() }, { Locale.forLanguageTag(it) })
        val saved = with(localeSaver) { scope.save(Locale.GERMANY) }
        assertEquals("de-DE", saved)
        assertEquals(Locale.GERMANY, localeSaver.restore(saved!!))
    }

    @Test
    fun composeLocaleConvertsToJavaLocale() {
        assertEquals(Locale.GERMANY, LocaleHelper.getLocale(androidx.compose.ui.text.intl.Locale("de-DE")))
    }

    @Test
    fun mainThreadExecutorRunsOnTheMainLooperLater() {
        var ranOn: Thread? = null
        MainThreadExecutor().post { ranOn = Thread.currentThread() }
        // post queues the block rather than running it, so it runs only once the main looper is
        // idled, and it runs on the main thread.
        assertNull(ranOn)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper().thread, ranOn)
    }

    @Test
    fun utilsChunkSequencesAndSetVolumeInPercent() {
        // chunkedBy starts a new chunk where the predicate holds between neighbours: 2 to 5
        // differs by 3, so 1, 2 and 5, 6 form two chunks.
        assertEquals(listOf(listOf(1, 2), listOf(5, 6)), sequenceOf(1, 2, 5, 6).chunkedBy { a, b -> b - a > 1 }.toList())

        val audio = RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // max / 2 is integer division. With a max of 15 the target is 7, the percent 100 * 7 / 15
        // is about 46.67, and setting that percent must land on volume 7 again.
        setVolumePercent(audio, 100f * (max / 2) / max)
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(100f * (max / 2) / max, getVolumePercent(audio), 0.01f)
        // Without an AudioManager the percent reads as 100.
        assertEquals(100f, getVolumePercent(null), 0f)
    }

    @Test
    fun weakReferenceDelegateFallsBackAndReportsChanges() {
        val changes = mutableListOf<Pair<String?, String?>>()
        val holder = object {
            var value: String? by weakReferenceDelegate(fallback = { "fallback" }, onSet = { old, new -> changes += old to new })
        }
        assertEquals("fallback", holder.value)
        val set = "set"
        holder.value = set
        assertEquals("set", holder.value)
        // onSet sees null as the old value, not the fallback, and fires once for the single
        // assignment.
        assertEquals(listOf<Pair<String?, String?>>(null to "set"), changes)
    }
}
