/*
 * Connects a player to an Android MediaSessionCompat in both directions. Commands from the system,
 * notification or media router arrive through the session callback and go to the weakly held
 * player as play, pause, seek or playlist events; the rest go to an optional delegate. Callers
 * push title, subtitle, duration, image URL, queue and playback state, which become session
 * metadata, queue items and a PlaybackStateCompat, and the metadata also feeds a MediaStyle
 * notification started as the player's foreground notification. Images are downloaded on a
 * coroutine and applied only if their URL is still the latest one requested. Shared fields are
 * guarded by the instance monitor, and nothing is posted until setActive has made the session
 * active.
 */
package de.briritra.elderio.lib

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.mediarouter.media.MediaRouter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.Request

import player.model.Playlist
import player.model.findById
import player.model.findByLongId
import player.model.toLongId

class EldeRioMediaSessionImpl (
    owner: AbstractEldeRio<*>
) : EldeRioMediaSession {

    companion object {
        private const val LOG_TAG = "[MediaSession]"
        /**
         * Used both to post and to cancel this class's notification, so setNotification cancels
         * only this ID even when a different ID was passed for the foreground notification.
         */
        private const val NOTIFICATION_ID = 12345
    }

    /**
     * Maps library states onto PlaybackStateCompat constants; ENDED is reported as STATE_STOPPED,
     * and NONE keeps updateNotification from posting while no notification exists yet.
     */
    enum class PlaybackState(val value: Int) {
        PLAYING(PlaybackStateCompat.STATE_PLAYING),
        PAUSED(PlaybackStateCompat.STATE_PAUSED),
        ENDED(PlaybackStateCompat.STATE_STOPPED),
        BUFFERING(PlaybackStateCompat.STATE_BUFFERING),
        NONE(PlaybackStateCompat.STATE_NONE),
        ERROR(PlaybackStateCompat.STATE_ERROR);
    }

    /**
     * The owner is held only weakly, so once it has been collected every forwarded command and
     * every player lookup below quietly does nothing.
     */
    private val player by weakReferenceDelegate(owner)

    /**
     * Image downloads start here and then switch to the IO dispatcher for the blocking network
     * call.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private val context = owner.context

    private val router = MediaRouter.getInstance(context)
    private val mediaSession = MediaSessionCompat(context, "[ARDP][MediaSession]")

    /**
     * Binding the style to the session token routes the notification's transport buttons to this
     * session's callback.
     */
    private val mediaStyle = MediaStyle().setMediaSession(mediaSession.sessionToken)

    /**
     * The channel id must match the channel created in init on API 26 and above, or the
     * notification has no channel to post to.
     */
    private val notificationBuilder = NotificationCompat.Builder(
        context,
        "EldeRioService"
    ).setSmallIcon(R.drawable.ic_notification_playing).setStyle(mediaStyle)
    private val notificationManager = NotificationManagerCompat.from(context)

    private var title = ""
    private var subtitle = ""
    /**
     * Stays -1 until setDuration is called and is written into METADATA_KEY_DURATION unchanged.
     */
    private var duration = -1L
    /**
     * Holds the URL most recently requested, not necessarily one that has finished loading; image
     * is null while that URL loads, when it fails or when it is blank.
     */
    private var imageUrl: String? = null
    private var image: Bitmap? = null

    /**
     * Reused across calls: updatePlaybackState writes the actions and setPlaybackState writes the
     * state, so each build carries the latest of both.
     */
    private var playbackStateBuilder = PlaybackStateCompat.Builder()
    private var playbackState = PlaybackState.NONE
    /**
     * Null means no notification is known to be shown; it gates updateNotification together with
     * playbackState, and the first post also publishes the playback state.
     */
    private var notification: Notification? = null

    // the delegate may contribute actions, so they are republished whenever it changes
    override var delegate by weakReferenceDelegate<EldeRioMediaSession.Delegate>(null) { _, _ ->
        updatePlaybackState(true)
    }

    private val callback = object : MediaSessionCompat.Callback() {
        override fun onPlay() {
            EldeRioLog.debug(LOG_TAG, "callback: onPlay")
            player?.play()
        }

        override fun onPause() {
            EldeRioLog.debug(LOG_TAG, "callback: onPause")
            player?.pause()
        }

        override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
            // The delegate gets the first chance at a media button; if it does not return true,
            // the default handling runs, which turns key events into calls such as onPlay or
            // onPause.
            if (delegate?.onMediaButtonEvent(mediaButtonEvent) == true) {
                return true
            }
            return super.onMediaButtonEvent(mediaButtonEvent)
        }

        override fun onStop() {
            EldeRioLog.debug(LOG_TAG, "callback: onStop")
            player?.stop()
        }

        override fun onSeekTo(pos: Long) {
            EldeRioLog.debug(LOG_TAG, "callback: onSeekTo")
            // Session positions are in milliseconds while the player seeks in seconds, so 90500
            // becomes 90.5.
            player?.seekTo(pos / 1000.0)
        }

        override fun onSetPlaybackSpeed(speed: Float) {
            EldeRioLog.debug(LOG_TAG, "callback: onSetPlaybackSpeed")
            player?.setPlaybackRate(speed)
        }

        override fun onSetCaptioningEnabled(enabled: Boolean) {
            EldeRioLog.debug(LOG_TAG, "callback: onSetCaptioningEnabled")
            player?.sendPlayerEvent(
                if (enabled)
                    ExternalEldeRioEvent.ShowSubtitles()
                else
                    ExternalEldeRioEvent.HideSubtitles()
            )
        }

        override fun onSkipToPrevious() {
            EldeRioLog.debug(LOG_TAG, "callback: onSkipToPrevious")
            player?.sendPlaylistEvent(Playlist.Skip(false))
        }

        override fun onSkipToNext() {
            EldeRioLog.debug(LOG_TAG, "callback: onSkipToNext")
            player?.sendPlaylistEvent(Playlist.Skip(true))
        }

        override fun onSkipToQueueItem(id: Long) {
            EldeRioLog.debug(LOG_TAG, "callback: onSkipToQueueItem")
            // Reverses the long id given to each queue item in setQueue; an id that matches no
            // playlist item is ignored.
            player?.playlist?.findByLongId(id)?.let {
                player?.sendPlaylistEvent(Playlist.SkipToItem(it.id))
            }
        }

        override fun onPrepareFromSearch(query: String?, extras: Bundle?) {
            // When no delegate is attached, or it has been collected, the request is only logged;
            // every delegate-only callback below follows this pattern.
            delegate?.onPrepareFromSearch(query, extras) ?: EldeRioLog.debug(
                LOG_TAG,
                "no delegate for onPrepareFromSearch(query, extras)"
            )
        }

        override fun onPlayFromSearch(query: String?, extras: Bundle?) {
            delegate?.onPlayFromSearch(query, extras) ?: EldeRioLog.debug(
                LOG_TAG,
                "no delegate for onPlayFromSearch(query, extras)"
            )
        }

        override fun onPrepareFromMediaId(mediaId: String?, extras: Bundle?) {
            delegate?.onPrepareFromMediaId(mediaId, extras) ?: EldeRioLog.debug(
                LOG_TAG,
                "no delegate for onPrepareFromMediaId(mediaId, extras)"
            )
        }

        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            delegate?.onPlayFromMediaId(mediaId, extras) ?: EldeRioLog.debug(
                LOG_TAG,
                "no delegate for onPlayFromMediaId(mediaId, extras)"
            )
        }

        override fun onPrepare() {
            delegate?.onPrepare() ?: EldeRioLog.debug(LOG_TAG, "no delegate for onPrepare()")
        }

        override fun onCustomAction(action: String?, extras: Bundle?) {
            delegate?.onCustomAction(action, extras) ?: EldeRioLog.debug(
                LOG_TAG,
                "no delegate for onCustomAction(action, extras)"
            )
        }

        override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
            delegate?.onCommand(command, extras, cb) ?: EldeRioLog.debug(
                LOG_TAG,
                "no delegate for onCommand(command, extras, cb)"
            )
        }

        override fun onSetRating(rating: RatingCompat?, extras: Bundle?) {
            delegate?.onSetRating(rating, extras) ?: EldeRioLog.debug(
                LOG_TAG,
                "no delegate for onSetRating(rating, extras)"
            )
        }

        override fun onSetRating(rating: RatingCompat?) {
            delegate?.onSetRatingSimple(rating) ?: EldeRioLog.debug(
                LOG_TAG,
                "no delegate for onSetRating(rating)"
            )
        }

        override fun onFastForward() {
            delegate?.onFastForward() ?: EldeRioLog.debug(LOG_TAG, "no delegate for onFastForward()")
        }

        override fun onRewind() {
            delegate?.onRewind() ?: EldeRioLog.debug(LOG_TAG, "no delegate for onRewind()")
        }

        override fun onPrepareFromUri(uri: Uri?, extras: Bundle?) {
            delegate?.onPrepareFromUriExtra(uri, extras) ?: EldeRioLog.debug(
                LOG_TAG,
                "no delegate for onPrepareFromUri(uri, extras)"
            )
        }

        override fun onPlayFromUri(uri: Uri?, extras: Bundle?) {
            delegate?.onPlayFromUri(uri, extras) ?: EldeRioLog.debug(
                LOG_TAG,
                "no delegate for onPlayFromUri(uri, extras)"
            )
        }
    }

    /**
     * Registers the callback before the session is handed to the router, so route volume and
     * transport controls reach this session.
     */
    init {
        mediaSession.setCallback(callback)
        router.setMediaSessionCompat(mediaSession)
        EldeRioLog.debug(LOG_TAG, "local session token: ${mediaSession.sessionToken}")
        // Notification channels exist only from API 26; IMPORTANCE_LOW shows the player
        // notification without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                "EldeRioService",
                context.getString(R.string.player_notification_name),
                NotificationManager.IMPORTANCE_LOW
            )
            channel.description = context.getString(R.string.player_notification_description)
            manager.createNotificationChannel(channel)
        }
    }

    private var queue: List<PlaybackStateCompat.CustomAction> = emptyList()

    /**
     * Evaluated on each read, so the skip and queue actions appear or vanish with the player's
     * current playlist.
     */
    private val playlistActions: Long get() = if (player?.playlist != null) {
        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM
    } else {
        0L
    }

    /**
     * Rebuilds the action mask. With no playlist and no delegate only the six base actions remain.
     * With refresh false the caller publishes the state itself, as setPlaybackState does.
     */
    private fun updatePlaybackState(refresh: Boolean = false) {
        playbackStateBuilder.setActions(
            PlaybackStateCompat.ACTION_STOP or
                    PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_REWIND or
                    PlaybackStateCompat.ACTION_FAST_FORWARD or
                    PlaybackStateCompat.ACTION_SEEK_TO or
                    playlistActions or
                    (delegate?.supportedActions ?: 0L)
        )
        if (refresh) {
            mediaSession.setPlaybackState(playbackStateBuilder.build())
        }
    }

    private fun loadImage(imageUrl: String?) {
        // Requesting the URL that is already current does nothing; a different one clears the old
        // bitmap at once so outdated art is not shown while the new one loads.
        if (imageUrl != this.imageUrl) {
            EldeRioLog.debug(LOG_TAG, "set new image $imageUrl")
            image = null
            this.imageUrl = imageUrl
            scope.launch {
                withContext(Dispatchers.IO) {
                    val image = if (imageUrl.isNullOrBlank()) {
                        null
                    } else {
                        // Any network or decoding exception is logged and yields null, which then
                        // clears the art like a blank URL does.
                        runCatching {
                            val response = OkHttpProvider.okHttpClient.newCall(
                                Request.Builder().url(imageUrl)
                                    .addHeader("origin", "https://appassets.androidplatform.net")
                                    .build()
                            ).execute()
                            // BitmapFactory returns null for data it cannot decode, so a non-image
                            // response also ends up with no art.
                            val bitmap = BitmapFactory.decodeStream(response.body?.byteStream())
                            response.close()
                            bitmap
                        }.onSuccess {
                            EldeRioLog.debug(LOG_TAG, "got image $imageUrl: $it")
                        }.onFailure {
                            EldeRioLog.error(LOG_TAG, "failed to get image $imageUrl", it)
                        }.getOrNull()
                    }
                    // ignore the result if another image was requested meanwhile
                    synchronized(this@EldeRioMediaSessionImpl) {
                        if (this@EldeRioMediaSessionImpl.imageUrl == imageUrl) {
                            // Runs under the same monitor as the @Synchronized setters, so this
                            // check cannot interleave with setImageUrl changing imageUrl.
                            this@EldeRioMediaSessionImpl.image = image
                            updateNotification()
                        }
                    }
                }
            }
        }
    }

    @Synchronized
    private fun updateNotification() {
        // Before anything has been posted, a NONE state keeps the notification hidden; once one
        // exists, updates continue whatever the state.
        if (playbackState == PlaybackState.NONE && notification == null) {
            return
        }
        // An inactive session gets neither metadata nor a notification; setActive turns it on and
        // setNotification turns it off.
        if (mediaSession.isActive) {
            val metaData = MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, subtitle)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
            image?.let {
                metaData.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, it)
            }
            mediaSession.setMetadata(metaData.build())
            // The player's content intent, possibly null, serves both as the session activity and
            // as the notification's tap action.
            val intent = player?.playerContextHandler?.getContentIntent()
            mediaSession.setSessionActivity(intent)
            notificationBuilder
                .setContentIntent(intent)
            // Without the notification permission, metadata is still published but no notification
            // is posted and the foreground notification is not started.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val nof = notificationBuilder.build()
                // On the first post the current playback state is published as well; later posts
                // rely on setPlaybackState for that.
                if (notification == null) {
                    mediaSession.setPlaybackState(playbackStateBuilder.build())
                }
                notification = nof
                // The same ID is used for the foreground notification and the regular notify, so
                // both refer to one notification.
                player?.startForegroundNotification(NOTIFICATION_ID, nof)
                notificationManager.notify(NOTIFICATION_ID, nof)
            }
        }
    }

    /**
     * The session is activated whatever the argument is; the argument only decides whether the
     * notification is refreshed right away.
     */
    fun setActive(active: Boolean = false) {
        mediaSession.isActive = true
        router.setMediaSessionCompat(mediaSession)
        if (active) {
            updateNotification()
        }
    }

    /**
     * Tears down this session's presence: it deactivates the session, detaches it from the router
     * only if the router still holds its token, and cancels its notification. A caller-supplied
     * notification with a real id then becomes the foreground notification instead.
     */
    fun setNotification(
        id: Int = -1,
        notification: Notification? = null
    ) {
        mediaSession.isActive = false
        if (router.mediaSessionToken == mediaSession.sessionToken) {
            router.setMediaSession(null)
        }
        notificationManager.cancel(NOTIFICATION_ID)
        this.notification = notification
        if (id != -1 && notification != null) {
            player?.startForegroundNotification(id, notification)
        }
    }

    /**
     * After this the session is released and must not be used; the router is cleared even if it
     * held another session.
     */
    fun release() {
        setNotification()
        router.setMediaSession(null)
        mediaSession.release()
    }

    @Synchronized
    fun setDuration(value: Long) {
        // Setting the same duration again does not trigger a refresh.
        if (value != duration) {
            duration = value
            updateNotification()
        }
    }

    @Synchronized
    fun setImageUrl(imageUrl: String?) {
        // With a new URL, loadImage clears the old image and downloads in the background, so this
        // refresh shows the text without art and the download refreshes again when it finishes.
        loadImage(imageUrl)
        updateNotification()
    }

    @Synchronized
    fun setMetadata(
        title: String,
        subtitle: String
    ) {
        this.title = title
        this.subtitle = subtitle
        updateNotification()
    }

    /**
     * Queue order is the playlist's items followed by moreOf. An item's own media description is
     * used when present, otherwise one is built from its id, title and subtitle. A null playlist
     * clears the queue.
     */
    fun setQueue(playlist: Playlist?) {
        mediaSession.setQueueTitle(null)
        val items = playlist?.let {
            (it.items + it.moreOf).map { item ->
                MediaSessionCompat.QueueItem(
                    item.mediaMetadata?.description
                        ?: MediaDescriptionCompat.Builder()
                            .setMediaId(item.id)
                            .setTitle(item.title)
                            .setSubtitle(item.subtitle)
                            .build(),
                    item.toLongId
                )
            }.toList()
        }
        mediaSession.setQueue(items)
    }

    fun setPlaybackState(
        state: PlaybackState,
        position: Long,
        speed: Float
    ) {
        // Stored so updateNotification can check it; the actions are rebuilt without a refresh
        // because the state is published just below.
        playbackState = state
        updatePlaybackState()
        mediaSession.setPlaybackState(
            playbackStateBuilder.setState(state.value, position, speed)
                .setActiveQueueItemId(
                    player?.mc?.id?.let {
                        player?.playlist?.findById(it)
                    }?.toLongId ?: MediaSessionCompat.QueueItem.UNKNOWN_ID.toLong()
                ).build()
        )
    }

}
