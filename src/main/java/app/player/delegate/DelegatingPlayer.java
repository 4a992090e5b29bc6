/*
 * Proxies a PlayerListener whose target can be swapped or cleared at any time through setDelegate.
 * Each view getter, event callback, share and tracker setter reads the current delegate and
 * forwards to it, or returns null, false or nothing when none is set. The four playlist and
 * multi-stream callbacks skip the delegate and run PlayerListener's default implementations
 * through PlayerDelegate.Defaults, with this proxy as receiver. No call order is required, since a
 * delegate may be installed after construction.
 */
package app.player.delegate;

import android.app.PendingIntent;

import androidx.fragment.app.FragmentManager;

import de.briritra.elderio.lib.ChangeListener;
import de.briritra.elderio.lib.PlaybackCallbacks;
import de.briritra.elderio.lib.PlayerEvent;
import de.briritra.elderio.lib.PlayerEventHandler;
import de.briritra.elderio.lib.PlayerEventListener;
import de.briritra.elderio.lib.PlayerListener;
import de.briritra.elderio.lib.PlayerViewHandler;
import de.briritra.elderio.lib.StateListener;

import player.model.Playlist;
import player.model.PlaylistItem;

/** Forwards player callbacks to an exchangeable listener. */
public class DelegatingPlayer implements PlayerDelegate {

    /**
     * Current target, which may be null; every forwarding method checks for that before calling
     * it.
     */
    private PlayerListener delegate;

    public PlayerListener getDelegate() {
        return this.delegate;
    }

    @Override
    public void setDelegate(PlayerListener listener) {
        this.delegate = listener;
    }

    /**
     * Accepts null, leaving the proxy inert until setDelegate installs a listener.
     */
    public DelegatingPlayer(PlayerListener delegate) {
        this.delegate = delegate;
    }

    public DelegatingPlayer() {
        this(null);
    }

    @Override
    public StateListener getPlaybackInfo() {
        // Reads the field once into a local so the null check and the call act on the same
        // listener even if setDelegate runs in between; assigning to PlayerViewHandler compiles
        // because PlayerListener is assignable to it.
        PlayerViewHandler viewHandler = getDelegate();
        return viewHandler != null ? viewHandler.getPlaybackInfo() : null;
    }

    @Override
    public ChangeListener getMediaController() {
        PlayerViewHandler viewHandler = getDelegate();
        return viewHandler != null ? viewHandler.getMediaController() : null;
    }

    @Override
    public PlaybackCallbacks getBottomSheet() {
        PlayerViewHandler viewHandler = getDelegate();
        return viewHandler != null ? viewHandler.getBottomSheet() : null;
    }

    @Override
    public FragmentManager provideFragmentManager() {
        PlayerViewHandler viewHandler = getDelegate();
        return viewHandler != null ? viewHandler.provideFragmentManager() : null;
    }

    @Override
    public PendingIntent getContentIntent() {
        PlayerViewHandler viewHandler = getDelegate();
        return viewHandler != null ? viewHandler.getContentIntent() : null;
    }

    /**
     * Not forwarded to the delegate: the listener's default behaviour runs with this proxy as
     * receiver, so any override on the delegate is not invoked directly from here.
     */
    @Override
    public void onPlaylistItemSelected(PlaylistItem playlistItem, int index, boolean playbackState, boolean playWhenPrepared) {
        PlayerDelegate.Defaults.queueItem(this, playlistItem, index, playbackState, playWhenPrepared);
    }

    /**
     * Same routing as above; the five strings are passed through unchanged, start and end epoch in
     * the last two positions.
     */
    @Override
    public void onMultiStreamSelected(String id, String title, String image, String startEpoch, String endEpoch) {
        PlayerDelegate.Defaults.showTeaser(this, id, title, image, startEpoch, endEpoch);
    }

    @Override
    public void onPlaylistChanged(Playlist playlist) {
        PlayerDelegate.Defaults.loadPlaylist(this, playlist);
    }

    @Override
    public void onCurrentIndexChanged(int index) {
        PlayerDelegate.Defaults.seekTo(this, index);
    }

    /**
     * Fullscreen changes are dropped silently when no delegate is set.
     */
    @Override
    public void onFullscreenChange(boolean fullscreen) {
        PlayerViewHandler viewHandler = getDelegate();
        if (viewHandler == null) {
            return;
        }
        viewHandler.onFullscreenChange(fullscreen);
    }

    @Override
    public void onEvent(PlayerEvent event) {
        PlayerEventListener eventListener = getDelegate();
        if (eventListener == null) {
            return;
        }
        eventListener.onEvent(event);
    }

    @Override
    public void onMessage(String changed) {
        PlayerEventListener eventListener = getDelegate();
        if (eventListener == null) {
            return;
        }
        eventListener.onMessage(changed);
    }

    /**
     * Returns false when no delegate is set, so callers cannot tell that apart from a delegate
     * returning false; an InterruptedException from the delegate propagates unchanged.
     */
    @Override
    public boolean share(String link, String title, String subject, String body, String previewImg) throws InterruptedException {
        PlayerEventHandler eventHandler = getDelegate();
        return eventHandler != null ? eventHandler.share(link, title, subject, body, previewImg) : false;
    }

    @Override
    public void onRecommendationSelected(int position, String id, boolean device, String recommendationPayload) {
        PlayerEventHandler eventHandler = getDelegate();
        if (eventHandler == null) {
            return;
        }
        eventHandler.onRecommendationSelected(position, id, device, recommendationPayload);
    }

    @Override
    public void onVariantSelected(String id, String title, String version) {
        PlayerEventHandler eventHandler = getDelegate();
        if (eventHandler == null) {
            return;
        }
        eventHandler.onVariantSelected(id, title, version);
    }

    /**
     * The provider is passed straight on and not kept, so a delegate installed later through
     * setDelegate never receives one set while the proxy was empty.
     */
    @Override
    public void setTrackerFactoryPiano(ue.f_2<ue.d_2> provider) {
        PlayerListener listener = getDelegate();
        if (listener == null) {
            return;
        }
        listener.setTrackerFactoryPiano(provider);
    }
}
