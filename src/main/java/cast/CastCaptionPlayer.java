/*
 * Drives playback on a Cast receiver through a RemoteMediaClient and presents it to the rest of
 * the player as a controller that takes load, play, seek, volume, speed and track commands and
 * reports state back as events. A command runs directly on the UI thread; from any other thread it
 * goes to a shared executor, which takes a permit from a shared semaphore and posts a small task
 * to the UI handler that gives the permit back. Getters also wait on a one-shot semaphore, so a
 * background caller blocks until the posted task stores its answer in an ObjectRef. Metadata,
 * images and subtitle tracks are gathered first and consumed by setMediaItem.
 */
package cast;

import kotlin.jvm.functions.Function2;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import de.briritra.elderio.lib.EldeRioLog;
import de.briritra.elderio.lib.EldeRioMediaSessionImpl;
import de.briritra.elderio.lib.EldeRioView;
import de.briritra.elderio.lib.PlayerBridge;

import kotlinx.serialization.internal.LinkedHashSetSerializer;

import kotlinx.serialization.json.Json;

import kotlin.ranges.RangesKt;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaSeekOptions;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import kotlin.Unit;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import com.google.android.gms.common.images.WebImage;

import app.player.bridge.BasePlayer;
import app.player.bridge.PlayerEventType;

import player.model.JsonHolder;
import player.model.StreamMedia;
import player.model.SubtitleKind;
import player.model.SubtitleTrack;

/**
 * Besides the controller role it is the delegate of the custom Cast message channel, so receiver
 * messages arrive in onCcEvent. A receiver status callback and a session volume listener feed
 * events back through sendEvent and the owning view.
 */
public final class CastCaptionPlayer extends BasePlayer<CastMediaController>
        implements CastMediaController, PlayerBridge, CastMessageChannels.CCEventChannelDelegate {
    public static final CastCaptionPlayer.Companion Companion = new CastCaptionPlayer.Companion(null);
    public static final int $stable;
    /**
     * Cleared at each load, including a skipped one, and set by the progress callback at the first
     * positive position, so FIRST_FRAME fires once per loaded item.
     */
    private boolean firstFrameSent;
    /**
     * When true, the next setMediaItem sends no load request. It replays the success events for
     * media already on the receiver and then resets this flag.
     */
    private boolean skipNextLoad;
    /**
     * Set only by the skipped-load path, so the one seekTo that follows a skipped load is dropped
     * and then the flag resets.
     */
    private boolean skipNextSeek;
    /**
     * Built by prepareMetadata and reused by setMediaItem, which writes the title into it. While
     * null, setMediaItem builds a fresh instance.
     */
    private MediaMetadata metadata;
    /**
     * Last nonzero width of the live seekable range in milliseconds. The duration getters return
     * it while the receiver reports an empty range, and they only write it on the UI thread.
     */
    private long liveDuration;
    private final EldeRioView<?> owner;
    private final SessionManager sessionManager;
    /**
     * Last rate read from the receiver or last clamped rate set here. getPlaybackSpeed returns it
     * when the receiver reports exactly 0.
     */
    private float playbackSpeed;
    private final RemoteMediaClient remoteMediaClient;
    /**
     * True from construction and from each real load request. While it is true the callback drops
     * progress and status updates. In this class only the skipped-load path sets it back to false.
     */
    private boolean loading;
    private final CastPlayerCallback castCallback;
    private final VolumeObserver volumeObserver;
    /**
     * Filled by addImage. The first entry becomes the media session artwork, and all entries go
     * into the metadata of the next setMediaItem, after which the list is emptied.
     */
    private final List<WebImage> images;
    /**
     * Subtitle tracks from prepareSubtitle that are waiting for the next load. setMediaItem hands
     * this list to the builder and then swaps in a new list, so later prepareSubtitle calls cannot
     * change tracks that were already sent.
     */
    private List<MediaTrack> pendingTracks;

    static {
        $stable = 8;
    }

    /**
     * Binds to the remote media client of the session that is current at construction. If no
     * client can be found, because there is no session, the player is already released or the
     * background lookup returned null, an Error is thrown. Callers should therefore only build
     * this while a Cast session is connected.
     */
    public CastCaptionPlayer(EldeRioView<?> owner, Thread uiThread,
            Function2<? super String, ? super String, Unit> dispatchEvent, SessionManager sessionManager)
            throws InterruptedException {
        super(uiThread, dispatchEvent);
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(uiThread, "uiThread");
        Intrinsics.checkNotNullParameter(dispatchEvent, "dispatchEvent");
        Intrinsics.checkNotNullParameter(sessionManager, "sessionManager");
        this.owner = owner;
        this.sessionManager = sessionManager;
        EldeRioLog.Logger log = EldeRioLog.INSTANCE;
        log.verbose("[CCPlayer]", "init");
        this.playbackSpeed = 1.0F;
        // Stays null unless one of the branches below finds a session with a client. A null here
        // ends in the Error below.
        Object client = null;
        if (sessionManager != null && !isReleased()) {
            if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                CastSession castSession = sessionManager.getCurrentCastSession();
                if (castSession != null) {
                    client = castSession.getRemoteMediaClient();
                }
            } else {
                Semaphore concurrencySemaphore = getConcurrencySemaphore();
                Handler handler = getHandler();
                ObjectRef resultRef = new ObjectRef<>();
                // blocks until the task on the ui thread has stored its result
                Semaphore doneSemaphore = new Semaphore(1);
                // Starting with one permit and taking it here leaves zero, so the second acquire
                // below only passes once the posted lookup releases the semaphore.
                doneSemaphore.acquire();
                BasePlayer.Companion.getExecutor().execute(
                        new AcquirePoster(concurrencySemaphore, handler, resultRef, sessionManager, doneSemaphore));
                doneSemaphore.acquire();
                // A null result leaves client null, and the check below then throws.
                Object result = resultRef.element;
                if (result != null) {
                    client = result;
                }
            }
        }
        RemoteMediaClient remoteMediaClientI2 = (RemoteMediaClient) client;
        if (remoteMediaClientI2 == null) {
            throw new Error("could not get remote media client to bind to");
        }
        // Assigned before any registration is queued, because the posted registration tasks read
        // the client and the session manager back through this player, possibly after the
        // constructor has returned.
        this.remoteMediaClient = remoteMediaClientI2;
        // Starts true so the callback ignores receiver updates until a load path clears the flag.
        this.loading = true;
        CastPlayerCallback castPlayerCallback = new CastPlayerCallback(this);
        // For a released player the callback is still created and stored in its field, but it is
        // never registered.
        if (isReleased()) {
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
            log.verbose("[Threading]", "run: destroyed "
                    + ArraysKt.joinToString(stackTrace, ", ", "", "", -1, "...", null));
        } else {
            Semaphore concurrencySemaphore2 = getConcurrencySemaphore();
            Handler handler2 = getHandler();
            if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                access$getRemoteMediaClient(this).registerCallback(castPlayerCallback);
                // Progress ticks arrive every 500 ms and feed PROGRESS, DURATIONCHANGE and
                // FIRST_FRAME in the callback.
                access$getRemoteMediaClient(this).addProgressListener(castPlayerCallback, 500L);
            } else {
                // Off the UI thread the registration is queued with no done semaphore, so the
                // constructor does not wait, and updates may start only after it returns.
                BasePlayer.Companion.getExecutor().execute(
                        new PostRegisterCallbackTask(concurrencySemaphore2, handler2, null, this, castPlayerCallback));
            }
        }
        this.castCallback = castPlayerCallback;
        // The volume listener is attached to the Cast session, not to the media client. If the
        // session has ended by the time the task runs, no listener is added.
        VolumeObserver volumeObserverB = new VolumeObserver(this);
        if (isReleased()) {
            StackTraceElement[] stackTrace2 = new Exception().getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace2, "getStackTrace(...)");
            log.verbose("[Threading]", "run: destroyed "
                    + ArraysKt.joinToString(stackTrace2, ", ", "", "", -1, "...", null));
        } else {
            Semaphore concurrencySemaphore3 = getConcurrencySemaphore();
            Handler handler3 = getHandler();
            if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                CastSession castSession2 = access$getSessionManager(this).getCurrentCastSession();
                if (castSession2 != null) {
                    castSession2.addCastListener(volumeObserverB);
                }
            } else {
                BasePlayer.Companion.getExecutor().execute(
                        new PostRegisterListenerTask(concurrencySemaphore3, handler3, null, this, volumeObserverB));
            }
        }
        this.volumeObserver = volumeObserverB;
        this.images = new ArrayList<>();
        this.pendingTracks = new ArrayList<>();
    }

    /**
     * These static accessors let the nested callback and task classes read and write the player's
     * private state. They have no logic of their own.
     */
    public static final long access$getLiveDuration(CastCaptionPlayer castCaptionPlayer) {
        return castCaptionPlayer.liveDuration;
    }

    public static final RemoteMediaClient access$getRemoteMediaClient(CastCaptionPlayer castCaptionPlayer) {
        return castCaptionPlayer.remoteMediaClient;
    }

    public static final CastPlayerCallback access$getCastCallback(CastCaptionPlayer castCaptionPlayer) {
        return castCaptionPlayer.castCallback;
    }

    public static final MediaMetadata access$getMetadata(CastCaptionPlayer castCaptionPlayer) {
        return castCaptionPlayer.metadata;
    }

    public static final SessionManager access$getSessionManager(CastCaptionPlayer castCaptionPlayer) {
        return castCaptionPlayer.sessionManager;
    }

    public static final List access$getPendingTracks(CastCaptionPlayer castCaptionPlayer) {
        return castCaptionPlayer.pendingTracks;
    }

    public static final boolean access$getLoading(CastCaptionPlayer castCaptionPlayer) {
        return castCaptionPlayer.loading;
    }

    public static final void access$replaceActiveTrack(CastCaptionPlayer castCaptionPlayer, int type, Long trackId) {
        castCaptionPlayer.replaceActiveTrack(type, trackId);
    }

    public static final void access$setFirstFrameSent(CastCaptionPlayer castCaptionPlayer, boolean firstFrameSent) {
        castCaptionPlayer.firstFrameSent = firstFrameSent;
    }

    public static final void access$setLiveDuration(CastCaptionPlayer castCaptionPlayer, long j) {
        castCaptionPlayer.liveDuration = j;
    }

    public static final void access$setLoading(CastCaptionPlayer castCaptionPlayer, boolean z) {
        castCaptionPlayer.loading = z;
    }

    public static final void access$setPlaybackSpeed(CastCaptionPlayer castCaptionPlayer, float f2) {
        castCaptionPlayer.playbackSpeed = f2;
    }

    public static final void access$setSkipNextSeek(CastCaptionPlayer castCaptionPlayer, boolean z) {
        castCaptionPlayer.skipNextSeek = z;
    }

    public static final void access$setPendingTracks(CastCaptionPlayer castCaptionPlayer, List list) {
        castCaptionPlayer.pendingTracks = list;
    }

    /**
     * Replaces the active track of the given type, keeping the active tracks of other types.
     * A null id only deactivates the tracks of that type.
     */
    private final void replaceActiveTrack(int type, Long trackId) {
        EldeRioLog.INSTANCE.verbose("[CCPlayer]", "replace active track - type: " + type + ", id: " + trackId);
        MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
        int index = 0;
        long[] activeTrackIds;
        // With no media status the active list is empty, so the receiver ends up with only the new
        // id, or with no tracks when the id is null.
        if (mediaStatus == null || (activeTrackIds = mediaStatus.getActiveTrackIds()) == null) {
            activeTrackIds = new long[0];
        }
        MediaStatus mediaStatus2 = remoteMediaClient.getMediaStatus();
        MediaInfo mediaInfo;
        List mediaTracks;
        // With no track list no id counts as being of this type, so every currently active id is
        // kept.
        if (mediaStatus2 == null || (mediaInfo = mediaStatus2.getMediaInfo()) == null
                || (mediaTracks = mediaInfo.getMediaTracks()) == null) {
            mediaTracks = CollectionsKt.emptyList();
        }
        // Example: active ids [1, 100], audio tracks 1 and 2, text track 100. Replacing audio with
        // 2 keeps 100, drops 1 and sends [100, 2]. Passing null for the text type sends [1].
        Iterable iterable = (Iterable) mediaTracks;
        ArrayList sameTypeTracks = new ArrayList<>();
        for (Object item : iterable) {
            if (((MediaTrack) item).getType() == type) {
                sameTypeTracks.add(item);
            }
        }
        // Holds the ids of all tracks of this type, active or not, so any active id of the type is
        // removed before the new one is added.
        ArrayList sameTypeIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sameTypeTracks, 10));
        Iterator iterator = sameTypeTracks.iterator();
        while (iterator.hasNext()) {
            sameTypeIds.add(((MediaTrack) iterator.next()).getId());
        }
        if (trackId != null) {
            RemoteMediaClient client = remoteMediaClient;
            Collection remainingIds = new ArrayList<>();
            int length = activeTrackIds.length;
            for (; index < length; index++) {
                long activeId = activeTrackIds[index];
                if (!sameTypeIds.contains(activeId)) {
                    remainingIds.add(activeId);
                }
            }
            // The new id goes after the kept ids. setActiveMediaTracks replaces the receiver's
            // whole active set, which is why the kept ids must be passed along.
            client.setActiveMediaTracks(
                    CollectionsKt.toLongArray((Collection) CollectionsKt.plus(remainingIds, trackId)));
        } else {
            RemoteMediaClient client = remoteMediaClient;
            Collection remainingIds = new ArrayList<>();
            int length = activeTrackIds.length;
            for (; index < length; index++) {
                long activeId = activeTrackIds[index];
                if (!sameTypeIds.contains(activeId)) {
                    remainingIds.add(activeId);
                }
            }
            client.setActiveMediaTracks(CollectionsKt.toLongArray(remainingIds));
        }
    }

    public static final VolumeObserver access$getVolumeObserver(CastCaptionPlayer castCaptionPlayer) {
        return castCaptionPlayer.volumeObserver;
    }

    public static final boolean access$getFirstFrameSent(CastCaptionPlayer castCaptionPlayer) {
        return castCaptionPlayer.firstFrameSent;
    }

    public static final List access$getImages(CastCaptionPlayer castCaptionPlayer) {
        return castCaptionPlayer.images;
    }

    /** Sends the audio and subtitle tracks of the current media as events. */
    public final void dispatchTracks() {
        // Called on every status and metadata update. If the status, media info or track list is
        // missing, nothing is sent and no 'none found' line is logged.
        MediaStatus mediaStatus = this.remoteMediaClient.getMediaStatus();
        if (mediaStatus != null) {
            MediaInfo mediaInfo = mediaStatus.getMediaInfo();
            if (mediaInfo != null) {
                List<MediaTrack> mediaTracks = mediaInfo.getMediaTracks();
                if (mediaTracks != null) {
                    MediaStatus mediaStatus2 = this.remoteMediaClient.getMediaStatus();
                    long[] activeTrackIds;
                    // Active ids come from a second status read. If it is missing, no track is
                    // marked active.
                    if (mediaStatus2 == null || (activeTrackIds = mediaStatus2.getActiveTrackIds()) == null) {
                        activeTrackIds = new long[0];
                    }
                    ArrayList audioTracks = new ArrayList<>();
                    for (MediaTrack track : mediaTracks) {
                        if (track.getType() == MediaTrack.TYPE_AUDIO) {
                            audioTracks.add(track);
                        }
                    }
                    Collection arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(audioTracks, 10));
                    Iterator it = audioTracks.iterator();
                    while (it.hasNext()) {
                        MediaTrack mediaTrack = (MediaTrack) it.next();
                        long id = mediaTrack.getId();
                        String language = mediaTrack.getLanguage();
                        if (language == null) {
                            // A track without a language is reported as und, both here and for
                            // subtitles below.
                            language = "und";
                        }
                        String name = mediaTrack.getName();
                        String label;
                        // Colons in the name become underscores because the colon separates the
                        // fields of each entry. Example: 'Main: Stereo' becomes 'Main_ Stereo'.
                        if (name == null || (label = StringsKt.replace(name, ':', '_', false)) == null) {
                            label = "";
                        }
                        boolean active = ArraysKt.contains(activeTrackIds, mediaTrack.getId());
                        List<String> roles = mediaTrack.getRoles();
                        // The main flag comes only from the roles list. A track with no roles is
                        // never main.
                        boolean main = roles != null ? roles.contains("main") : false;
                        List<String> roles2 = mediaTrack.getRoles();
                        boolean audioDescription;
                        // Audio description is true either from a description role or when the
                        // name matches the pattern regardless of case, so 'Audio Deskription' and
                        // 'audiodescription' both count.
                        if (roles2 != null ? !roles2.contains("description") : true) {
                            Regex regex = new Regex("audio\\s*des[ck]ription", RegexOption.IGNORE_CASE);
                            String name2 = mediaTrack.getName();
                            audioDescription = regex.containsMatchIn(name2 != null ? name2 : "");
                        } else {
                            audioDescription = true;
                        }
                        // id:language:label:active:main:audioDescription:0
                        arrayList.add(escapeQuoted(id + ":" + language + ":" + label + ":" + active + ":" + main + ":"
                                + audioDescription + ":0"));
                    }
                    // Example: track 3, language en, name 'Main: Stereo', active, role main gives
                    // 3:en:Main_ Stereo:true:true:false:0. toSet drops identical entries and keeps
                    // first-seen order.
                    Set set2 = CollectionsKt.toSet(arrayList);
                    if (!((Collection) set2).isEmpty()) {
                        CcFeature ccFeature2 = CcFeature.AUDIO;
                        // Entries are joined inside single quotes, e.g. {tracks: ['3:en:Main_
                        // Stereo:true:true:false:0', '4:de::false:false:false:0']}. escapeQuoted
                        // keeps a quote in a label from ending its entry early.
                        String str = "{tracks: "
                                + CollectionsKt.joinToString(set2, "', '", "['", "']", -1, "...", null)
                                + "}";
                        EldeRioLog.INSTANCE.verbose("[CCPlayer][AUD]", str);
                        sendEvent(ccFeature2, str);
                    } else {
                        EldeRioLog.INSTANCE.debug("[CCPlayer][AUD]", "none found");
                    }
                    ArrayList textTracks = new ArrayList<>();
                    for (MediaTrack track : mediaTracks) {
                        if (track.getType() == MediaTrack.TYPE_TEXT) {
                            textTracks.add(track);
                        }
                    }
                    Collection arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(textTracks, 10));
                    for (MediaTrack mediaTrack2 : (ArrayList<MediaTrack>) textTracks) {
                        String language2 = mediaTrack2.getLanguage();
                        String name3 = mediaTrack2.getName();
                        // Each subtitle becomes a SubtitleTrack with language, kind (closed
                        // captions only for the captions subtype, normal otherwise), active flag
                        // and name, with und and an empty name as fallbacks.
                        arrayList2.add(new SubtitleTrack(language2 == null ? "und" : language2,
                                mediaTrack2.getSubtype() == MediaTrack.SUBTYPE_CAPTIONS ? SubtitleKind.CLOSED_CAPTIONS : SubtitleKind.NORMAL,
                                ArraysKt.contains(activeTrackIds, mediaTrack2.getId()),
                                name3 == null ? "" : name3));
                    }
                    Set set = CollectionsKt.toSet(arrayList2);
                    if (!((Collection) set).isEmpty()) {
                        CcFeature ccFeature = CcFeature.SUBTITLES;
                        // The set is encoded as JSON through the shared Json instance and wrapped
                        // as {subtitles: ...}. Entries that compare equal were merged by toSet.
                        Json json = JsonHolder.getJson();
                        String str = "{subtitles: "
                                + json.encodeToString(new LinkedHashSetSerializer(SubtitleTrack.Companion.serializer()), set)
                                + "}";
                        EldeRioLog.INSTANCE.verbose("[CCPlayer][SUB]", str);
                        sendEvent(ccFeature, str);
                        // Returns right after sending. Both the empty and the non-empty subtitle
                        // path end the method here.
                        return;
                    }
                    EldeRioLog.INSTANCE.debug("[CCPlayer][SUB]", "none found");
                    return;
                }
            }
        }
    }

    public final EldeRioView<?> getOwner() {
        return this.owner;
    }

    public WeakPlayerBridge getSelf() {
        return CastMediaController.WeakCallbackFactory.createHolder(this);
    }

    public final void setSkipNextLoad(boolean z) {
        this.skipNextLoad = z;
    }

    /**
     * Takes a 0–100 volume and sets the session volume on the 0–1 scale. It skips values equal to
     * the last reported or the still-pending volume. Off the UI thread the change is queued and
     * the caller does not wait. Without a session manager, or once released, it only logs a stack
     * trace.
     */
    @Override
    public void setVolume(float volume) throws IOException {
        SessionManager manager = this.sessionManager;
        EldeRioLog.Logger log;
        String trace;
        StringBuilder builder;
        String prefix;
        if (isReleased()) {
            log = EldeRioLog.INSTANCE;
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
            trace = ArraysKt.joinToString(stackTrace, ", ", "", "", -1, "...", null);
            builder = new StringBuilder();
            prefix = "run: destroyed ";
        } else {
            if (manager != null) {
                if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                    EldeRioLog.Logger volumeLog = EldeRioLog.INSTANCE;
                    volumeLog.verbose("[CCPlayer]", "set cast volume " + volume);
                    // Example: 35 becomes 0.35.
                    double level = volume / 100.0;
                    // Both fields are boxed Doubles and compared by equality. A null field never
                    // matches, so the first call always sends unless a request is already pending.
                    if (!Intrinsics.areEqual(access$getVolumeObserver(this).getLastVolume(), level)
                            && !Intrinsics.areEqual(access$getVolumeObserver(this).getPendingVolume(), level)) {
                        // The pending value is recorded before the session call so that
                        // VolumeObserver sees the resulting change as this player's own and does
                        // not report it back to the view.
                        access$getVolumeObserver(this).setPendingVolume(level);
                        CastSession castSession = manager.getCurrentCastSession();
                        if (castSession != null) {
                            castSession.setVolume(level);
                        }
                        return;
                    }
                    volumeLog.verbose("[CCPlayer]", "volume already matches, bail");
                    return;
                }
                Semaphore concurrencySemaphore = getConcurrencySemaphore();
                Handler handler = getHandler();
                // Queued without a done semaphore, so the caller returns before the volume is
                // applied.
                BasePlayer.Companion.getExecutor().execute(
                        new VolumePoster(concurrencySemaphore, handler, manager, volume, this));
                return;
            }
            log = EldeRioLog.INSTANCE;
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
            trace = ArraysKt.joinToString(stackTrace, ", ", "", "", -1, "...", null);
            builder = new StringBuilder();
            prefix = "no context for run - ";
        }
        // Both the released case and the missing-manager case end here, with their own prefix
        // followed by the current stack trace.
        log.verbose("[Threading]", builder.append(prefix).append(trace).toString());
    }

    @Override
    public void addImage(int width, String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // The width is used for both dimensions. The image waits in the list until the next
        // setMediaItem.
        this.images.add(new WebImage(Uri.parse(url), width, width));
    }

    @Override
    public void onCcEvent(CastMessageChannels.CCEventChannelMessage error) {
        // The message content is not read. Every channel message is reported as a payload-free
        // ERROR event.
        Intrinsics.checkNotNullParameter(error, "error");
        sendEvent(PlayerEventType.ERROR, null);
    }

    @Override
    public void release2() {
        this.owner.clearVolumeDelegate(this);
        runExclusive(false);
    }

    @Override
    public void clearSubtitle() {
        // Deactivates every text track and keeps the active tracks of other types. Off the UI
        // thread the change is queued and the caller does not wait.
        if (isReleased()) {
            EldeRioLog.Logger log = EldeRioLog.INSTANCE;
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
            log.verbose("[Threading]", "run: destroyed "
                    + ArraysKt.joinToString(stackTrace, ", ", "", "", -1, "...", null));
        } else {
            Semaphore concurrencySemaphore = getConcurrencySemaphore();
            Handler handler = getHandler();
            if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                access$replaceActiveTrack(this, MediaTrack.TYPE_TEXT, null);
            } else {
                BasePlayer.Companion.getExecutor().execute(
                        new PostResetTask(concurrencySemaphore, handler, null, this));
            }
        }
    }

    @Override
    public float getVolume() {
        // Returns the volume on a 0–100 scale. A pending volume is preferred, so a value just set
        // reads back before the receiver confirms it. The result is 0 when there is no manager or
        // session or the player is released. Off the UI thread the caller blocks until the posted
        // read is done.
        try {
            SessionManager manager = this.sessionManager;
            double level = 0.0;
            Object result = 0.0;
            if (manager != null && !isReleased()) {
                if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                    Number pendingVolume = access$getVolumeObserver(this).getPendingVolume();
                    if (pendingVolume != null) {
                        double cachedVolume = pendingVolume.doubleValue();
                        EldeRioLog.INSTANCE.verbose("[CCPlayer]", "get (cached) cast volume " + cachedVolume);
                        level = pendingVolume.doubleValue();
                    } else {
                        CastSession castSession = manager.getCurrentCastSession();
                        if (castSession != null) {
                            level = castSession.getVolume();
                        }
                        EldeRioLog.INSTANCE.verbose("[CCPlayer]", "get cast volume " + level);
                    }
                    result = level;
                } else {
                    Semaphore concurrencySemaphore = getConcurrencySemaphore();
                    Handler handler = getHandler();
                    ObjectRef resultRef = new ObjectRef<>();
                    Semaphore doneSemaphore = new Semaphore(1);
                    doneSemaphore.acquire();
                    BasePlayer.Companion.getExecutor().execute(
                            new PostGetVolumeTask(concurrencySemaphore, handler, resultRef, manager, doneSemaphore, this));
                    doneSemaphore.acquire();
                    Object value = resultRef.element;
                    if (value != null) {
                        result = value;
                    }
                }
            }
            // Example: a session volume of 0.35 returns 35.0. If the posted read stored nothing,
            // the default 0.0 gives 0.
            return (float) (((Number) result).doubleValue() * 100.0);
        } catch (Throwable thrown) {
            // InterruptedException from the semaphore waits is passed on unchanged through
            // rethrow, since this method declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    @Override
    public String getControllerName() {
        return "CCPlayer";
    }

    @Override
    public double getCurrentPosition() throws InterruptedException {
        // Position in seconds. It is -1.0 when the player is released or the receiver has no media
        // session. Off the UI thread the caller blocks on the posted GetPositionTask.
        RemoteMediaClient client = this.remoteMediaClient;
        double position = -1.0;
        Object result = -1.0;
        if (client != null && !isReleased()) {
            if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                // While hasMediaSession() returns false, the position stays -1.0.
                if (access$getRemoteMediaClient(this).hasMediaSession()) {
                    boolean live = access$getRemoteMediaClient(this).isLiveStream();
                    // Example: a live stream at 100000 ms with a seekable range starting at 40000
                    // ms gives 60.0, and a buffered stream at 100000 ms gives 100.0.
                    long approximateStreamPosition = client.getApproximateStreamPosition();
                    // live positions are relative to the start of the seekable range
                    position = (live
                            ? approximateStreamPosition
                                    - access$getRemoteMediaClient(this).getApproximateLiveSeekableRangeStart()
                            : approximateStreamPosition) / 1000.0;
                }
                result = position;
            } else {
                Semaphore concurrencySemaphore = getConcurrencySemaphore();
                Handler handler = getHandler();
                ObjectRef resultRef = new ObjectRef<>();
                Semaphore doneSemaphore = new Semaphore(1);
                doneSemaphore.acquire();
                BasePlayer.Companion.getExecutor().execute(
                        new PostGetPositionTask(concurrencySemaphore, handler, resultRef, client, doneSemaphore, this));
                doneSemaphore.acquire();
                Object value = resultRef.element;
                if (value != null) {
                    result = value;
                }
            }
        }
        return ((Number) result).doubleValue();
    }

    @Override
    public double getDuration() throws InterruptedException {
        // Duration in seconds. It is -1.0 when released or without a media session. Live streams
        // report the width of the seekable range, not a stream duration.
        RemoteMediaClient client = this.remoteMediaClient;
        double duration = -1.0;
        Object result = -1.0;
        if (client != null && !isReleased()) {
            if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                if (access$getRemoteMediaClient(this).hasMediaSession()) {
                    long durationMs;
                    if (access$getRemoteMediaClient(this).isLiveStream()) {
                        // Example: range end 120000 and start 30000 give 90000 ms, which is stored
                        // and returned as 90.0. If a later update reads an empty range, 90.0 is
                        // returned again.
                        durationMs = access$getRemoteMediaClient(this).getApproximateLiveSeekableRangeEnd()
                                - access$getRemoteMediaClient(this).getApproximateLiveSeekableRangeStart();
                        // fall back to the last known live duration while the range is empty
                        if (durationMs == 0L && access$getLiveDuration(this) != 0L) {
                            durationMs = access$getLiveDuration(this);
                        } else if (durationMs != 0L) {
                            access$setLiveDuration(this, durationMs);
                        } else {
                            // An empty range with no stored width yields 0.0.
                            durationMs = 0L;
                        }
                    } else {
                        // Buffered streams use the receiver's stream duration as reported.
                        durationMs = client.getStreamDuration();
                    }
                    duration = durationMs / 1000.0;
                }
                result = duration;
            } else {
                Semaphore concurrencySemaphore = getConcurrencySemaphore();
                Handler handler = getHandler();
                ObjectRef resultRef = new ObjectRef<>();
                Semaphore doneSemaphore = new Semaphore(1);
                doneSemaphore.acquire();
                BasePlayer.Companion.getExecutor().execute(
                        new PostGetDurationTask(concurrencySemaphore, handler, resultRef, client, doneSemaphore, this));
                doneSemaphore.acquire();
                Object value = resultRef.element;
                if (value != null) {
                    result = value;
                }
            }
        }
        return ((Number) result).doubleValue();
    }

    @Override
    public float getPlaybackSpeed() {
        try {
            RemoteMediaClient client = this.remoteMediaClient;
            float fallback = -1.0F;
            Object result = -1.0F;
            if (client != null && !isReleased()) {
                if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                    MediaStatus mediaStatus = client.getMediaStatus();
                    // A missing status yields -1, which is not 0, so it passes the check below and
                    // is cached like any other rate.
                    result = mediaStatus != null ? (float) mediaStatus.getPlaybackRate() : fallback;
                } else {
                    Semaphore concurrencySemaphore = getConcurrencySemaphore();
                    Handler handler = getHandler();
                    ObjectRef resultRef = new ObjectRef<>();
                    Semaphore doneSemaphore = new Semaphore(1);
                    doneSemaphore.acquire();
                    BasePlayer.Companion.getExecutor().execute(
                            new PostGetPlaybackRateTask(concurrencySemaphore, handler, resultRef, client, doneSemaphore));
                    doneSemaphore.acquire();
                    Object value = resultRef.element;
                    if (value != null) {
                        result = value;
                    }
                }
            }
            float speed = ((Number) result).floatValue();
            // Only exactly 0 falls back to the cached speed. Example: a receiver reporting 0 after
            // a speed of 1.5 was seen returns 1.5. Any other value is cached and returned.
            if (speed == 0.0F) {
                speed = this.playbackSpeed;
            } else {
                this.playbackSpeed = speed;
            }
            return speed;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isPlaying() throws InterruptedException {
        // Returns false once released. Off the UI thread the caller blocks on the posted
        // IsPlayingTask, and a null result also leaves false.
        RemoteMediaClient client = this.remoteMediaClient;
        Object result = Boolean.FALSE;
        if (client != null && !isReleased()) {
            if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                result = client.isPlaying();
            } else {
                Semaphore concurrencySemaphore = getConcurrencySemaphore();
                Handler handler = getHandler();
                ObjectRef resultRef = new ObjectRef<>();
                Semaphore doneSemaphore = new Semaphore(1);
                doneSemaphore.acquire();
                BasePlayer.Companion.getExecutor().execute(
                        new PostIsPlayingTask(concurrencySemaphore, handler, resultRef, client, doneSemaphore));
                doneSemaphore.acquire();
                Object value = resultRef.element;
                if (value != null) {
                    result = value;
                }
            }
        }
        return (Boolean) result;
    }

    @Override
    public void load() {
        // Only logs. The actual load request is sent by setMediaItem.
        EldeRioLog.INSTANCE.verbose("[CCPlayer]", "load");
    }

    @Override
    public void executeOperation(boolean parent) {
        // Detaching happens only when parent is false. It removes the status callback, the
        // progress listener and, if a session still exists, the volume listener. Off the UI thread
        // it is queued and the caller does not wait.
        if (!parent) {
            if (isReleased()) {
                EldeRioLog.Logger log = EldeRioLog.INSTANCE;
                StackTraceElement[] stackTrace = new Exception().getStackTrace();
                Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
                log.verbose("[Threading]", "run: destroyed "
                        + ArraysKt.joinToString(stackTrace, ", ", "", "", -1, "...", null));
            } else {
                Semaphore concurrencySemaphore = getConcurrencySemaphore();
                Handler handler = getHandler();
                if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                    access$getRemoteMediaClient(this).unregisterCallback(access$getCastCallback(this));
                    access$getRemoteMediaClient(this).removeProgressListener(access$getCastCallback(this));
                    CastSession castSession = access$getSessionManager(this).getCurrentCastSession();
                    if (castSession != null) {
                        castSession.removeCastListener(access$getVolumeObserver(this));
                    }
                } else {
                    BasePlayer.Companion.getExecutor().execute(
                            new PostUnloadTask(concurrencySemaphore, handler, null, this));
                }
            }
        }
    }

    @Override
    public void pause() {
        EldeRioLog.Logger log = EldeRioLog.INSTANCE;
        log.verbose("[CCPlayer]", "pause");
        // On the UI thread the receiver is paused directly. Otherwise PostPauseTask queues it and
        // the caller does not wait. Receiver state changes come back later through the status
        // callback.
        if (isReleased()) {
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
            log.verbose("[Threading]", "run: destroyed "
                    + ArraysKt.joinToString(stackTrace, ", ", "", "", -1, "...", null));
        } else {
            Semaphore concurrencySemaphore = getConcurrencySemaphore();
            Handler handler = getHandler();
            if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                access$getRemoteMediaClient(this).pause();
            } else {
                BasePlayer.Companion.getExecutor().execute(
                        new PostPauseTask(concurrencySemaphore, handler, null, this));
            }
        }
    }

    @Override
    public void play() {
        EldeRioLog.Logger log = EldeRioLog.INSTANCE;
        log.verbose("[CCPlayer]", "play");
        // Same dispatch as pause. The PLAY event is not sent here but by the status callback when
        // the receiver reports playing.
        if (isReleased()) {
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
            log.verbose("[Threading]", "run: destroyed "
                    + ArraysKt.joinToString(stackTrace, ", ", "", "", -1, "...", null));
        } else {
            Semaphore concurrencySemaphore = getConcurrencySemaphore();
            Handler handler = getHandler();
            if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                access$getRemoteMediaClient(this).play();
            } else {
                BasePlayer.Companion.getExecutor().execute(
                        new PostPlayTask(concurrencySemaphore, handler, null, this));
            }
        }
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public void prepareMetadata(String title, String subtitle, String studio, String publishDate) {
        // Queued items, meaning owner.hasNext(), are described as music tracks, with subtitle and
        // studio stored under album title and album artist. Single items are movies with subtitle
        // and studio keys. Blank or null fields are left out.
        MediaMetadata mediaMetadata = new MediaMetadata(this.owner.hasNext() ? MediaMetadata.MEDIA_TYPE_MUSIC_TRACK : MediaMetadata.MEDIA_TYPE_MOVIE);
        if (title != null && !StringsKt.isBlank(title)) {
            mediaMetadata.putString("com.google.android.gms.cast.metadata.TITLE", title);
        }
        if (subtitle != null && !StringsKt.isBlank(subtitle)) {
            mediaMetadata.putString(this.owner.hasNext() ? "com.google.android.gms.cast.metadata.ALBUM_TITLE"
                    : "com.google.android.gms.cast.metadata.SUBTITLE", subtitle);
        }
        if (studio != null && !StringsKt.isBlank(studio)) {
            mediaMetadata.putString(this.owner.hasNext() ? "com.google.android.gms.cast.metadata.ALBUM_ARTIST"
                    : "com.google.android.gms.cast.metadata.STUDIO", studio);
        }
        if (publishDate != null && !StringsKt.isBlank(publishDate)) {
            try {
                // The date must match the pattern exactly and is read in the device's default time
                // zone. A mismatch throws, is logged, and only the release date is omitted.
                Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(publishDate);
                if (date != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mediaMetadata.putDate("com.google.android.gms.cast.metadata.RELEASE_DATE", calendar);
                }
            } catch (Exception e) {
                EldeRioLog.INSTANCE.error("[CCPlayer]", "could not set metadata publish date " + publishDate, e);
            }
        }
        // Stored for the next setMediaItem, which overwrites the title with its own title
        // parameter.
        this.metadata = mediaMetadata;
        // The media session gets the raw title and subtitle, with null turned into an empty
        // string, even when they are blank.
        this.owner.getMediaSession().setMetadata(title == null ? "" : title, subtitle == null ? "" : subtitle);
    }

    @Override
    public void prepareSubtitle(String url, String mime, String lang, String label, String kind) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(mime, "mime");
        Intrinsics.checkNotNullParameter(lang, "lang");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(kind, "kind");
        List<MediaTrack> list = this.pendingTracks;
        // Ids count up from 100 by list size, so the first pending track gets 100 and the second
        // 101. Because setMediaItem replaces the list, numbering restarts at 100 for each load.
        // Captions subtype only when kind equals the closed-captions wire name.
        MediaTrack mediaTrackBuild = new MediaTrack.Builder(((Collection) list).size() + 100, MediaTrack.TYPE_TEXT).setContentId(url)
                .setContentType(mime).setName(label)
                .setSubtype(Intrinsics.areEqual(kind, SubtitleKind.CLOSED_CAPTIONS.getWireName()) ? MediaTrack.SUBTYPE_CAPTIONS : MediaTrack.SUBTYPE_SUBTITLES).setLanguage(lang).build();
        Intrinsics.checkNotNullExpressionValue(mediaTrackBuild, "build(...)");
        list.add(mediaTrackBuild);
    }

    @Override
    public void seekTo(double time) {
        // Drops exactly one seek after a skipped load and clears the flag, so the next seekTo runs
        // normally.
        if (this.skipNextSeek) {
            EldeRioLog.INSTANCE.verbose("[CCPlayer]", "skipped seekTo " + time);
            this.skipNextSeek = false;
            return;
        }
        EldeRioLog.Logger log = EldeRioLog.INSTANCE;
        log.verbose("[CCPlayer]", "seekTo " + time);
        if (isReleased()) {
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
            log.verbose("[Threading]", "run: destroyed "
                    + ArraysKt.joinToString(stackTrace, ", ", "", "", -1, "...", null));
        } else {
            Semaphore concurrencySemaphore = getConcurrencySemaphore();
            Handler handler = getHandler();
            if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                // Seconds become milliseconds, cut toward zero. Example: live, time 60.0 with
                // range start 40000 seeks to 100000. Buffered 12.3456 seeks to 12345.
                long start = access$getRemoteMediaClient(this).isLiveStream()
                        ? access$getRemoteMediaClient(this).getApproximateLiveSeekableRangeStart() + (long) (time * 1000)
                        : (long) (time * 1000);
                access$getRemoteMediaClient(this).seek(new MediaSeekOptions.Builder().setPosition(start).build());
            } else {
                BasePlayer.Companion.getExecutor().execute(
                        new SeekPoster(concurrencySemaphore, handler, null, this, time));
            }
        }
    }

    @Override
    public void selectAudio(String language, String id) {
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(id, "id");
        // The id is parsed before any thread check, so a non-numeric id throws
        // NumberFormatException on the caller's thread and nothing is queued.
        long trackId = Long.parseLong(id);
        EldeRioLog.Logger log = EldeRioLog.INSTANCE;
        log.verbose("[CCPlayer]", "select audio " + language + " " + id);
        if (isReleased()) {
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
            log.verbose("[Threading]", "run: destroyed "
                    + ArraysKt.joinToString(stackTrace, ", ", "", "", -1, "...", null));
        } else {
            Semaphore concurrencySemaphore = getConcurrencySemaphore();
            Handler handler = getHandler();
            if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                MediaStatus mediaStatus = access$getRemoteMediaClient(this).getMediaStatus();
                MediaInfo mediaInfo;
                List mediaTracks;
                if (mediaStatus == null || (mediaInfo = mediaStatus.getMediaInfo()) == null
                        || (mediaTracks = mediaInfo.getMediaTracks()) == null) {
                    mediaTracks = CollectionsKt.emptyList();
                }
                Iterable iterable = (Iterable) mediaTracks;
                // prefer language and id, then id only, then language only
                MediaTrack match = null;
                // Example: a request for de with id 5, where track 5 is English audio. The first
                // pass fails, the second picks track 5. If no track 5 exists, the third pass takes
                // the first German audio track.
                for (Object item : iterable) {
                    MediaTrack mediaTrack = (MediaTrack) item;
                    if (mediaTrack.getType() == MediaTrack.TYPE_AUDIO && Intrinsics.areEqual(mediaTrack.getLanguage(), language)
                            && mediaTrack.getId() == trackId) {
                        match = mediaTrack;
                        break;
                    }
                }
                if (match == null) {
                    for (Object item : iterable) {
                        MediaTrack mediaTrack = (MediaTrack) item;
                        if (mediaTrack.getType() == MediaTrack.TYPE_AUDIO && mediaTrack.getId() == trackId) {
                            match = mediaTrack;
                            break;
                        }
                    }
                    if (match == null) {
                        for (Object item : iterable) {
                            MediaTrack mediaTrack = (MediaTrack) item;
                            if (mediaTrack.getType() == MediaTrack.TYPE_AUDIO && Intrinsics.areEqual(mediaTrack.getLanguage(), language)) {
                                match = mediaTrack;
                                break;
                            }
                        }
                    }
                }
                // With no match the active tracks stay as they are.
                if (match != null) {
                    access$replaceActiveTrack(this, MediaTrack.TYPE_AUDIO, match.getId());
                }
                return;
            }
            // The queued task gets the parsed id, so it does not parse again.
            BasePlayer.Companion.getExecutor().execute(
                    new SelectAudioTrackPoster(concurrencySemaphore, handler, null, this, language, trackId));
        }
    }

    @Override
    public void selectSubtitle(String language, String kind) {
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(kind, "kind");
        EldeRioLog.Logger log = EldeRioLog.INSTANCE;
        log.verbose("[CCPlayer]", "select subtitle " + language + " " + kind);
        if (isReleased()) {
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
            log.verbose("[Threading]", "run: destroyed "
                    + ArraysKt.joinToString(stackTrace, ", ", "", "", -1, "...", null));
        } else {
            Semaphore concurrencySemaphore = getConcurrencySemaphore();
            Handler handler = getHandler();
            if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                // Only the exact closed-captions wire name selects captions. Any other kind
                // searches for subtitles.
                int subtype = Intrinsics.areEqual(kind, SubtitleKind.CLOSED_CAPTIONS.getWireName()) ? MediaTrack.SUBTYPE_CAPTIONS : MediaTrack.SUBTYPE_SUBTITLES;
                MediaStatus mediaStatus = access$getRemoteMediaClient(this).getMediaStatus();
                MediaInfo mediaInfo;
                List<MediaTrack> mediaTracks;
                MediaTrack mediaTrack = null;
                if (mediaStatus != null && (mediaInfo = mediaStatus.getMediaInfo()) != null
                        && (mediaTracks = mediaInfo.getMediaTracks()) != null) {
                    for (MediaTrack candidate : mediaTracks) {
                        if (candidate.getType() == MediaTrack.TYPE_TEXT && Intrinsics.areEqual(candidate.getLanguage(), language)
                                && candidate.getSubtype() == subtype) {
                            mediaTrack = candidate;
                            break;
                        }
                    }
                }
                // plain subtitles may also be stored without a subtype
                if (mediaTrack == null && subtype == MediaTrack.SUBTYPE_SUBTITLES) {
                    MediaStatus mediaStatus2 = access$getRemoteMediaClient(this).getMediaStatus();
                    if (mediaStatus2 != null) {
                        MediaInfo mediaInfo2 = mediaStatus2.getMediaInfo();
                        if (mediaInfo2 != null) {
                            List<MediaTrack> mediaTracks2 = mediaInfo2.getMediaTracks();
                            if (mediaTracks2 != null) {
                                for (MediaTrack candidate : mediaTracks2) {
                                    if (candidate.getType() == MediaTrack.TYPE_TEXT && Intrinsics.areEqual(candidate.getLanguage(), language)
                                            && (candidate.getSubtype() == MediaTrack.SUBTYPE_NONE || candidate.getSubtype() == MediaTrack.SUBTYPE_UNKNOWN)) {
                                        mediaTrack = candidate;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // With no match the current text track stays active. Use clearSubtitle to turn
                // subtitles off.
                if (mediaTrack != null) {
                    access$replaceActiveTrack(this, MediaTrack.TYPE_TEXT, mediaTrack.getId());
                }
            } else {
                BasePlayer.Companion.getExecutor().execute(
                        new SelectSubtitleTrackPoster(concurrencySemaphore, handler, null, kind, this, language));
            }
        }
    }

    @Override
    public void setMediaItem(String uri, String mimetype, String title, double startPos, boolean isDynamic,
            StreamMedia streamInfo) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(mimetype, "mimetype");
        Intrinsics.checkNotNullParameter(title, "title");
        // The skip path emits events as if a load had succeeded. It runs before the http check, so
        // any uri is accepted here.
        if (this.skipNextLoad) {
            EldeRioLog.Logger log = EldeRioLog.INSTANCE;
            log.verbose("[CCPlayer]", "skipping load, emitting events as though we succeeded");
            if (isReleased()) {
                StackTraceElement[] stackTrace = new Exception().getStackTrace();
                Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
                log.verbose("[Threading]", "run: destroyed "
                        + ArraysKt.joinToString(stackTrace, ", ", "", "", -1, "...", null));
            } else {
                Semaphore concurrencySemaphore = getConcurrencySemaphore();
                Handler handler = getHandler();
                if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                    // The order matters: loading is cleared before the callback is driven by hand,
                    // because the callback drops both calls while loading is true. The forced
                    // calls push the current status and progress at once.
                    access$setFirstFrameSent(this, false);
                    sendEvent(PlayerEventType.LOADEDMETADATA, null);
                    sendEvent(PlayerEventType.CANPLAY, null);
                    access$setLoading(this, false);
                    access$getCastCallback(this).onStatusUpdated();
                    access$getCastCallback(this).onProgressUpdated(
                            access$getRemoteMediaClient(this).getApproximateStreamPosition(),
                            access$getRemoteMediaClient(this).getStreamDuration());
                    // Both flags are one-shot: the following seekTo is dropped and the next
                    // setMediaItem loads normally.
                    access$setSkipNextSeek(this, true);
                    setSkipNextLoad(false);
                } else {
                    BasePlayer.Companion.getExecutor().execute(
                            new PlaybackReadyPoster(concurrencySemaphore, handler, null, this));
                }
            }
            return;
        }
        EldeRioLog.Logger log = EldeRioLog.INSTANCE;
        log.verbose("[CCPlayer]", "setMediaItem " + uri + ", " + mimetype + ", \"" + title + "\", " + startPos + ", "
                + isDynamic + ", " + streamInfo);
        int liveStreamType = MediaInfo.STREAM_TYPE_LIVE;
        // The prefix check is case-sensitive, so https passes and HTTP does not. A rejected uri
        // sends ERROR before any thread check and does not change loading.
        if (!StringsKt.startsWith(uri, "http", false)) {
            log.error("[CCPlayer]", "tried to cast non-http uri " + uri);
            sendEvent(PlayerEventType.ERROR, null);
            return;
        }
        if (isReleased()) {
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
            log.verbose("[Threading]", "run: destroyed "
                    + ArraysKt.joinToString(stackTrace, ", ", "", "", -1, "...", null));
        } else {
            Semaphore concurrencySemaphore = getConcurrencySemaphore();
            Handler handler = getHandler();
            if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                // loading goes up before the request so that updates about the previous item are
                // ignored until the load completes. FIRST_FRAME is re-armed for the new item.
                access$setLoading(this, true);
                access$setFirstFrameSent(this, false);
                MediaInfo.Builder builderStreamType = new MediaInfo.Builder().setContentType(mimetype).setContentUrl(uri)
                        .setStreamType(!isDynamic ? MediaInfo.STREAM_TYPE_BUFFERED : liveStreamType);
                Intrinsics.checkNotNullExpressionValue(builderStreamType, "setStreamType(...)");
                MediaMetadata mediaMetadata = access$getMetadata(this);
                if (mediaMetadata == null) {
                    // Without prepared metadata the media type follows owner.hasNext(), just as in
                    // prepareMetadata.
                    mediaMetadata = new MediaMetadata(getOwner().hasNext() ? MediaMetadata.MEDIA_TYPE_MUSIC_TRACK : MediaMetadata.MEDIA_TYPE_MOVIE);
                }
                // Written every time, so the title parameter replaces any title from
                // prepareMetadata.
                mediaMetadata.putString("com.google.android.gms.cast.metadata.TITLE", title);
                EldeRioMediaSessionImpl mediaSession = getOwner().getMediaSession();
                // Only the first image goes to the media session, and with no images the session
                // artwork URL is set to null.
                WebImage webImage = (WebImage) CollectionsKt.firstOrNull(access$getImages(this));
                Uri imageUri;
                String imageUrl;
                if (webImage != null && (imageUri = webImage.getUrl()) != null) {
                    imageUrl = imageUri.toString();
                } else {
                    imageUrl = null;
                }
                mediaSession.setImageUrl(imageUrl);
                for (WebImage image : (List<WebImage>) access$getImages(this)) {
                    mediaMetadata.addImage(image);
                }
                // Cleared after being copied into the metadata, so the next item starts with no
                // images.
                access$getImages(this).clear();
                builderStreamType.setMetadata(mediaMetadata);
                // The builder gets the current list, and a new list takes its place so that
                // prepareSubtitle for the next item does not touch it.
                builderStreamType.setMediaTracks(access$getPendingTracks(this));
                access$setPendingTracks(this, new ArrayList<>());
                MediaQueueItem[] queueItems = new MediaQueueItem[1];
                // The queue item autoplays and takes the start time in seconds as given.
                MediaQueueItem.Builder builderSetStartTime = new MediaQueueItem.Builder(builderStreamType.build())
                        .setAutoplay(true).setStartTime(startPos);
                Intrinsics.checkNotNullExpressionValue(builderSetStartTime, "setStartTime(...)");
                RemoteMediaClient client = access$getRemoteMediaClient(this);
                MediaLoadRequestData.Builder requestBuilder = new MediaLoadRequestData.Builder();
                MediaQueueData.Builder queueBuilder = new MediaQueueData.Builder();
                queueItems[0] = builderSetStartTime.build();
                // The queue start time is in milliseconds: startPos 12.5 becomes 12500. The queue
                // holds this single item, starts at index 0 and does not repeat.
                MediaLoadRequestData mediaLoadRequestDataBuild = requestBuilder.setQueueData(
                        queueBuilder.setItems(CollectionsKt.listOf(queueItems)).setRepeatMode(MediaStatus.REPEAT_MODE_REPEAT_OFF).setStartIndex(0)
                                .setStartTime((long) (1000 * startPos)).build())
                        .build();
                EldeRioLog.INSTANCE.verbose("[CCPlayer]", "setMediaItem " + mediaLoadRequestDataBuild);
                // The load result is delivered to a RemoteResultCallback built with this player.
                client.load(mediaLoadRequestDataBuild).setResultCallback(new RemoteResultCallback<>(this));
            } else {
                // Off the UI thread every argument except streamInfo is queued, and the caller
                // does not wait.
                BasePlayer.Companion.getExecutor().execute(new LoadMediaPoster(
                        concurrencySemaphore, handler, null, this, mimetype, uri, isDynamic, title, startPos));
            }
        }
    }

    @Override
    public void setPlaybackSpeed(float rate) {
        if (isReleased()) {
            EldeRioLog.Logger log = EldeRioLog.INSTANCE;
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
            log.verbose("[Threading]", "run: destroyed "
                    + ArraysKt.joinToString(stackTrace, ", ", "", "", -1, "...", null));
        } else {
            Semaphore concurrencySemaphore = getConcurrencySemaphore();
            Handler handler = getHandler();
            if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                // Both values are clamped to 0.5–2.0: 3.0 becomes 2.0 and 0.25 becomes 0.5. The
                // cached float and the receiver's double rate therefore agree.
                access$setPlaybackSpeed(this, RangesKt.coerceIn(rate, 0.5F, 2.0F));
                access$getRemoteMediaClient(this).setPlaybackRate(RangesKt.coerceIn(rate, 0.5, 2.0));
            } else {
                BasePlayer.Companion.getExecutor().execute(
                        new PlaybackRatePoster(concurrencySemaphore, handler, null, this, rate));
            }
        }
    }

    @Override
    public void stop() {
        EldeRioLog.Logger log = EldeRioLog.INSTANCE;
        log.verbose("[CCPlayer]", "stop");
        if (isReleased()) {
            StackTraceElement[] stackTrace = new Exception().getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
            log.verbose("[Threading]", "run: destroyed "
                    + ArraysKt.joinToString(stackTrace, ", ", "", "", -1, "...", null));
        } else {
            Semaphore concurrencySemaphore = getConcurrencySemaphore();
            Handler handler = getHandler();
            if (Intrinsics.areEqual(Thread.currentThread(), getUiThread())) {
                // Stops the receiver on the UI thread. Otherwise AcquireRelay is queued and the
                // caller does not wait.
                access$getRemoteMediaClient(this).stop();
            } else {
                BasePlayer.Companion.getExecutor().execute(
                        new AcquireRelay(concurrencySemaphore, handler, null, this));
            }
        }
    }

    /** Escapes backslashes and single quotes for an entry placed inside a single-quoted string. */
    private static String escapeQuoted(String value) {
        // Backslashes are doubled first, so the backslashes added for quotes are not doubled
        // again. Example: it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased, so the throwable leaves unchanged, checked or not. The
        // return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }

    /**
     * Registered on the media client both as status callback and as 500 ms progress listener. It
     * turns receiver updates into player events and keeps its own last position, duration, playing
     * and buffering state.
     */
    public static final class CastPlayerCallback extends RemoteMediaClient.Callback implements RemoteMediaClient.ProgressListener {
        /**
         * Both start at -1, so the first update with real values always sends PROGRESS and
         * DURATIONCHANGE.
         */
        private long lastDuration = -1L;
        private long lastPosition = -1L;

        @Override
        public void onProgressUpdated(long position, long duration) {
            // Ticks that arrive while a load request is pending are dropped, so no PROGRESS or
            // FIRST_FRAME refers to the previous item.
            if (CastCaptionPlayer.access$getLoading(this.owner)) {
                EldeRioLog.Logger logger = EldeRioLog.logger;
                String message = "skipped progress update during media load request";
                logger.info("[CCPlayer]", message);
                return;
            }
            // Setting the first-frame flag here keeps FIRST_FRAME to a single emit on the first positive
            // position, until the flag is cleared elsewhere.
            if ((position > 0) && (!CastCaptionPlayer.access$getFirstFrameSent(this.owner))) {
                CastCaptionPlayer.access$setFirstFrameSent(this.owner, true);
                this.owner.sendEvent(CcFeature.FIRST_FRAME, null);
            }
            // Example: a paused receiver repeating the same position sends no further PROGRESS.
            // DURATIONCHANGE follows the same rule for duration.
            if (position != this.lastPosition) {
                this.lastPosition = position;
                this.owner.sendEvent(PlayerEventType.PROGRESS, null);
            }
            if (duration != this.lastDuration) {
                this.lastDuration = duration;
                this.owner.sendEvent(PlayerEventType.DURATIONCHANGE, null);
            }
        }

        @Override
        public void onMediaError(MediaError err) {
            // media errors are ignored
        }

        @Override
        public void onMetadataUpdated() {
            // Track lists are sent again whenever the receiver's metadata changes.
            this.owner.dispatchTracks();
        }

        @Override
        public void onStatusUpdated() {
            // Status updates during a pending load are dropped entirely, including track dispatch
            // and the DVR event.
            if (CastCaptionPlayer.access$getLoading(this.owner)) {
                EldeRioLog.Logger logger = EldeRioLog.logger;
                String message = "skipped playback status update during media load request";
                logger.info("[CCPlayer]", message);
                return;
            }
            MediaStatus mediaStatus = CastCaptionPlayer.access$getRemoteMediaClient(this.owner).getMediaStatus();
            // A missing status maps to PLAYER_STATE_UNKNOWN, which matches no case. Only BUFFEREND and
            // clearing the playing flag can follow.
            int playerState = mediaStatus != null ? mediaStatus.getPlayerState() : MediaStatus.PLAYER_STATE_UNKNOWN;
            // Any state other than buffering closes an open buffering span first, so BUFFERSTART and BUFFEREND
            // come in pairs.
            if (playerState != MediaStatus.PLAYER_STATE_BUFFERING) {
                if (this.buffering) {
                    this.owner.sendEvent(PlayerEventType.BUFFEREND, null);
                    this.buffering = false;
                }
            }
            switch (playerState) {
                case MediaStatus.PLAYER_STATE_PLAYING:
                    this.owner.sendEvent(PlayerEventType.PLAY, null);
                    break;

                case MediaStatus.PLAYER_STATE_PAUSED:
                    this.owner.sendEvent(PlayerEventType.PAUSE, null);
                    break;

                case MediaStatus.PLAYER_STATE_BUFFERING:
                    if (!this.buffering) {
                        this.owner.sendEvent(PlayerEventType.BUFFERSTART, null);
                        this.buffering = true;
                    }
                    break;

                case MediaStatus.PLAYER_STATE_IDLE:
                    // ENDED is emitted only when the previous update was playing. Reaching idle
                    // from pause or buffering emits nothing.
                    if (this.playing) {
                        this.owner.sendEvent(PlayerEventType.ENDED, null);
                    }
                    break;
            }
            // Recorded after the switch, so the IDLE case above sees whether the previous update
            // was playing.
            this.playing = (playerState == 2);
            // Track lists are re-sent on every status update, even when they have not changed.
            this.owner.dispatchTracks();
            if (CastCaptionPlayer.access$getRemoteMediaClient(this.owner).isLiveStream()) {
                long position = CastCaptionPlayer.access$getRemoteMediaClient(this.owner).getApproximateLiveSeekableRangeStart();
                long duration = CastCaptionPlayer.access$getRemoteMediaClient(this.owner).getApproximateLiveSeekableRangeEnd();
                // Example: range start 60000 and end 300000 give rel 240.0. real and at each read
                // the current time in milliseconds. Nothing is sent while the range end is not
                // positive.
                if (duration > 0) {
                    this.owner.sendEvent(CcFeature.DVR, "{rel: " + ((duration - position) / 1000.0) + ", real: " + System.currentTimeMillis() + ", at: " + System.currentTimeMillis() + "}");
                }
            }
        }

        CastPlayerCallback(CastCaptionPlayer owner) {
            this.owner = owner;
        }

        final CastCaptionPlayer owner;
        private boolean playing;
        private boolean buffering;
    }

    /**
     * Attached to the Cast session as listener. It tells this player's own volume requests apart
     * from changes made elsewhere and reports only the latter to the owning view.
     */
    public static final class VolumeObserver extends Cast.Listener {
        /**
         * Last volume the session reported on the 0–1 scale. It is null before the first report
         * and when no session exists at report time.
         */
        private Double lastVolume;
        /**
         * Set by setVolume just before it asks the session for a new level, and cleared when the
         * next differing volume arrives.
         */
        private Double pendingVolume;

        // keep track of cast volume and notify the "outer" player implementation on changes from the outside
        @Override
        public void onVolumeChanged() {
            CastSession session = CastCaptionPlayer.access$getSessionManager(this.owner).getCurrentCastSession();
            Double volume = session != null ? Double.valueOf(session.getVolume()) : null;
            // Repeated reports of the same value do nothing, so pendingVolume stays set until the
            // volume actually changes.
            if (!Intrinsics.areEqual(volume, this.lastVolume)) {
                this.lastVolume = volume;
                EldeRioLog.Logger logger = EldeRioLog.logger;
                logger.debug("[CCPlayer]", "volume status update " + volume);
                // Example: setVolume(50) sets pending 0.5. The session then reports 0.5,
                // lastVolume becomes 0.5, nothing is sent to the view, and pending is cleared. A
                // later change from elsewhere finds pending null and is sent as 0–100.
                if ((volume != null) && (this.pendingVolume == null)) {
                    logger.debug("[CCPlayer]", "probably external, dispatch volume update");
                    this.owner.getOwner().onVolumeChanged((float) (volume * 100), this.owner);
                }
                // Cleared on any change, even one to a value other than the requested one, so only
                // the first change after a request is treated as this player's own.
                this.pendingVolume = null;
            }
        }

        public final Double getLastVolume() {
            return this.lastVolume;
        }

        public final Double getPendingVolume() {
            return this.pendingVolume;
        }

        public final void setPendingVolume(Double pendingVolume) {
            this.pendingVolume = pendingVolume;
        }

        VolumeObserver(CastCaptionPlayer owner) {
            this.owner = owner;
        }

        final CastCaptionPlayer owner;
    }

    /**
     * Runs on the executor thread. It waits for the shared permit, which a previously posted task
     * may still hold, then posts the registration to the UI handler. The posted task releases the
     * permit, not this one.
     */
    public static final class PostRegisterCallbackTask implements Runnable {
        @Override
        public final void run() {
            try {
                this.lock.acquire();
                this.handler.post(new RegisterCallbackTask(this.lock, this.done, this.owner, this.callback));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // rethrows checked exceptions such as InterruptedException without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public PostRegisterCallbackTask(Semaphore lock, Handler handler, Semaphore done, CastCaptionPlayer owner, CastPlayerCallback callback) {
            this.lock = lock;
            this.handler = handler;
            this.done = done;
            this.owner = owner;
            this.callback = callback;
        }

        final Semaphore lock;
        final Handler handler;
        final Semaphore done;
        final CastCaptionPlayer owner;
        final CastPlayerCallback callback;
    }

    public static final class RegisterCallbackTask implements Runnable {
        @Override
        public final void run() {
            try {
                // The same callback object is registered for status callbacks and for progress
                // ticks every 500 ms.
                CastCaptionPlayer.access$getRemoteMediaClient(this.owner).registerCallback(this.callback);
                CastCaptionPlayer.access$getRemoteMediaClient(this.owner).addProgressListener(this.callback, 500);
            } finally {
                // Released in finally so the permit comes back even if registration throws. done
                // is null when queued from the constructor.
                this.lock.release();
                if (this.done != null) {
                    this.done.release();
                }
            }
        }

        public RegisterCallbackTask(Semaphore lock, Semaphore done, CastCaptionPlayer owner, CastPlayerCallback callback) {
            this.lock = lock;
            this.done = done;
            this.owner = owner;
            this.callback = callback;
        }

        final Semaphore lock;
        final Semaphore done;
        final CastCaptionPlayer owner;
        final CastPlayerCallback callback;
    }

    /**
     * Same wait-then-post pattern as PostRegisterCallbackTask, for the session volume listener.
     */
    public static final class PostRegisterListenerTask implements Runnable {
        @Override
        public final void run() {
            try {
                this.lock.acquire();
                this.handler.post(new RegisterListenerTask(this.lock, this.done, this.owner, this.observer));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // rethrows checked exceptions such as InterruptedException without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public PostRegisterListenerTask(Semaphore lock, Handler handler, Semaphore done, CastCaptionPlayer owner, VolumeObserver observer) {
            this.lock = lock;
            this.handler = handler;
            this.done = done;
            this.owner = owner;
            this.observer = observer;
        }

        final Semaphore lock;
        final Handler handler;
        final Semaphore done;
        final CastCaptionPlayer owner;
        final VolumeObserver observer;
    }

    public static final class RegisterListenerTask implements Runnable {
        @Override
        public final void run() {
            try {
                // The session is read when the task runs, which may be later than construction. If
                // it has ended by then, no listener is added.
                CastSession session = CastCaptionPlayer.access$getSessionManager(this.owner).getCurrentCastSession();
                if (session != null) {
                    session.addCastListener(this.observer);
                }
            } finally {
                this.lock.release();
                if (this.done != null) {
                    this.done.release();
                }
            }
        }

        public RegisterListenerTask(Semaphore lock, Semaphore done, CastCaptionPlayer owner, VolumeObserver observer) {
            this.lock = lock;
            this.done = done;
            this.owner = owner;
            this.observer = observer;
        }

        final Semaphore lock;
        final Semaphore done;
        final CastCaptionPlayer owner;
        final VolumeObserver observer;
    }

    /**
     * Waits for the shared permit and posts the text-track reset used by clearSubtitle off the UI
     * thread.
     */
    public static final class PostResetTask implements Runnable {
        @Override
        public final void run() {
            try {
                this.lock.acquire();
                this.handler.post(new ResetTask(this.lock, this.done, this.owner));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // rethrows checked exceptions such as InterruptedException without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public PostResetTask(Semaphore lock, Handler handler, Semaphore done, CastCaptionPlayer owner) {
            this.lock = lock;
            this.handler = handler;
            this.done = done;
            this.owner = owner;
        }

        final Semaphore lock;
        final Handler handler;
        final Semaphore done;
        final CastCaptionPlayer owner;
    }

    public static final class ResetTask implements Runnable {
        @Override
        public final void run() {
            try {
                // A null id deactivates all text tracks and keeps the others.
                CastCaptionPlayer.access$replaceActiveTrack(this.owner, MediaTrack.TYPE_TEXT, null);
            } finally {
                this.lock.release();
                if (this.done != null) {
                    this.done.release();
                }
            }
        }

        public ResetTask(Semaphore lock, Semaphore done, CastCaptionPlayer owner) {
            this.lock = lock;
            this.done = done;
            this.owner = owner;
        }

        final Semaphore lock;
        final Semaphore done;
        final CastCaptionPlayer owner;
    }

    /**
     * Carries the result holder and the caller's done semaphore into the posted read. The caller
     * in getVolume stays blocked until that read releases done.
     */
    public static final class PostGetVolumeTask implements Runnable {
        @Override
        public final void run() {
            try {
                this.lock.acquire();
                this.handler.post(new GetVolumeTask(this.holder, this.target, this.done, this.lock, this.owner));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // rethrows checked exceptions such as InterruptedException without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public PostGetVolumeTask(Semaphore lock, Handler handler, ObjectRef holder, Object target, Semaphore done, CastCaptionPlayer owner) {
            this.lock = lock;
            this.handler = handler;
            this.holder = holder;
            this.target = target;
            this.done = done;
            this.owner = owner;
        }

        final Semaphore lock;
        final Handler handler;
        final ObjectRef holder;
        final Object target;
        final Semaphore done;
        final CastCaptionPlayer owner;
    }

    public static final class GetVolumeTask implements Runnable {
        @Override
        public final void run() {
            try {
                ObjectRef holder = this.holder;
                // target is the session manager handed over by getVolume.
                SessionManager sessionManager = (SessionManager) this.target;
                Number pendingVolume = CastCaptionPlayer.access$getVolumeObserver(this.owner).getPendingVolume();
                double volume;
                if (pendingVolume != null) {
                    volume = pendingVolume.doubleValue();
                    EldeRioLog.Logger logger = EldeRioLog.logger;
                    String message = "get (cached) cast volume " + volume;
                    logger.verbose("[CCPlayer]", message);
                    volume = pendingVolume.doubleValue();
                } else {
                    CastSession session = sessionManager.getCurrentCastSession();
                    volume = (session != null) ? session.getVolume() : 0.0;

                    EldeRioLog.Logger logger = EldeRioLog.logger;
                    String message = "get cast volume " + volume;
                    logger.verbose("[CCPlayer]", message);
                }
                // Stored on the 0–1 scale. getVolume multiplies by 100 after it wakes.
                holder.element = volume;
            } finally {
                // Both releases are in finally, so the waiting caller wakes even if the read
                // throws. The holder then stays null and the caller uses its 0.0 default.
                this.done.release();
                this.lock.release();
            }
        }

        public GetVolumeTask(ObjectRef holder, Object target, Semaphore done, Semaphore lock, CastCaptionPlayer owner) {
            this.holder = holder;
            this.target = target;
            this.done = done;
            this.lock = lock;
            this.owner = owner;
        }

        final ObjectRef holder;
        final Object target;
        final Semaphore done;
        final Semaphore lock;
        final CastCaptionPlayer owner;
    }

    /**
     * Waits for the shared permit and posts the position read for a blocked getCurrentPosition.
     */
    public static final class PostGetPositionTask implements Runnable {
        @Override
        public final void run() {
            try {
                this.lock.acquire();
                this.handler.post(new GetPositionTask(this.holder, this.target, this.done, this.lock, this.owner));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // rethrows checked exceptions such as InterruptedException without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public PostGetPositionTask(Semaphore lock, Handler handler, ObjectRef holder, Object target, Semaphore done, CastCaptionPlayer owner) {
            this.lock = lock;
            this.handler = handler;
            this.holder = holder;
            this.target = target;
            this.done = done;
            this.owner = owner;
        }

        final Semaphore lock;
        final Handler handler;
        final ObjectRef holder;
        final Object target;
        final Semaphore done;
        final CastCaptionPlayer owner;
    }

    public static final class GetPositionTask implements Runnable {
        @Override
        public final void run() {
            try {
                ObjectRef holder = this.holder;
                // target is the client passed by getCurrentPosition, which is the owner's own
                // client, so both references read the same receiver.
                RemoteMediaClient mediaClient = (RemoteMediaClient) this.target;
                double position;
                long rawPosition;
                if (CastCaptionPlayer.access$getRemoteMediaClient(this.owner).hasMediaSession()) {
                    if (CastCaptionPlayer.access$getRemoteMediaClient(this.owner).isLiveStream()) {
                        rawPosition = mediaClient.getApproximateStreamPosition() - CastCaptionPlayer.access$getRemoteMediaClient(this.owner).getApproximateLiveSeekableRangeStart();
                    } else {
                        rawPosition = mediaClient.getApproximateStreamPosition();
                    }
                    position = rawPosition / 1000.0;
                } else {
                    // Without a media session the position is -1.0, as in the UI-thread branch.
                    position = -1.0;
                }
                holder.element = position;
            } finally {
                this.done.release();
                this.lock.release();
            }
        }

        public GetPositionTask(ObjectRef holder, Object target, Semaphore done, Semaphore lock, CastCaptionPlayer owner) {
            this.holder = holder;
            this.target = target;
            this.done = done;
            this.lock = lock;
            this.owner = owner;
        }

        final ObjectRef holder;
        final Object target;
        final Semaphore done;
        final Semaphore lock;
        final CastCaptionPlayer owner;
    }

    /**
     * Waits for the shared permit and posts the duration read for a blocked getDuration.
     */
    public static final class PostGetDurationTask implements Runnable {
        @Override
        public final void run() {
            try {
                this.lock.acquire();
                this.handler.post(new GetDurationTask(this.holder, this.target, this.done, this.lock, this.owner));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // rethrows checked exceptions such as InterruptedException without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public PostGetDurationTask(Semaphore lock, Handler handler, ObjectRef holder, Object target, Semaphore done, CastCaptionPlayer owner) {
            this.lock = lock;
            this.handler = handler;
            this.holder = holder;
            this.target = target;
            this.done = done;
            this.owner = owner;
        }

        final Semaphore lock;
        final Handler handler;
        final ObjectRef holder;
        final Object target;
        final Semaphore done;
        final CastCaptionPlayer owner;
    }

    public static final class GetDurationTask implements Runnable {
        @Override
        public final void run() {
            try {
                ObjectRef holder = this.holder;
                RemoteMediaClient status = (RemoteMediaClient) this.target;
                double result;
                long dur;
                if (CastCaptionPlayer.access$getRemoteMediaClient(this.owner).hasMediaSession()) {
                    if (CastCaptionPlayer.access$getRemoteMediaClient(this.owner).isLiveStream()) {
                        // Same live-range rule as the UI-thread branch: an empty range falls back
                        // to the stored width, and a nonzero width is stored. Since this runs on
                        // the handler, liveDuration is only written on the UI thread.
                        dur = CastCaptionPlayer.access$getRemoteMediaClient(this.owner).getApproximateLiveSeekableRangeEnd() - CastCaptionPlayer.access$getRemoteMediaClient(this.owner).getApproximateLiveSeekableRangeStart();
                        if ((dur == 0L) && (CastCaptionPlayer.access$getLiveDuration(this.owner) != 0L)) {
                            dur = CastCaptionPlayer.access$getLiveDuration(this.owner);
                        } else if (dur != 0L) {
                            CastCaptionPlayer.access$setLiveDuration(this.owner, dur);
                        } else {
                            dur = 0L;
                        }
                    } else {
                        dur = status.getStreamDuration();
                    }
                    result = dur / 1000.0;
                } else {
                    result = -1.0;
                }
                holder.element = result;
            } finally {
                this.done.release();
                this.lock.release();
            }
        }

        public GetDurationTask(ObjectRef holder, Object target, Semaphore done, Semaphore lock, CastCaptionPlayer owner) {
            this.holder = holder;
            this.target = target;
            this.done = done;
            this.lock = lock;
            this.owner = owner;
        }

        final ObjectRef holder;
        final Object target;
        final Semaphore done;
        final Semaphore lock;
        final CastCaptionPlayer owner;
    }

    /**
     * Waits for the shared permit and posts the playback rate read for a blocked getPlaybackSpeed.
     */
    public static final class PostGetPlaybackRateTask implements Runnable {
        @Override
        public final void run() {
            try {
                this.lock.acquire();
                this.handler.post(new GetPlaybackRateTask(this.holder, this.target, this.done, this.lock));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // rethrows checked exceptions such as InterruptedException without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public PostGetPlaybackRateTask(Semaphore lock, Handler handler, ObjectRef holder, Object target, Semaphore done) {
            this.lock = lock;
            this.handler = handler;
            this.holder = holder;
            this.target = target;
            this.done = done;
        }

        final Semaphore lock;
        final Handler handler;
        final ObjectRef holder;
        final Object target;
        final Semaphore done;
    }

    public static final class GetPlaybackRateTask implements Runnable {
        @Override
        public final void run() {
            try {
                ObjectRef holder = this.holder;
                MediaStatus status = ((RemoteMediaClient) this.target).getMediaStatus();
                // The raw rate is stored. The zero fallback to the cached speed is applied by
                // getPlaybackSpeed after it wakes.
                float rate = status != null ? (float) status.getPlaybackRate() : -1.0F;
                holder.element = rate;
            } finally {
                this.done.release();
                this.lock.release();
            }
        }

        public GetPlaybackRateTask(ObjectRef holder, Object target, Semaphore done, Semaphore lock) {
            this.holder = holder;
            this.target = target;
            this.done = done;
            this.lock = lock;
        }

        final ObjectRef holder;
        final Object target;
        final Semaphore done;
        final Semaphore lock;
    }

    /**
     * Waits for the shared permit and posts the playing-state read for a blocked isPlaying.
     */
    public static final class PostIsPlayingTask implements Runnable {
        @Override
        public final void run() {
            try {
                this.lock.acquire();
                this.handler.post(new IsPlayingTask(this.holder, this.target, this.done, this.lock));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // rethrows checked exceptions such as InterruptedException without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public PostIsPlayingTask(Semaphore lock, Handler handler, ObjectRef holder, Object target, Semaphore done) {
            this.lock = lock;
            this.handler = handler;
            this.holder = holder;
            this.target = target;
            this.done = done;
        }

        final Semaphore lock;
        final Handler handler;
        final ObjectRef holder;
        final Object target;
        final Semaphore done;
    }

    public static final class IsPlayingTask implements Runnable {
        @Override
        public final void run() {
            try {
                // If this read throws, the holder stays null and isPlaying returns false.
                this.holder.element = ((RemoteMediaClient) this.target).isPlaying();
            } finally {
                this.done.release();
                this.lock.release();
            }
        }

        public IsPlayingTask(ObjectRef holder, Object target, Semaphore done, Semaphore lock) {
            this.holder = holder;
            this.target = target;
            this.done = done;
            this.lock = lock;
        }

        final ObjectRef holder;
        final Object target;
        final Semaphore done;
        final Semaphore lock;
    }

    /**
     * Acquires the shared permit before posting. The posted task owns its release, so a second post
     * waits until the first unload has run.
     */
    public static final class PostUnloadTask implements Runnable {
        @Override
        public final void run() {
            try {
                this.lock.acquire();
                this.handler.post(new UnloadTask(this.lock, this.done, this.owner));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // rethrows checked exceptions such as InterruptedException without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public PostUnloadTask(Semaphore lock, Handler handler, Semaphore done, CastCaptionPlayer owner) {
            this.lock = lock;
            this.handler = handler;
            this.done = done;
            this.owner = owner;
        }

        final Semaphore lock;
        final Handler handler;
        final Semaphore done;
        final CastCaptionPlayer owner;
    }

    /**
     * The session listener is only removed when a session exists. The permit and the optional done
     * semaphore are released whatever happens.
     */
    public static final class UnloadTask implements Runnable {
        @Override
        public final void run() {
            try {
                // Both registrations of the same callback object are removed, matching the two
                // made at construction.
                CastCaptionPlayer.access$getRemoteMediaClient(this.owner).unregisterCallback(CastCaptionPlayer.access$getCastCallback(this.owner));
                CastCaptionPlayer.access$getRemoteMediaClient(this.owner).removeProgressListener(CastCaptionPlayer.access$getCastCallback(this.owner));
                CastSession session = CastCaptionPlayer.access$getSessionManager(this.owner).getCurrentCastSession();
                if (session != null) {
                    session.removeCastListener(CastCaptionPlayer.access$getVolumeObserver(this.owner));
                }
            } finally {
                this.lock.release();
                if (this.done != null) {
                    this.done.release();
                }
            }
        }

        public UnloadTask(Semaphore lock, Semaphore done, CastCaptionPlayer owner) {
            this.lock = lock;
            this.done = done;
            this.owner = owner;
        }

        final Semaphore lock;
        final Semaphore done;
        final CastCaptionPlayer owner;
    }

    /**
     * Acquires the permit here and lets the posted pause release it, keeping it ordered with the
     * other posted tasks.
     */
    public static final class PostPauseTask implements Runnable {
        @Override
        public final void run() {
            try {
                this.lock.acquire();
                this.handler.post(new PauseTask(this.lock, this.done, this.owner));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // rethrows checked exceptions such as InterruptedException without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public PostPauseTask(Semaphore lock, Handler handler, Semaphore done, CastCaptionPlayer owner) {
            this.lock = lock;
            this.handler = handler;
            this.done = done;
            this.owner = owner;
        }

        final Semaphore lock;
        final Handler handler;
        final Semaphore done;
        final CastCaptionPlayer owner;
    }

    public static final class PauseTask implements Runnable {
        @Override
        public final void run() {
            try {
                // Runs on the UI thread. The finally block returns the permit even if pause
                // throws.
                CastCaptionPlayer.access$getRemoteMediaClient(this.owner).pause();
            } finally {
                this.lock.release();
                if (this.done != null) {
                    this.done.release();
                }
            }
        }

        public PauseTask(Semaphore lock, Semaphore done, CastCaptionPlayer owner) {
            this.lock = lock;
            this.done = done;
            this.owner = owner;
        }

        final Semaphore lock;
        final Semaphore done;
        final CastCaptionPlayer owner;
    }

    public static final class PostPlayTask implements Runnable {
        @Override
        public final void run() {
            try {
                this.lock.acquire();
                this.handler.post(new PlayTask(this.lock, this.done, this.owner));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        // rethrows checked exceptions such as InterruptedException without declaring them
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        public PostPlayTask(Semaphore lock, Handler handler, Semaphore done, CastCaptionPlayer owner) {
            this.lock = lock;
            this.handler = handler;
            this.done = done;
            this.owner = owner;
        }

        final Semaphore lock;
        final Handler handler;
        final Semaphore done;
        final CastCaptionPlayer owner;
    }

    public static final class PlayTask implements Runnable {
        @Override
        public final void run() {
            try {
                // Runs on the UI thread. The finally block returns the permit even if play throws.
                CastCaptionPlayer.access$getRemoteMediaClient(this.owner).play();
            } finally {
                this.lock.release();
                if (this.done != null) {
                    this.done.release();
                }
            }
        }

        public PlayTask(Semaphore lock, Semaphore done, CastCaptionPlayer owner) {
            this.lock = lock;
            this.done = done;
            this.owner = owner;
        }

        final Semaphore lock;
        final Semaphore done;
        final CastCaptionPlayer owner;
    }

    /**
     * The private constructor and the marker overload allow only the single static instance held
     * in the player's Companion field.
     */
    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
