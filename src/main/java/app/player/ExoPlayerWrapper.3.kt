package app.player

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.x_2

import de.briritra.elderio.lib.AnalyticsCollectors
import de.briritra.elderio.lib.EldeRioLog
import de.briritra.elderio.lib.PlayerConfig
import de.briritra.elderio.lib.dpToPxInt

import di.b1_2

import java.util.concurrent.Semaphore

import kotlin.jvm.internal.Ref
import kotlin.math.max

import app.player.bridge.BasePlayer
import app.player.bridge.PlayerEventsApi

import v3.c_2
import v3.e0_2
import v3.k0_2
import v3.o0_2
import v3.s0_2
import v3.s_2
import v3.w_2
import v3.y_2

import player.model.Subtitle
import player.model.SubtitleKind
import player.model.json

/**
 * Each operation does nothing but log once released or before a player exists. It runs directly on
 * uiThread and otherwise goes to executor as a task.
 */
@SuppressLint("UnsafeOptInUsageError")
class ExoPlayerWrapper(
    val owner: ExoPlayerView,
    styledPlayerView: x_2,
    uiThread: Thread,
    dispatchEvent: (String, String?) -> Unit,
) : BasePlayer<PlayerBridge>(
    uiThread,
    dispatchEvent,
), PlayerBridge {

    companion object

    private var playerView: x_2? = styledPlayerView

    private var player: ExoPlayer? = null

    private var playbackAnalytics: AnalyticsCollectors.PlayerBinding? = null

    private var stopped = false

    private val pendingSubtitles: MutableList<w_2.k_2> = mutableListOf()

    private val images = mutableMapOf<Int, String>()

    /**
     * A single instance is created lazily and passed to every n() call in getPositionOffset.
     */
    private val videoTrackParams by lazy {
        k0_2.c_2()
    }

    private var subtitleLanguage: String = ""

    private var subtitleKind: String = ""

    private var audioSelection: TrackSelection = TrackSelection()

    private var playerListener: PlayerListener? = null

    private var analyticsListener: e4.b_2? = null

    private var mediaItem: w_2? = null

    private var mediaReady = false

    private var releaseCallback: ((e0_2?) -> Unit)? = null

    init {
        EldeRioLog.verbose("[JSExoWrapper]", "init impl")
        setReconfiguring(true)
        initPlayer()
    }

    private fun createAnalyticsListener(): e4.b_2 {
        return object : e4.b_2 {
            private var audioFormat = ""

            private var videoFormat = ""

            private val audioDecoding = mutableSetOf<String>()

            private val videoDecoding = mutableSetOf<String>()

            private fun sendCodecInfoEvent() {
                sendEvent(
                    ExoPlayerEventsApi.CODEC_INFO,
                    """{audio: "$audioFormat | ${audioDecoding.joinToString(separator = "/")}", """ +
                        """video: "$videoFormat | ${videoDecoding.joinToString(separator = "/")}"}""",
                )
            }

            // video input format changed
            override fun C0(
                eventTime: e4.b_2.a_2,
                format: s_2,
                decoderReuseEvaluation: d4.l_2?,
            ) {
                // If a field is null, a placeholder text is used, so n null and j "x" gives
                // "sample/null | x".
                videoFormat = (format.n ?: "sample/null") + " | " + (format.j ?: "codec/null")
                sendCodecInfoEvent()
            }

            // audio decoder initialized
            override fun H(
                eventTime: e4.b_2.a_2,
                decoderName: String,
                initializedTimestampMs: Long,
                initializationDurationMs: Long,
            ) {
                // Decoder names are kept in a set, so each one appears once in the event until its
                // release callback removes it.
                audioDecoding.add(decoderName)
                sendCodecInfoEvent()
            }

            // audio input format changed
            override fun K0(
                eventTime: e4.b_2.a_2,
                format: s_2,
                decoderReuseEvaluation: d4.l_2?,
            ) {
                audioFormat = (format.n ?: "sample/null") + " | " + (format.j ?: "codec/null")
                sendCodecInfoEvent()
            }

            // video decoder initialized
            override fun V(
                eventTime: e4.b_2.a_2,
                decoderName: String,
                initializedTimestampMs: Long,
                initializationDurationMs: Long,
            ) {
                videoDecoding.add(decoderName)
                sendCodecInfoEvent()
            }

            // audio decoder released
            override fun c(
                eventTime: e4.b_2.a_2,
                decoderName: String,
            ) {
                audioDecoding.remove(decoderName)
                sendCodecInfoEvent()
            }

            override fun k0(
                eventTime: e4.b_2.a_2,
                videoSize: s0_2,
            ) {
                sendEvent(
                    ExoPlayerEventsApi.VIDEO_SIZE_CHANGE,
                    "{width: ${videoSize.a}, height: ${videoSize.b}}",
                )
            }

            override fun q0(
                eventTime: e4.b_2.a_2,
                droppedFrames: Int,
                elapsedMs: Long,
            ) {
                sendEvent(
                    ExoPlayerEventsApi.FRAME_DROP,
                    "{dropped: $droppedFrames, elapsedMs: $elapsedMs}",
                )
            }

            override fun t0(
                eventTime: e4.b_2.a_2,
                width: Int,
                height: Int,
            ) {
                sendEvent(
                    ExoPlayerEventsApi.SURFACE_SIZE_CHANGE,
                    "{width: $width, height: $height}",
                )
            }

            // video decoder released
            override fun x0(
                eventTime: e4.b_2.a_2,
                decoderName: String,
            ) {
                videoDecoding.remove(decoderName)
                sendCodecInfoEvent()
            }
        }
    }

    private fun initPlayer() {
        // The method returns early with no view, so player stays null.
        val playerView = playerView ?: return

        ExoPlayer.b_2(playerView.context)
            .u(
                PlayerConfig.renderersFactory?.value ?: ExoCodecSetup(playerView.context)
            )
            .t(
                PlayerConfig.mediaSourceFactory?.value ?: DataSourceFactories.createDataSourceFactory(
                    playerView.context
                )
            )
            .w(1)
            .s(
                PlayerConfig.loadControl ?: androidx.media3.exoplayer.f_2.b_2()
                    .b(50000, 50000, 2000, 2000)
                    .a()
            )
            .v(
                w4.n_2(playerView.context).apply {
                    m(
                        w4.n_2.e_2.a_2(playerView.context)
                            .s0(true)
                            .E0(PlayerConfig.trackSelectorSetting)
                            .C()
                    )
                }
            )
            .r(
                PlayerConfig.audioAttributes ?: c_2.e_2()
                    .c(1)
                    .b(3)
                    .a(),
                PlayerConfig.handleAudioFocus,
            )
            .i()
            .also { exo ->
                playerView.setPlayer(exo)
                playerView.visibility = View.VISIBLE
                createPlayerListener(exo).also { listener ->
                    exo.I(listener)
                    playerListener = listener
                }
                createAnalyticsListener().also { listener ->
                    exo.f0(listener)
                    analyticsListener = listener
                }
                // attachPlayer is called last, so the player field is only set once the view and
                // both listeners are in place.
                attachPlayer(exo)
            }
    }

    private fun createPlayerListener(player: e0_2): PlayerListener {
        return object : PlayerListener(uiThread, player, this) {
        }
    }

    private fun reportAudioTracks(tracks: o0_2) {
        val audioTracks = tracks.a()
            .filter {
                it.c() == 1 && it.f()
            }
            .map { it to it.a() }
            .flatMap { (trackGroup, group) ->
                List(group.a) { index ->
                    "${group.b.replace(':', '_')}:${
                        group.a(index).d
                            ?: "und"
                    }:${
                        group.a(index).b?.replace(':', '_') ?: ""
                    }:${trackGroup.e() && trackGroup.h(index)}:${
                        (group.a(index).e and 1) > 0
                    }:${
                        (group.a(index).f and 0x200) > 0
                    }:${group.a(index).B}"
                    // id:lang:name:selected:default:audioDescription:format field B
                }
            }.toSet()
        if (audioTracks.isNotEmpty()) {
            val trackList = audioTracks.joinToString("', '", "['", "']")
            sendEvent(
                ExoPlayerEventsApi.AUDIO,
                "{tracks: $trackList}",
            )
        } else {
            EldeRioLog.info("[JSExoWrapper][AUD]", "none found")
        }
    }

    private fun reportSubtitleTracks(tracks: o0_2) {
        val subtitleTracks = tracks.a()
            .filter {
                it.c() == 3 && it.f()
            }
            .map { it to it.a() }
            .flatMap { (trackGroup, group) ->
                (0 until group.a).mapNotNull { index ->
                    group.a(index).d?.let {
                        Subtitle(
                            it,
                            when {
                                (group.a(index).f and 0x400) > 0 -> {
                                    SubtitleKind.CLOSED_CAPTIONS
                                }

                                else -> {
                                    SubtitleKind.NORMAL
                                }
                            },
                            trackGroup.e() && trackGroup.h(index),
                            group.a(index).b ?: "",
                        )
                    }
                }
            }.toSet()
        if (subtitleTracks.isNotEmpty()) {
            val trackList = json.b(b1_2(Subtitle.serializer()), subtitleTracks)
            val result = """{subtitles: $trackList}"""
            EldeRioLog.verbose("[JSExoWrapper][SUB]", result)
            sendEvent(
                ExoPlayerEventsApi.SUBTITLE,
                result,
            )
        } else {
            EldeRioLog.info("[JSExoWrapper][SUB]", "none found")
        }
    }

    private fun reportVideoLevels(tracks: o0_2) {
        val videoTracks = tracks.a()
            .firstOrNull { it.c() == 2 && it.f() && it.e() }
            ?.let { trackGroup ->
                trackGroup.a().let { group ->
                    List(group.a) { group.a(it) }
                        .distinctBy { "${it.t}x${it.u}" }
                }
            } ?: emptyList()
        // Double quotes in the id are escaped so the id stays inside its quoted value.
        val output = videoTracks.map { track ->
            """{id: "${track.a?.replace("\"", "\\\"") ?: ""}", label: "${track.b
                ?: ""}", width: ${track.t}, height: ${track.u}}"""
        }
        // Unlike audio and subtitles, an empty result is still sent as "{levels: []}".
        sendEvent(
            ExoPlayerEventsApi.VIDEO_LEVELS,
            """{levels: ${output.joinToString(", ", "[", "]")}}""",
        )
        EldeRioLog.verbose("[JSExoWrapper][VIDEO]", output.toString())
    }

    override fun getControllerName() = "ExoPlayer"

    override fun setMediaItem(
        uri: String,
        mimetype: String,
        title: String,
        start: Double,
        live: Boolean,
    ) {
        val exo = player
        if (isReleased()) {
            EldeRioLog.verbose("[Threading]", "run: destroyed ${Exception().stackTrace.joinToString(", ")}")
        } else if (exo != null) {
            if (Thread.currentThread() == uiThread) {
                EldeRioLog.verbose(
                    "[JSExoWrapper][MEDIA]",
                    "impl set media uri $uri - $mimetype (${pendingSubtitles.size} subtitles, " +
                        "start at $start, live: $live)",
                )
                owner.live = live
                mediaReady = false
                // This ends the reconfiguring state set in init or by suppressEvents. While that
                // state lasts, reset() does nothing.
                setReconfiguring(false)
                // Either the Apple HLS mimetype or ".m3u8" anywhere in the URI switches the type
                // to "application/x-mpegURL".
                val content = if (mimetype == "application/vnd.apple.mpegurl" ||
                    uri.contains(".m3u8")
                ) {
                    "application/x-mpegURL"
                } else {
                    mimetype
                }

                // mutableMapOf keeps insertion order, so the artwork is the first image added, not
                // the one with the smallest height.
                owner.mediaSession.setArtworkUri(images.values.firstOrNull())
                // A builder from PlayerConfig.createMediaItem is used as is, so pendingSubtitles
                // are only attached to the default builder. They are cleared in both cases.
                val mediaItemBuilder = PlayerConfig.createMediaItem?.invoke(uri)
                    ?.a()
                    ?: w_2.c_2()
                        .i(uri)
                        .e(content)
                        .f(pendingSubtitles)
                val mediaItemFinal = mediaItemBuilder.d(
                    y_2.b_2()
                        .n0(title)
                        .I(),
                ).a()
                if (start > 0.0) {
                    // The start is given in seconds and converted to milliseconds, so 12.5 becomes
                    // 12 500. A start of zero or less goes to R instead.
                    exo.P(mediaItemFinal, (1000.0 * start).toLong())
                } else {
                    exo.R(mediaItemFinal, true)
                }
                exo.v().let { videoSize ->
                    sendEvent(
                        ExoPlayerEventsApi.VIDEO_SIZE_CHANGE,
                        "{width: ${videoSize.a}, height: ${videoSize.b}}",
                    )
                }
                exo.G().let { surfaceSize ->
                    sendEvent(
                        ExoPlayerEventsApi.SURFACE_SIZE_CHANGE,
                        "{width: ${surfaceSize.b()}, height: ${surfaceSize.a()}}",
                    )
                }
                // The item is stored so that play() after stop() and the release callback can set
                // it again.
                this.mediaItem = mediaItemFinal
                pendingSubtitles.clear()
            } else {
                executor.execute(
                    MediaItemTask(
                        concurrencySemaphore,
                        handler,
                        exo,
                        uri,
                        mimetype,
                        this,
                        start,
                        live,
                        title,
                    ),
                )
            }
        } else {
            EldeRioLog.verbose(
                "[Threading]",
                "no context for run - ${Exception().stackTrace.joinToString(", ")}",
            )
        }
    }

    override fun prepareMetadata(title: String?, subtitle: String?, description: String?, imageUrl: String?) {
        owner.mediaSession.setMetadata(title ?: "", subtitle ?: "")
    }

    override fun prepareSubtitle(url: String, mime: String, lang: String, label: String, kind: String) {
        EldeRioLog.verbose("[JSExoWrapper]", "impl prepare subtitle")
        // The semaphore guards pendingSubtitles. If it is busy, the same work is queued as
        // SubtitleAddTask instead of waiting.
        if (concurrencySemaphore.tryAcquire()) {
            try {
                val mimeType = when (mime) {
                    "vtt" -> "text/vtt"
                    "mp4vtt" -> "application/x-mp4-vtt"
                    "ebutt" -> "application/ttml+xml"
                    else -> "text/$mime"
                }
                EldeRioLog.verbose("[JSExoWrapper][SUB]", "add subtitle $lang ($mime) - $label - $kind => $url")
                pendingSubtitles.add(
                    w_2.k_2.a_2(Uri.parse(url))
                        .m(mimeType)
                        .l(lang)
                        .k(label)
                        .n(
                            when (kind) {
                                SubtitleKind.CLOSED_CAPTIONS.key -> 1024
                                else -> 0
                            },
                        )
                        .o(0)
                        .i(),
                )
            } finally {
                concurrencySemaphore.release()
            }
        } else {
            executor.execute(
                SubtitleAddTask(
                    concurrencySemaphore,
                    mime,
                    lang,
                    label,
                    kind,
                    url,
                    this,
                ),
            )
        }
    }

    override fun selectSubtitle(language: String, kind: String) {
        if (language.isBlank()) {
            clearSubtitle()
        } else {
            val exo = player
            if (isReleased()) {
                EldeRioLog.verbose("[Threading]", "run: destroyed ${Exception().stackTrace.joinToString(", ")}")
            } else if (exo != null) {
                if (Thread.currentThread() == uiThread) {
                    EldeRioLog.verbose("[JSExoWrapper][SUB]", "set subtitle $language $kind")
                    // Asking again for the same language and kind changes nothing.
                    if (subtitleLanguage == language && subtitleKind == kind) {
                        return
                    }
                    subtitleLanguage = language
                    subtitleKind = kind
                    exo.H(
                        exo.g0().a()
                            .O(language)
                            .R(
                                when (kind) {
                                    SubtitleKind.CLOSED_CAPTIONS.key -> 1024
                                    else -> 0
                                },
                            )
                            .S(3, false)
                            .C(),
                    )
                } else {
                    executor.execute(
                        SelectSubtitleTask(
                            concurrencySemaphore,
                            handler,
                            exo,
                            language,
                            kind,
                            this,
                        ),
                    )
                }
            } else {
                EldeRioLog.verbose(
                    "[Threading]",
                    "no context for run - ${Exception().stackTrace.joinToString(", ")}",
                )
            }
        }
    }

    override fun clearSubtitle() {
        val exo = player
        if (isReleased()) {
            EldeRioLog.verbose("[Threading]", "run: destroyed ${Exception().stackTrace.joinToString(", ")}")
        } else if (exo != null) {
            if (Thread.currentThread() == uiThread) {
                EldeRioLog.verbose("[JSExoWrapper][SUB]", "clear subtitle")
                // Resetting only the language is enough for the duplicate check in selectSubtitle,
                // because that method never stores a blank language.
                subtitleLanguage = ""
                exo.g0().let { params ->
                    // text track type (3)
                    if (params.t.isEmpty() && params.B.contains(3)) {
                        EldeRioLog.verbose("[JSExoWrapper][SUB]", "-> selection already clear, skipping param update")
                    } else {
                        exo.H(
                            params.a()
                                .O(null)
                                .S(3, true)
                                .C(),
                        )
                    }
                }
            } else {
                executor.execute(ClearSubtitleTask(concurrencySemaphore, handler, exo, this))
            }
        } else {
            EldeRioLog.verbose(
                "[Threading]",
                "no context for run - ${Exception().stackTrace.joinToString(", ")}",
            )
        }
    }

    override fun clearImages() {
        EldeRioLog.verbose("[JSExoWrapper]", "impl clear images")
        // If the semaphore is held, the change to images is queued rather than dropped. The same
        // applies in addImage.
        if (concurrencySemaphore.tryAcquire()) {
            try {
                images.clear()
            } finally {
                concurrencySemaphore.release()
            }
        } else {
            executor.execute(CacheClearTask(concurrencySemaphore, this))
        }
    }

    override fun addImage(height: Int, url: String) {
        EldeRioLog.verbose("[JSExoWrapper]", "impl add image")
        if (concurrencySemaphore.tryAcquire()) {
            try {
                images[height] = url
            } finally {
                concurrencySemaphore.release()
            }
        } else {
            executor.execute(CachePutTask(concurrencySemaphore, this, height, url))
        }
    }

    override fun selectVideoTrack(id: String, label: String, width: Int, height: Int) {
        EldeRioLog.verbose("[JSExoWrapper][VIDEO]", "select resolution: width: $width, height: $height")
        // A zero or negative dimension clears the resolution preference instead.
        if (width > 0 && height > 0) {
            val exo = player
            if (isReleased()) {
                EldeRioLog.verbose(
                    "[Threading]",
                    "run: destroyed ${Exception().stackTrace.joinToString(", ")}",
                )
            } else if (exo != null) {
                if (Thread.currentThread() == uiThread) {
                    // K gets the size minus one and J the size plus one, bracketing the request by
                    // one pixel each way. For example, 1280x720 gives 1279x719 and 1281x721.
                    exo.H(
                        exo.g0().a()
                            .K(
                                width - 1,
                                height - 1,
                            )
                            .J(
                                width + 1,
                                height + 1,
                            )
                            .C(),
                    )
                } else {
                    executor.execute(
                        SelectVideoTrackTask(
                            concurrencySemaphore,
                            handler,
                            exo,
                            width,
                            height,
                        ),
                    )
                }
            } else {
                EldeRioLog.verbose(
                    "[Threading]",
                    "no context for run - ${Exception().stackTrace.joinToString(", ")}",
                )
            }
        } else {
            clearVideoTrackSelection()
        }
    }

    override fun selectAudio(language: String, label: String?) {
        val exo = player
        if (isReleased()) {
            EldeRioLog.verbose("[Threading]", "run: destroyed ${Exception().stackTrace.joinToString(", ")}")
        } else if (exo != null) {
            if (Thread.currentThread() == uiThread) {
                EldeRioLog.verbose("[JSExoWrapper][AUD]", "set audio $language - $label")
                val selection = TrackSelection(
                    if (language.isEmpty()) {
                        ""
                    } else {
                        language
                    },
                    label,
                )
                // Asking again for the same language and label leaves the parameters untouched.
                if (audioSelection == selection) {
                    // do nothing
                } else {
                    audioSelection = selection
                    exo.g0().a()
                        .M(
                            if (language.isEmpty()) {
                                null
                            } else {
                                language
                            },
                        )
                        .also { builder ->
                            if (label.isNullOrBlank()) {
                                // A blank label, or one that matches no group, falls back to D(1).
                                builder.D(1)
                            } else {
                                exo.T().let { tracks ->
                                    tracks.a().firstOrNull {
                                        // The label is compared with the group id using the same
                                        // ':'→'_' replacement as reportAudioTracks, so a reported
                                        // id matches here. Only track 0 of the matched group is
                                        // passed to L.
                                        it.c() == 1 && it.f() && it.a()
                                            .b
                                            .replace(':', '_') == label
                                    }.let { group ->
                                        if (group != null) {
                                            builder.L(
                                                v3.m0_2(group.a(), 0),
                                            )
                                        } else {
                                            builder.D(1)
                                        }
                                    }
                                }
                            }
                        }
                        .C()
                        .let {
                            exo.H(it)
                        }
                }
            } else {
                executor.execute(
                    AudioSetTask(
                        concurrencySemaphore,
                        handler,
                        exo,
                        language,
                        label,
                        this,
                    ),
                )
            }
        } else {
            EldeRioLog.verbose(
                "[Threading]",
                "no context for run - ${Exception().stackTrace.joinToString(", ")}",
            )
        }
    }

    override fun clearVideoTrackSelection() {
        EldeRioLog.verbose("[JSExoWrapper][VIDEO]", "clear resolution preference")
        val exo = player
        if (isReleased()) {
            EldeRioLog.verbose("[Threading]", "run: destroyed ${Exception().stackTrace.joinToString(", ")}")
        } else if (exo != null) {
            if (Thread.currentThread() == uiThread) {
                exo.H(
                    exo.g0().a()
                        .K(0, 0)
                        .E()
                        .C(),
                )
            } else {
                executor.execute(DisableTrackOverrideTask(concurrencySemaphore, handler, exo))
            }
        } else {
            EldeRioLog.verbose(
                "[Threading]",
                "no context for run - ${Exception().stackTrace.joinToString(", ")}",
            )
        }
    }

    override fun play() {
        val exo = player
        if (isReleased()) {
            EldeRioLog.verbose("[Threading]", "run: destroyed ${Exception().stackTrace.joinToString(", ")}")
        } else if (exo != null) {
            if (Thread.currentThread() == uiThread) {
                // After stop(), the stored item is set again from 0 ms and i() is called before
                // play().
                if (stopped) {
                    stopped = false
                    mediaItem?.let { mediaItem ->
                        exo.P(mediaItem, 0L)
                        exo.i()
                    }
                }
                exo.play()
            } else {
                executor.execute(PlayTask(concurrencySemaphore, handler, exo, this))
            }
        } else {
            EldeRioLog.verbose(
                "[Threading]",
                "no context for run - ${Exception().stackTrace.joinToString(", ")}",
            )
        }
    }

    override fun reset() {
        if (!isResetting() && !isReconfiguring()) {
            EldeRioLog.verbose("[JSExoWrapper]", "reset")
            if (!isReleased()) {
                // A reset always goes through ResetTask under operationLock, even on the UI
                // thread. It is skipped while a reset or reconfiguration is in progress.
                executor.execute(ResetTask(operationLock, concurrencySemaphore, handler, this))
            } else {
                EldeRioLog.verbose("[Threading]", "run: destroyed ${Exception().stackTrace.joinToString(", ")}")
            }
        }
    }

    override fun load() {
        val exo = player
        if (isReleased()) {
            EldeRioLog.verbose("[Threading]", "run: destroyed ${Exception().stackTrace.joinToString(", ")}")
        } else if (exo != null) {
            if (Thread.currentThread() == uiThread) {
                exo.i()
            } else {
                executor.execute(PrepareTask(concurrencySemaphore, handler, exo))
            }
        } else {
            EldeRioLog.verbose(
                "[Threading]",
                "no context for run - ${Exception().stackTrace.joinToString(", ")}",
            )
        }
    }

    override fun suppressEvents() {
        EldeRioLog.verbose("[JSExoWrapper]", "suppress events")
        setReconfiguring(true)
    }

    fun onStart() {
        if (player == null) {
            if (isReleased()) {
                EldeRioLog.verbose("[Threading]", "run: destroyed ${Exception().stackTrace.joinToString(", ")}")
            } else if (Thread.currentThread() == uiThread) {
                initPlayer()
                // If playerView is null, initPlayer returns early and player stays null. The
                // callback then gets null, and every newPlayer?. call in it is skipped.
                releaseCallback?.invoke(player)
                releaseCallback = null
            } else {
                // This blocks the calling thread until StartTask releases semaphoreReturn on the
                // UI thread. The task must always release it, and this must not be called from a
                // thread the UI thread is waiting on. The getters below use the same pattern.
                val semaphoreReturn = Semaphore(1)
                semaphoreReturn.acquire()
                executor.execute(StartTask(concurrencySemaphore, handler, semaphoreReturn, this))
                semaphoreReturn.acquire()
            }
        }
        EldeRioLog.verbose("[JSExoWrapper]", "returning form onStart with $player")
    }

    // live offset of the current item; -9223372036854775807L is C.TIME_UNSET
    private fun getPositionOffset(): Long {
        val exo = player
        return if (exo != null && !isReleased()) {
            if (Thread.currentThread() == uiThread) {
                if (exo.p0()) {
                    exo.o()?.d?.a
                        ?.takeIf {
                            it != -9223372036854775807L
                        } ?: run {
                        // This falls back to the default period index and timeline. A negative
                        // index, an empty timeline or an unset value gives 0.
                        val defaultPeriodIndex = exo.X()
                        when {
                            (
                                defaultPeriodIndex < 0 ||
                                    exo.c0().p() <= 0
                                ) -> 0L
                            else -> exo.c0().n(
                                defaultPeriodIndex,
                                videoTrackParams,
                            ).j?.a?.takeIf {
                                it != -9223372036854775807L
                            } ?: 0L
                        }
                    }
                } else {
                    0L
                }
            } else {
                val result = Ref.ObjectRef<Long?>()
                val semaphoreReturn = Semaphore(1)
                semaphoreReturn.acquire()
                executor.execute(
                    ContentPositionTask(
                        concurrencySemaphore,
                        handler,
                        result,
                        exo,
                        semaphoreReturn,
                        this,
                    ),
                )
                semaphoreReturn.acquire()
                result.element ?: 0L
            }
        } else {
            0L
        }
    }

    override fun getCurrentPosition(): Double {
        // While stopped, the position is 0.0. -1.0 means unknown, meaning no player, released,
        // p0() false on a live item, or no result from the UI thread.
        return if (!stopped) {
            val p = player
            if (p != null && !isReleased()) {
                if (Thread.currentThread() == uiThread) {
                    when {
                        owner.live -> {
                            when {
                                !p.p0() -> -1.0
                                p.g() != -9223372036854775807L -> {
                                    // For live items the reported position is duration − (g() −
                                    // offset), floored at 0 and turned into seconds. With duration
                                    // 3 600 000 ms, g() 1 000 000 and offset 400 000, that gives 3
                                    // 000 000 ms, so 3000.0. seekTo applies the reverse of this,
                                    // so the two must change together.
                                    max(
                                        0.0,
                                        p.getDuration()
                                            .minus(
                                                p.g() -
                                                    getPositionOffset(),
                                            )
                                            .toDouble() /
                                            1000,
                                    )
                                }

                                else -> {
                                    (p.getCurrentPosition() + getPositionOffset()) / 1000.0
                                }
                            }
                        }

                        else -> {
                            (
                                max(
                                    0.0,
                                    p.getCurrentPosition().toDouble(),
                                )
                                ) /
                                1000.0
                        }
                    }
                } else {
                    val result = Ref.ObjectRef<Double?>()
                    val semaphoreReturn = Semaphore(1)
                    semaphoreReturn.acquire()
                    executor.execute(
                        PositionFetchTask(
                            concurrencySemaphore,
                            handler,
                            result,
                            p,
                            semaphoreReturn,
                            this,
                        ),
                    )
                    semaphoreReturn.acquire()
                    result.element ?: -1.0
                }
            } else {
                -1.0
            }
        } else {
            0.0
        }
    }

    override fun getDuration(): Double {
        val p = player
        return if (p != null && !isReleased()) {
            if (Thread.currentThread() == uiThread) {
                if (p.getDuration() != -9223372036854775807L) {
                    (
                        if (p.p0()) {
                            // For items where p0() is true, the window start is subtracted. A
                            // duration of 7 200 000 ms with a start of 3 600 000 gives 3600.0 s.
                            // TIME_UNSET gives -1.0.
                            p.getDuration() - getWindowStartMs()
                        } else {
                            p.getDuration()
                        }
                        ) / 1000.0
                } else {
                    -1.0
                }
            } else {
                val result = Ref.ObjectRef<Double?>()
                val semaphoreReturn = Semaphore(1)
                semaphoreReturn.acquire()
                executor.execute(
                    DurationFetchTask(
                        concurrencySemaphore,
                        handler,
                        result,
                        p,
                        semaphoreReturn,
                        this,
                    ),
                )
                semaphoreReturn.acquire()
                result.element ?: -1.0
            }
        } else {
            -1.0
        }
    }

    override fun getBufferedPosition(): Double {
        val p = player
        return if (p != null && !isReleased()) {
            if (Thread.currentThread() == uiThread) {
                // No live offset is applied, so for live items this is on a different scale from
                // getCurrentPosition.
                p.getBufferedPosition() / 1000.0
            } else {
                val result = Ref.ObjectRef<Double?>()
                val semaphoreReturn = Semaphore(1)
                semaphoreReturn.acquire()
                executor.execute(
                    BufferedPositionTask(
                        concurrencySemaphore,
                        handler,
                        result,
                        p,
                        semaphoreReturn,
                    ),
                )
                semaphoreReturn.acquire()
                result.element ?: 0.0
            }
        } else {
            0.0
        }
    }

    private fun getWindowStartMs(): Long {
        val exo = player
        return if (exo != null && !isReleased()) {
            if (Thread.currentThread() == uiThread) {
                if (exo.p0()) {
                    exo.o()?.d?.a
                        ?.takeIf {
                            it != -9223372036854775807L
                        } ?: 0L
                } else {
                    0L
                }
            } else {
                val result = Ref.ObjectRef<Long?>()
                val semaphoreReturn = Semaphore(1)
                semaphoreReturn.acquire()
                executor.execute(
                    WindowStartTask(concurrencySemaphore, handler, result, exo, semaphoreReturn),
                )
                semaphoreReturn.acquire()
                result.element ?: 0L
            }
        } else {
            0L
        }
    }

    fun isMuted(): Boolean {
        return player?.x()?.let {
            // An exact comparison works because setVolume only writes 0f or 1f.
            it == 0f
        } ?: false
    }

    override fun getPlaybackSpeed(): Float {
        val p = player
        return if (p != null && !isReleased()) {
            if (Thread.currentThread() == uiThread) {
                p.e().a
            } else {
                val result = Ref.ObjectRef<Float?>()
                val semaphoreReturn = Semaphore(1)
                semaphoreReturn.acquire()
                executor.execute(
                    PlaybackParamsFetchTask(concurrencySemaphore, handler, result, p, semaphoreReturn),
                )
                semaphoreReturn.acquire()
                result.element ?: 1f
            }
        } else {
            1f
        }
    }

    override fun isPlaying(): Boolean {
        val p = player
        return if (p != null && !isReleased()) {
            if (Thread.currentThread() == uiThread) {
                p.isPlaying()
            } else {
                val result = Ref.ObjectRef<Boolean?>()
                val semaphoreReturn = Semaphore(1)
                semaphoreReturn.acquire()
                executor.execute(PlayingStateFetchTask(concurrencySemaphore, handler, result, p, semaphoreReturn))
                semaphoreReturn.acquire()
                result.element ?: false
            }
        } else {
            false
        }
    }

    override fun pause() {
        val p = player
        if (isReleased()) {
            EldeRioLog.verbose(
                "[Threading]",
                "run: destroyed ${Exception().stackTrace.joinToString(", ")}",
            )
        } else if (p != null) {
            if (Thread.currentThread() == uiThread) {
                // While stopped, pause is ignored and no PAUSE event is sent. seekTo ignores calls
                // in the same way.
                if (!stopped) {
                    p.pause()
                    sendEvent(PlayerEventsApi.PAUSE)
                }
            } else {
                executor.execute(PauseTask(concurrencySemaphore, handler, p, this))
            }
        } else {
            EldeRioLog.verbose(
                "[Threading]",
                "no context for run - ${Exception().stackTrace.joinToString(", ")}",
            )
        }
    }

    override fun seekTo(positionSeconds: Double) {
        val exo = player
        if (isReleased()) {
            EldeRioLog.verbose(
                "[Threading]",
                "run: destroyed ${Exception().stackTrace.joinToString(", ")}",
            )
        } else if (exo != null) {
            if (Thread.currentThread() == uiThread) {
                if (!stopped) {
                    when {
                        exo.p0() -> {
                            if (exo.g() != -9223372036854775807L) {
                                // This reverses the live mapping in getCurrentPosition: target =
                                // requested ms + (current position − (duration − (g() − offset))),
                                // floored at 0. With the numbers used there (base 3 000 000) and
                                // current position 2 900 000, a seek to 2990 s becomes 2 990 000 −
                                // 100 000 = 2 890 000 ms.
                                exo.r(
                                    max(
                                        0L,
                                        (positionSeconds * 1000).toLong() +
                                            (
                                                exo.getCurrentPosition() -
                                                    exo.getDuration()
                                                        .minus(
                                                            exo.g() -
                                                                getPositionOffset(),
                                                        )
                                                ),
                                    ),
                                )
                            } else {
                                // When g() is TIME_UNSET, this uses the inverse of
                                // getCurrentPosition's fallback branch, which adds the offset
                                // instead of subtracting it.
                                exo.r(
                                    (positionSeconds * 1000).toLong() - getPositionOffset(),
                                )
                            }
                        }

                        else -> exo.r((positionSeconds * 1000).toLong())
                    }
                }
            } else {
                executor.execute(SeekTask(concurrencySemaphore, handler, exo, this, positionSeconds))
            }
        } else {
            EldeRioLog.verbose(
                "[Threading]",
                "no context for run - ${Exception().stackTrace.joinToString(", ")}",
            )
        }
    }

    override fun setFillMode(enabled: Boolean) {
        EldeRioLog.verbose("[JSExoWrapper]", "impl set fill mode")
        if (!isReleased()) {
            if (Thread.currentThread() == uiThread) {
                playerView?.let { view ->
                    // resize mode 4 zooms to fill, 0 fits
                    view.setResizeMode(
                        when {
                            enabled -> 4
                            else -> 0
                        },
                    )
                    view.subtitleView?.let { subtitles ->
                        ((subtitles.parent) as ViewGroup)
                            .let { subtitleParent ->
                                subtitleParent.removeView(subtitles)
                                // A view has only one parent, so the subtitle view is removed
                                // before being added again. When enabled it sits directly in
                                // playerView with a 32 dp bottom margin, otherwise in the content
                                // frame with no margin. Both parents must supply
                                // FrameLayout.LayoutParams for the casts to hold.
                                when {
                                    enabled -> {
                                        view.addView(subtitles)
                                        (subtitles.layoutParams as FrameLayout.LayoutParams)
                                            .bottomMargin = dpToPxInt(32)
                                    }

                                    else -> {
                                        view.findViewById<ViewGroup>(
                                            k6.x_2.exo_content_frame,
                                        ).addView(subtitles)
                                        (subtitles.layoutParams as FrameLayout.LayoutParams)
                                            .bottomMargin = 0
                                    }
                                }
                            }
                    }
                }
            } else {
                executor.execute(FillModeTask(concurrencySemaphore, handler, null, this, enabled))
            }
        } else {
            EldeRioLog.verbose(
                "[Threading]",
                "run: destroyed ${Exception().stackTrace.joinToString(", ")}",
            )
        }
    }

    override fun stop() {
        val p = player
        if (isReleased()) {
            EldeRioLog.verbose(
                "[Threading]",
                "run: destroyed ${Exception().stackTrace.joinToString(", ")}",
            )
        } else if (p != null) {
            if (Thread.currentThread() == uiThread) {
                // The flag makes play() set the item again from the start and makes
                // getCurrentPosition report 0.0.
                stopped = true
                p.stop()
            } else {
                executor.execute(StopTask(concurrencySemaphore, handler, p, this))
            }
        } else {
            EldeRioLog.verbose(
                "[Threading]",
                "no context for run - ${Exception().stackTrace.joinToString(", ")}",
            )
        }
    }

    fun stopAndRelease() {
        player?.let { exo ->
            // -9223372036854775807L is C.TIME_UNSET
            var playbackPositionMs = -9223372036854775807L
            val state = exo.k()
            var stopTime = -1L
            // neither ended (4) nor idle (1)
            if (state != 4 && state != 1) {
                playerListener?.s0(false)
                playbackPositionMs = exo.getCurrentPosition()
                when {
                    playbackPositionMs < 0L -> {
                        playbackPositionMs = -9223372036854775807L
                    }

                    exo.p0() -> {
                        // A stop time is only recorded for items where p0() is true. It drives
                        // both the playhead adjustment and the SEEKING/SEEKED pair in
                        // releaseCallback.
                        stopTime = System.currentTimeMillis()
                        EldeRioLog.debug(
                            "[JSExoWrapper]",
                            "playback stopped with playhead $playbackPositionMs at $stopTime",
                        )
                    }

                    else -> {}
                }
            }
            releaseCallback = { newPlayer ->
                EldeRioLog.debug("[JSExoWrapper]", "re-init inline player $newPlayer")
                playerListener?.let { listener ->
                    newPlayer?.c(listener)
                }
                if (stopTime > 0L) {
                    // Wall-clock time spent released is taken off the saved playhead. For example,
                    // 120 000 ms stopped 30 s ago becomes 90 000 ms. If the result is negative,
                    // the item goes back to its default position below.
                    playbackPositionMs -= (System.currentTimeMillis() - stopTime)
                    sendEvent(PlayerEventsApi.SEEKING)
                }
                mediaItem?.let { item ->
                    val message = when {
                        playbackPositionMs >= 0L -> {
                            newPlayer?.P(item, playbackPositionMs)
                            "current media re-set to $playbackPositionMs"
                        }

                        else -> {
                            newPlayer?.R(item, true)
                            "current media re-set to default"
                        }
                    }
                    EldeRioLog.debug("[JSExoWrapper]", message)
                    newPlayer?.N(false)
                    newPlayer?.i()
                    if (stopTime > 0L) {
                        sendEvent(PlayerEventsApi.SEEKED)
                    }
                }
                playerListener?.let { listener ->
                    newPlayer?.I(listener)
                }
            }
        }
        // releaseCallback must be assigned before this runs, because releasePlayer clears the
        // listener and player fields the callback and its setup depend on.
        releasePlayer()
    }

    private fun releasePlayer() {
        EldeRioLog.verbose(
            "[JSExoWrapper]",
            "freeing player resources for $player",
        )
        playerView?.setPlayer(null)
        // The c and F calls go through the player field, so attachPlayer(null), which clears that
        // field, must stay last.
        playerListener?.also { listener ->
            player?.c(listener)
        }
        playerListener = null
        analyticsListener?.also { listener ->
            player?.F(listener)
        }
        analyticsListener = null
        player?.release()
        attachPlayer(null)
    }

    override fun executeOperation(confirm: Boolean) {
        EldeRioLog.verbose("[JSExoWrapper]", "destroy impl")
        releasePlayer()
        // Once playerView is null, initPlayer returns at once, so onStart can no longer build a
        // player for this instance.
        playerView = null
        mediaItem = null
        pendingSubtitles.clear()
        images.clear()
        subtitleLanguage = ""
        audioSelection = TrackSelection()
        stopped = false
    }

    override fun release2() {
        if (!isReleased()) {
            if (Thread.currentThread() == uiThread) {
                // Only the player is released here. The view, mediaItem, subtitles and images are
                // kept, unlike in executeOperation.
                releasePlayer()
            } else {
                executor.execute(ReleaseTask(concurrencySemaphore, handler, null, this))
            }
        } else {
            EldeRioLog.verbose("[Threading]", "run: destroyed ${Exception().stackTrace.joinToString(", ")}")
        }
    }

    private fun attachPlayer(player: ExoPlayer?) {
        // When a binding exists, any player other than the current one only unbinds. A new binding
        // is made only when none exists, which is the case after releasePlayer has passed null.
        if ((player == null || player != this.player) && playbackAnalytics != null) {
            playbackAnalytics?.unbind()
            playbackAnalytics = null
        } else if (player != null) {
            playbackAnalytics = owner.playbackAnalyticsManager.bind(player)
        }
        // Other methods read this field, so it is only set after the listeners are attached in
        // initPlayer. Until then those methods take the "no context" branch.
        this.player = player
        if (player != null && owner.currentVideoSurface != null) {
            attachVideoSurface()
        }
    }

    override fun setPlaybackSpeed(speed: Float) {
        val p = player
        if (isReleased()) {
            EldeRioLog.verbose("[Threading]", "run: destroyed ${Exception().stackTrace.joinToString(", ")}")
        } else if (p != null) {
            if (Thread.currentThread() == uiThread) {
                p.d(v3.d0_2(speed))
            } else {
                executor.execute(PlaybackSpeedTask(concurrencySemaphore, handler, p, speed))
            }
        } else {
            EldeRioLog.verbose(
                "[Threading]",
                "no context for run - ${Exception().stackTrace.joinToString(", ")}",
            )
        }
    }

    fun setVolume(muted: Boolean) {
        val p = player
        if (isReleased()) {
            EldeRioLog.verbose("[Threading]", "run: destroyed ${Exception().stackTrace.joinToString(", ")}")
        } else if (p != null) {
            if (Thread.currentThread() == uiThread) {
                p.f(if (muted) 0f else 1f)
            } else {
                executor.execute(VolumeUpdateTask(concurrencySemaphore, handler, p, muted))
            }
        } else {
            EldeRioLog.verbose(
                "[Threading]",
                "no context for run - ${Exception().stackTrace.joinToString(", ")}",
            )
        }
    }

    fun attachVideoSurface() {
        val p = player
        if (isReleased()) {
            EldeRioLog.verbose("[Threading]", "run: destroyed ${Exception().stackTrace.joinToString(", ")}")
        } else if (p != null) {
            if (Thread.currentThread() == uiThread) {
                // command 27: set video surface
                if (p.Y(27)) {
                    owner.currentVideoSurface.let { surface ->
                        if (surface == null) {
                            p.b()
                        } else {
                            p.setVideoSurface(surface)
                        }
                    }
                }
            } else {
                executor.execute(SetSurfaceTask(concurrencySemaphore, handler, p, this))
            }
        } else {
            EldeRioLog.verbose(
                "[Threading]",
                "no context for run - ${Exception().stackTrace.joinToString(", ")}",
            )
        }
    }
}
