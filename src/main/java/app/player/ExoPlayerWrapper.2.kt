package app.player

import android.net.Uri
import android.os.Handler
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer
import de.briritra.elderio.lib.EldeRioLog
import java.util.concurrent.Semaphore
import kotlin.jvm.internal.Ref
import kotlin.math.max
import app.player.bridge.BasePlayer
import app.player.bridge.PlayerEventType
import player.model.SubtitleKind

class ExoPlayerWrapper {
    private class AudioSetTask(
        private val semaphore: Semaphore,
        private val handler: Handler,
        private val player: ExoPlayer,
        private val language: String,
        private val trackId: String?,
        private val wrapper: ExoPlayerWrapper,
    ) : Runnable {
        override fun run() {
            // This thread blocks here until a permit is free. The permit stays held until the
            // posted action's finally block returns it, so a handler that never runs the action
            // keeps the permit forever.
            semaphore.acquire()
            handler.post(
                AudioSetAction(
                    player = player,
                    semaphore = semaphore,
                    language = language,
                    trackId = trackId,
                    wrapper = wrapper,
                ),
            )
        }

        private class AudioSetAction(
            private val player: ExoPlayer,
            private val semaphore: Semaphore,
            private val language: String,
            private val trackId: String?,
            private val wrapper: ExoPlayerWrapper,
        ) : Runnable {
            /**
             * Runs on the handler's thread. The finally block returns the permit taken in
             * AudioSetTask.run even if the selection throws.
             */
            override fun run() {
                try {
                    EldeRioLog.e("[JSExoWrapper][AUD]", "set audio $language - $trackId")
                    val newValue = AudioSelection(language.ifEmpty { "" }, trackId)
                    // An unchanged language/track pair skips rebuilding the parameters, so
                    // repeated calls with the same values leave the player's selection untouched.
                    if (wrapper.audioSelection != newValue) {
                        wrapper.audioSelection = newValue

                        player.trackSelectionParameters =
                            player.trackSelectionParameters.buildUpon()
                                .M(language.ifEmpty { null })
                                .let {
                                    // A null, empty or blank trackId skips the group search and
                                    // takes the same path as the final else.
                                    if (trackId?.isNotBlank() == true) {
                                        // Only groups in currentTracks when this action runs are
                                        // searched. If the tracks are not known yet, or none
                                        // match, the code falls through to D(C.TRACK_TYPE_AUDIO).
                                        player.currentTracks.groups.find { group ->
                                            group.c() == C.TRACK_TYPE_AUDIO &&
                                                group.f() &&
                                                group.mediaTrackGroup.id.replace(':', '_') == trackId
                                        }?.let { group ->
                                            it
                                                .L(
                                                    TrackSelectionOverride(
                                                        group.mediaTrackGroup,
                                                        0,
                                                    ),
                                                )
                                        } ?: it.D(C.TRACK_TYPE_AUDIO)
                                    } else {
                                        it.D(C.TRACK_TYPE_AUDIO)
                                    }
                                }
                                .build()
                    }
                } finally {
                    semaphore.release()
                }
            }
        }
    }

    private class SubtitleSetAction(
        private val player: ExoPlayer,
        private val semaphore: Semaphore,
        private val language: String,
        private val kind: String,
        private val wrapper: ExoPlayerWrapper,
    ) : Runnable {
        override fun run() {
            try {
                EldeRioLog.e("[JSExoWrapper][SUB]", "set subtitle $language $kind")
                // Parameters are rebuilt only when the language or the kind differs from the
                // stored values. Both values are stored before the rebuild.
                if (wrapper.subtitleLanguage != language || wrapper.subtitleKind != kind) {
                    wrapper.subtitleLanguage = language
                    wrapper.subtitleKind = kind

                    player.trackSelectionParameters =
                        player.trackSelectionParameters.buildUpon()
                            .O(language)
                            .R(
                                if (kind == SubtitleKind.CLOSED_CAPTIONS.wireName) {
                                    C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND
                                } else {
                                    0
                                },
                            )
                            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                            .build()
                }
            } finally {
                semaphore.release()
            }
        }
    }

    private class PlayingStateFetchTask(
        private val semaphore: Semaphore,
        private val handler: Handler,
        private val holder: Ref.ObjectRef<Any?>,
        private val player: ExoPlayer,
        private val doneSemaphore: Semaphore,
    ) : Runnable {
        override fun run() {
            semaphore.acquire()
            handler.post(
                PlayingStateFetchAction(
                    holder = holder,
                    player = player,
                    doneSemaphore = doneSemaphore,
                    semaphore = semaphore,
                ),
            )
        }

        private class PlayingStateFetchAction(
            private val holder: Ref.ObjectRef<Any?>,
            private val player: ExoPlayer,
            private val doneSemaphore: Semaphore,
            private val semaphore: Semaphore,
        ) : Runnable {
            /**
             * Runs on the handler's thread, so isPlaying is read there. holder.element is valid
             * for the caller once doneSemaphore has been released.
             */
            override fun run() {
                try {
                    holder.element = player.isPlaying
                } finally {
                    // doneSemaphore is released inside finally. A waiter is therefore woken even
                    // if the read throws, and holder.element then keeps its earlier value.
                    doneSemaphore.release()
                    semaphore.release()
                }
            }
        }
    }

    private class DurationFetchTask(
        private val semaphore: Semaphore,
        private val handler: Handler,
        private val holder: Ref.ObjectRef<Any?>,
        private val player: ExoPlayer,
        private val doneSemaphore: Semaphore,
        private val wrapper: ExoPlayerWrapper,
    ) : Runnable {
        override fun run() {
            semaphore.acquire()
            handler.post(
                DurationFetchAction(
                    holder = holder,
                    player = player,
                    doneSemaphore = doneSemaphore,
                    semaphore = semaphore,
                    wrapper = wrapper,
                ),
            )
        }

        private class DurationFetchAction(
            private val holder: Ref.ObjectRef<Any?>,
            private val player: ExoPlayer,
            private val doneSemaphore: Semaphore,
            private val semaphore: Semaphore,
            private val wrapper: ExoPlayerWrapper,
        ) : Runnable {
            /**
             * C.TIME_UNSET yields -1.0. Otherwise the millisecond duration becomes seconds, for
             * example 90_500 ms gives 90.5.
             */
            override fun run() {
                try {
                    holder.element =
                        when (player.duration) {
                            C.TIME_UNSET -> -1.0

                            else ->
                                ((if (player.p0()) player.duration - wrapper.windowStart else player.duration) / 1000.0)
                        }
                } finally {
                    doneSemaphore.release()
                    semaphore.release()
                }
            }
        }
    }

    private class PositionFetchTask(
        private val semaphore: Semaphore,
        private val handler: Handler,
        private val holder: Ref.ObjectRef<Any?>,
        private val player: ExoPlayer,
        private val doneSemaphore: Semaphore,
        private val wrapper: ExoPlayerWrapper,
    ) : Runnable {
        override fun run() {
            semaphore.acquire()
            handler.post(
                DurationRunnable(holder, player, doneSemaphore, semaphore, wrapper),
            )
        }

        private class DurationRunnable(
            private val holder: Ref.ObjectRef<Any?>,
            private val player: ExoPlayer,
            private val doneSemaphore: Semaphore,
            private val semaphore: Semaphore,
            private val wrapper: ExoPlayerWrapper,
        ) : Runnable {
            override fun run() {
                try {
                    holder.element =
                        when (player.duration) {
                            C.TIME_UNSET -> -1.0
                            else ->
                                ((if (player.p0()) player.duration - wrapper.windowStart else player.duration) / 1000.0)
                        }
                } finally {
                    doneSemaphore.release()
                    semaphore.release()
                }
            }
        }
    }

    private class PlaybackParamsFetchTask(
        private val semaphore: Semaphore,
        private val handler: Handler,
        private val holder: Ref.ObjectRef<Any?>,
        private val player: ExoPlayer,
        private val doneSemaphore: Semaphore,
    ) : Runnable {
        override fun run() {
            semaphore.acquire()
            handler.post(
                PlaybackParamsFetchAction(
                    holder = holder,
                    player = player,
                    doneSemaphore = doneSemaphore,
                    semaphore = semaphore,
                ),
            )
        }

        private class PlaybackParamsFetchAction(
            private val holder: Ref.ObjectRef<Any?>,
            private val player: ExoPlayer,
            private val doneSemaphore: Semaphore,
            private val semaphore: Semaphore,
        ) : Runnable {
            override fun run() {
                try {
                    // The result is whatever field a of e() holds at the time this runs on the
                    // handler's thread.
                    holder.element = player.e().a
                } finally {
                    doneSemaphore.release()
                    semaphore.release()
                }
            }
        }
    }

    private class PauseTask(
        private val semaphore: Semaphore,
        private val handler: Handler,
        private val player: ExoPlayer,
        private val wrapper: ExoPlayerWrapper,
    ) : Runnable {
        override fun run() {
            semaphore.acquire()
            handler.post(
                PauseAction(
                    player = player,
                    semaphore = semaphore,
                    wrapper = wrapper,
                ),
            )
        }

        private class PauseAction(
            private val player: ExoPlayer,
            private val semaphore: Semaphore,
            private val wrapper: ExoPlayerWrapper,
        ) : Runnable {
            override fun run() {
                try {
                    // While the wrapper is stopped, pause does nothing and no PAUSE event is
                    // posted.
                    if (!wrapper.isStopped) {
                        player.pause()
                        // The event is posted only after pause() has been called.
                        BasePlayer.postEvent(wrapper, PlayerEventType.PAUSE)
                    }
                } finally {
                    semaphore.release()
                }
            }
        }
    }

    private class ReleaseCallbackTask(
        private val semaphore: Semaphore,
        private val handler: Handler,
        private val doneSemaphore: Semaphore?,
        private val wrapper: ExoPlayerWrapper,
    ) : Runnable {
        override fun run() {
            semaphore.acquire()
            handler.post(
                ReleaseCallbackAction(
                    semaphore = semaphore,
                    doneSemaphore = doneSemaphore,
                    wrapper = wrapper,
                ),
            )
        }

        private class ReleaseCallbackAction(
            private val semaphore: Semaphore,
            private val doneSemaphore: Semaphore?,
            private val wrapper: ExoPlayerWrapper,
        ) : Runnable {
            override fun run() {
                try {
                    // initPlayerOnUi runs before the callback, which then receives wrapper.player.
                    wrapper.initPlayerOnUi()
                    wrapper.releaseCallback?.invoke(wrapper.player)
                    // Clearing the callback makes it fire at most once, even if this action runs
                    // again.
                    wrapper.releaseCallback = null
                } finally {
                    semaphore.release()
                    // doneSemaphore is optional and is released only when a caller passed one.
                    doneSemaphore?.release()
                }
            }
        }
    }

    private class PlayerStopTask(
        private val semaphore: Semaphore,
        private val handler: Handler,
        private val player: ExoPlayer,
    ) : Runnable {
        override fun run() {
            semaphore.acquire()
            handler.post(
                PlayerStopAction(
                    player = player,
                    semaphore = semaphore,
                ),
            )
        }

        private class PlayerStopAction(
            private val player: ExoPlayer,
            private val semaphore: Semaphore,
        ) : Runnable {
            override fun run() {
                try {
                    player.i()
                } finally {
                    semaphore.release()
                }
            }
        }
    }

    private class SeekTask(
        private val semaphore: Semaphore,
        private val handler: Handler,
        private val player: ExoPlayer,
        private val wrapper: ExoPlayerWrapper,
        private val seconds: Double,
    ) : Runnable {
        override fun run() {
            semaphore.acquire()
            handler.post(
                SeekAction(
                    player = player,
                    semaphore = semaphore,
                    wrapper = wrapper,
                    seconds = seconds,
                ),
            )
        }

        private class SeekAction(
            private val player: ExoPlayer,
            private val semaphore: Semaphore,
            private val wrapper: ExoPlayerWrapper,
            private val seconds: Double,
        ) : Runnable {
            override fun run() {
                try {
                    // Seeks are dropped while the wrapper is stopped.
                    if (!wrapper.isStopped) {
                        if (player.p0()) {
                            if (player.g() == C.TIME_UNSET) {
                                player.seekTo(
                                    ((1_000 * seconds).toLong() - wrapper.contentPositionOffset),
                                )
                            } else {
                                val end = player.duration
                                // For example, end 3_600_000, g() 5_000_000 and offset 2_000_000
                                // give position 600_000.
                                val position =
                                    (end - (player.g() - wrapper.contentPositionOffset))
                                player.seekTo(
                                    max(
                                        0L,
                                        ((1_000 * seconds).toLong() + player.currentPosition) -
                                            position,
                                    ),
                                )
                            }
                        } else {
                            player.seekTo((1_000 * seconds).toLong())
                        }
                    }
                } finally {
                    semaphore.release()
                }
            }
        }
    }

    private class PlayTask(
        private val semaphore: Semaphore,
        private val handler: Handler,
        private val player: ExoPlayer,
        private val wrapper: ExoPlayerWrapper,
    ) : Runnable {
        override fun run() {
            semaphore.acquire()
            handler.post(
                PlayAction(
                    player = player,
                    semaphore = semaphore,
                    wrapper = wrapper,
                ),
            )
        }

        private class PlayAction(
            private val player: ExoPlayer,
            private val semaphore: Semaphore,
            private val wrapper: ExoPlayerWrapper,
        ) : Runnable {
            override fun run() {
                try {
                    // The stopped flag is cleared even when mediaItem is null, and play() is still
                    // called in that case.
                    if (wrapper.isStopped) {
                        wrapper.isStopped = false
                        wrapper.mediaItem?.let {
                            // The stored item is set again starting at position 0, followed by
                            // i(), before play().
                            player.setMediaItem(it, 0L)
                            player.i()
                        }
                    }
                    player.play()
                } finally {
                    semaphore.release()
                }
            }
        }
    }

    private class ResetTask(
        private val semaphore: Semaphore,
        private val drainedSemaphore: Semaphore,
        private val handler: Handler,
        private val wrapper: ExoPlayerWrapper,
    ) : Runnable {
        /**
         * Holding one permit of semaphore plus every permit of drainedSemaphore means no task that
         * needs either can run until ResetAction returns them.
         */
        override fun run() {
            semaphore.acquire()
            // Collect all 20 permits so no other task runs during the reset
            var drainedNumber = drainedSemaphore.drainPermits()
            while (drainedNumber < 20) {
                // The wait is uninterruptible, so an interrupt cannot leave the reset holding only
                // some of the permits.
                drainedSemaphore.acquireUninterruptibly()
                drainedNumber++
            }
            handler.post(
                ResetAction(
                    wrapper = wrapper,
                    drainedSemaphore = drainedSemaphore,
                    semaphore = semaphore,
                    drainedNumber = drainedNumber,
                ),
            )
        }

        private class ResetAction(
            private val drainedSemaphore: Semaphore,
            private val drainedNumber: Int,
            private val semaphore: Semaphore,
            private val wrapper: ExoPlayerWrapper,
        ) : Runnable {
            /**
             * Stored state is cleared on the handler's thread before the player itself is touched.
             */
            override fun run() {
                try {
                    wrapper.mediaItem = null
                    wrapper.pendingSubtitles.clear()
                    wrapper.images.clear()
                    wrapper.subtitleLanguage = ""
                    wrapper.audioSelection = AudioSelection()
                    wrapper.isStopped = false

                    // The player is stopped and the listener swapped only when both a listener and
                    // a player exist. Otherwise only the stored state is cleared.
                    wrapper.playerListener?.let { listener ->
                        wrapper.player?.let { player ->
                            player.removeListener(listener)
                            player.stop()
                            player.n()

                            val newListener = wrapper.createPlayerListenerFor(player)
                            player.addListener(newListener)
                            wrapper.playerListener = newListener
                        }
                    }
                } finally {
                    // Exactly the number of permits taken is returned, including any above 20 that
                    // drainPermits happened to collect.
                    drainedSemaphore.release(drainedNumber)
                    semaphore.release(20)
                }
            }
        }
    }

    private class SubtitleAddTask(
        private val semaphore: Semaphore,
        private val format: String,
        private val language: String,
        private val label: String,
        private val kind: String,
        private val uri: String,
        private val wrapper: ExoPlayerWrapper,
    ) : Runnable {
        /**
         * This runs entirely on the calling thread, with no handler post. The semaphore only keeps
         * it from overlapping the other tasks.
         */
        override fun run() {
            semaphore.acquire()
            try {
                // Unknown formats fall back to "text/<format>", for example "srt" becomes
                // "text/srt".
                val mimeType =
                    when (format) {
                        "ebutt" -> MimeTypes.APPLICATION_TTML

                        "mp4vtt" -> MimeTypes.APPLICATION_MP4VTT

                        "vtt" -> MimeTypes.TEXT_VTT

                        else -> MimeTypes.BASE_TYPE_TEXT + "/" + format
                    }

                EldeRioLog.e(
                    "[JSExoWrapper][SUB]",
                    "add subtitle $language ($format) - $label - $kind => $uri",
                )
                // The configuration is only queued in pendingSubtitles and is not applied to the
                // player here. ResetAction clears the queue.
                wrapper.pendingSubtitles.add(
                    MediaItem.SubtitleConfiguration.Builder(Uri.parse(uri))
                        .m(mimeType)
                        .l(language)
                        .k(label)
                        .n(
                            if (kind == SubtitleKind.CLOSED_CAPTIONS.wireName) {
                                // Closed captions carry the same role flag that SubtitleSetAction
                                // uses, so selection by role can match these tracks.
                                C.ROLE_FLAG_DESCRIBES_MUSIC_AND_SOUND
                            } else {
                                0
                            },
                        )
                        .o(
                            0,
                        )
                        .i(),
                )
            } finally {
                semaphore.release()
            }
        }
    }
}
