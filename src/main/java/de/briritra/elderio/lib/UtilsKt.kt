/*
 * Top-level Android helpers: splitting a sequence into runs, reading this app's metadata,
 * classifying audio devices and key events, converting dp to pixels, reading and writing
 * music-stream volume as a percentage, throttling a flow, and a property delegate that holds a
 * weak reference. The functions share no state. getVolumePercent and setVolumePercent use the same
 * min/max mapping on STREAM_MUSIC, so a percentage read by one can be written back with the other.
 */
@file:JvmName("UtilsKt")

package de.briritra.elderio.lib

import android.app.UiModeManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.util.TypedValue
import android.view.KeyEvent
import com.google.android.gms.cast.CastDevice
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.*
import androidx.core.util.TypedValueCompat

/**
 * Starts a new chunk whenever predicate(previous, item) is true. For example, [1,2,5,6] with { a,
 * b -> b - a > 1 } yields [1,2] then [5,6]. An empty sequence yields nothing.
 */
fun <T> Sequence<T>.chunkedBy(predicate: (T, T) -> Boolean): Sequence<List<T>> = sequence {
    var previous: T? = null
    val current: MutableList<T> = mutableListOf()
    for (item in this@chunkedBy) {
        previous
            ?.takeIf { predicate(it, item) }
            ?.let {
                // The chunk is copied before yielding because current is cleared and reused for
                // the next run.
                current.toList().let { new ->
                    yield(new)
                }
                current.clear()
            }
        previous = item
        current += item
    }
    if (current.isNotEmpty()) {
        yield(current)
    }
}

@Suppress("deprecation") // the new methods work API levels >= 33 only
fun Context.getApplicationInfo2(): ApplicationInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        /**
         * Both branches request GET_META_DATA so that metaData is filled in; only the overload
         * differs by API level.
         */
        applicationContext.packageManager
            .getApplicationInfo(
                applicationContext.packageName,
                PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
    else
        applicationContext.packageManager
            .getApplicationInfo(
                applicationContext.packageName,
                PackageManager.GET_META_DATA
            )

fun AudioDeviceInfo.isExternalAudioDevice(): Boolean =
    when (type) {
        AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_LINE_ANALOG, AudioDeviceInfo.TYPE_LINE_DIGITAL, AudioDeviceInfo.TYPE_HDMI, AudioDeviceInfo.TYPE_HDMI_ARC, AudioDeviceInfo.TYPE_USB_DEVICE, AudioDeviceInfo.TYPE_USB_ACCESSORY, AudioDeviceInfo.TYPE_DOCK, AudioDeviceInfo.TYPE_AUX_LINE, AudioDeviceInfo.TYPE_USB_HEADSET, AudioDeviceInfo.TYPE_HEARING_AID, AudioDeviceInfo.TYPE_BLE_HEADSET, AudioDeviceInfo.TYPE_BLE_SPEAKER, AudioDeviceInfo.TYPE_HDMI_EARC, AudioDeviceInfo.TYPE_BLE_BROADCAST ->
            true

        else ->
            false
    }

/**
 * Maps the current volume linearly onto 0..100 between the stream's min (0 before API 28) and max.
 * For example, min 0, max 15 and volume 6 give 40. A null manager reports 100.
 */
fun getVolumePercent(manager: AudioManager?): Float =
    manager?.let {
        val min = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            it.getStreamMinVolume(AudioManager.STREAM_MUSIC)
        } else 0
        val max = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val volume = it.getStreamVolume(AudioManager.STREAM_MUSIC)

        (volume - min).toFloat() / (max - min) * 100
    } ?: 100F

/**
 * Uses the system display metrics, not those of any particular Context.
 */
fun Number.dpToPx(): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics
    )

/**
 * Rounds to the nearest pixel instead of truncating.
 */
fun Number.dpToPxInt(): Int = dpToPx().roundToInt()

fun Number.dpToPxCompat(): Float =
    TypedValueCompat.dpToPx(
        this.toFloat(), Resources.getSystem().displayMetrics
    )

fun Number.dpToPxCompatInt(): Int = dpToPxCompat().roundToInt()

/**
 * Only Chromecast models get the friendly name appended; other devices return just the model name.
 */
fun CastDevice.getDeviceName(): String =
    if (modelName == "Chromecast") "Chromecast ${friendlyName}" else modelName

fun KeyEvent.isMediaKey(): Boolean =
    when (keyCode) {
        KeyEvent.KEYCODE_MENU,
        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
        KeyEvent.KEYCODE_MEDIA_STOP,
        KeyEvent.KEYCODE_MEDIA_REWIND,
        KeyEvent.KEYCODE_MEDIA_FAST_FORWARD,
        KeyEvent.KEYCODE_MEDIA_PLAY,
        KeyEvent.KEYCODE_MEDIA_PAUSE -> true
        else -> false
    }

/**
 * The value is compared against the television mode type only, so other large-screen modes report
 * false.
 */
fun Context.isTelevision(): Boolean =
    (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager)
        .currentModeType
        .let { it == Configuration.UI_MODE_TYPE_TELEVISION }

fun setVolumePercent(manager: AudioManager?, percent: Float) {
    if (manager == null) {
        EldeRioLog.error("[Utils]", "cannot set volume on null AudioManager")
        return
    }

    val min = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        manager.getStreamMinVolume(AudioManager.STREAM_MUSIC)
    } else 0
    val max = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    // The fraction is truncated toward zero. For example, min 1, max 15 and 50% give 1 + 7 = 8.
    val volume = min + ((max - min) * percent / 100).toInt()
    try {
        // Flag 0 changes the volume without showing system volume UI or playing a sound.
        manager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
    } catch (e: Error) {
        EldeRioLog.error("[Utils]", "could not set volume", e)
    } catch (e: SecurityException) {
        EldeRioLog.error("[Utils]", "could not set volume", e)
    }
}

/**
 * conflate keeps only the newest value while the collector waits. The first value is emitted at
 * once, then at most one value per period, and the latest value wins. With a period of 100 and
 * values at t=0, 10 and 50, this emits 0 and then 50.
 */
fun <T : Any?> Flow<T>.throttleLatest(periodMillis: Long): Flow<T> = flow {
    conflate().collect {
        emit(it)
        delay(periodMillis)
    }
}

fun <T: Any?> weakReferenceDelegate(initialValue: T? = null, fallback: (() -> T?)? = null, onSet: ((old: T?, new: T?) -> Unit)? = null) =
        object : ReadWriteProperty<Any?, T?> {
            private var inner: WeakReference<T?>? = initialValue?.let { WeakReference(it) }

            override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
                // The fallback result is returned but not stored, so fallback runs on every read
                // once the referent is gone.
                return inner?.get() ?: fallback?.invoke()
            }

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
                // onSet sees the previous referent, or null if it was already collected, before
                // the reference is replaced.
                onSet?.invoke(inner?.get(), value)
                inner = value?.let { WeakReference(it) }
            }
        }
