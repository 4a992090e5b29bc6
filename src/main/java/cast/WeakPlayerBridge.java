/*
 * Forwards player calls, most of them exposed to WebView JavaScript through @JavascriptInterface,
 * to a CastMediaController held only by a weak reference, so the bridge does not keep the
 * controller alive. Each method reads the reference once into a local and calls through it only if
 * the controller is still there. Once the controller has been collected, commands do nothing and
 * queries return fixed fallbacks instead of throwing.
 */
package cast;

import android.webkit.JavascriptInterface;

import app.player.bridge.MediaPlayer;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import player.model.StreamMedia;

public final class WeakPlayerBridge implements CastMediaController {

    /**
     * Cleared by the garbage collector once no strong reference to the controller remains; after
     * that every call here becomes a no-op or a fallback value.
     */
    private final WeakReference<CastMediaController> player;

    public WeakPlayerBridge(WeakReference<CastMediaController> weakRef) {
        Intrinsics.checkNotNullParameter(weakRef, "weakRef");
        this.player = weakRef;
    }

    @Override
    @JavascriptInterface
    public void addImage(int timestamp, String url) {
        // The url is checked for null even when the controller is gone, so a null url still
        // throws.
        Intrinsics.checkNotNullParameter(url, "url");
        CastMediaController castMediaController = this.player.get();
        if (castMediaController != null) {
            castMediaController.addImage(timestamp, url);
        }
    }

    @Override
    public void release2() {
        // No @JavascriptInterface here, so page scripts cannot call it. The controller is used
        // through its MediaPlayer type, which this assignment shows it has.
        MediaPlayer mediaPlayer = (CastMediaController) this.player.get();
        if (mediaPlayer != null) {
            mediaPlayer.release2();
        }
    }

    @Override
    @JavascriptInterface
    public void clearSubtitle() {
        CastMediaController castMediaController = this.player.get();
        if (castMediaController != null) {
            castMediaController.clearSubtitle();
        }
    }

    @Override
    @JavascriptInterface
    public String getControllerName() {
        String controllerName;
        MediaPlayer mediaPlayer = (CastMediaController) this.player.get();

        // Falls back to the empty string both when the controller is gone and when it reports a
        // null name.
        return (mediaPlayer == null || (controllerName = mediaPlayer.getControllerName()) == null) ? "" : controllerName;
    }

    @Override
    @JavascriptInterface
    public double getCurrentPosition() throws InterruptedException {
        MediaPlayer mediaPlayer = (CastMediaController) this.player.get();

        // -1.0 is returned when the controller has been collected, so callers can tell that case
        // apart from a position of 0.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : -1.0d;
    }

    @Override
    @JavascriptInterface
    public double getDuration() throws InterruptedException {
        MediaPlayer mediaPlayer = (CastMediaController) this.player.get();

        // A collected controller reports 0.0 here, and 0.0f for speed and false for playing below.
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0.0d;
    }

    @Override
    @JavascriptInterface
    public float getPlaybackSpeed() {
        MediaPlayer mediaPlayer = (CastMediaController) this.player.get();

        return mediaPlayer != null ? mediaPlayer.getPlaybackSpeed() : 0.0f;
    }

    @Override
    @JavascriptInterface
    public boolean isPlaying() throws InterruptedException {
        MediaPlayer mediaPlayer = (CastMediaController) this.player.get();

        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    @Override
    @JavascriptInterface
    public void load() {
        MediaPlayer mediaPlayer = (CastMediaController) this.player.get();
        if (mediaPlayer != null) {
            mediaPlayer.load();
        }
    }

    @Override
    @JavascriptInterface
    public void pause() {
        MediaPlayer mediaPlayer = (CastMediaController) this.player.get();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    @JavascriptInterface
    public void play() {
        MediaPlayer mediaPlayer = (CastMediaController) this.player.get();
        if (mediaPlayer != null) {
            mediaPlayer.play();
        }
    }

    @Override
    @JavascriptInterface
    public void prepareMetadata(String mediaTitle, String albumArtist, String albumTitle, String imageUrl) {
        // No argument checks here: null strings are passed on to the controller as they are.
        CastMediaController castMediaController = this.player.get();
        if (castMediaController != null) {
            castMediaController.prepareMetadata(mediaTitle, albumArtist, albumTitle, imageUrl);
        }
    }

    @Override
    @JavascriptInterface
    public void prepareSubtitle(String url, String mime, String lang, String label, String kind) {
        // All five strings are checked before the lookup, so a null argument throws whether or not
        // a controller remains.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(mime, "mime");
        Intrinsics.checkNotNullParameter(lang, "lang");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(kind, "kind");
        CastMediaController castMediaController = this.player.get();
        if (castMediaController != null) {
            castMediaController.prepareSubtitle(url, mime, lang, label, kind);
        }
    }

    @Override
    @JavascriptInterface
    public void seekTo(double position) {
        // position is passed on without any bounds check.
        MediaPlayer mediaPlayer = (CastMediaController) this.player.get();
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    @JavascriptInterface
    public void selectAudio(String language, String id) {
        // Both values are null-checked first, as in selectSubtitle below.
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(id, "id");
        CastMediaController castMediaController = this.player.get();
        if (castMediaController != null) {
            castMediaController.selectAudio(language, id);
        }
    }

    @Override
    @JavascriptInterface
    public void selectSubtitle(String language, String kind) {
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(kind, "kind");
        CastMediaController castMediaController = this.player.get();
        if (castMediaController != null) {
            castMediaController.selectSubtitle(language, kind);
        }
    }

    @Override
    @JavascriptInterface
    public void setMediaItem(String uri, String mimetype, String title, double position, boolean play, StreamMedia assetId) {
        // uri, mimetype and title must be non-null; assetId is not checked and may be forwarded as
        // null.
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(mimetype, "mimetype");
        Intrinsics.checkNotNullParameter(title, "title");
        CastMediaController castMediaController = this.player.get();
        if (castMediaController != null) {
            castMediaController.setMediaItem(uri, mimetype, title, position, play, assetId);
        }
    }

    @Override
    @JavascriptInterface
    public void setPlaybackSpeed(float speed) {
        // No range check on speed; the value goes to the controller unchanged.
        MediaPlayer mediaPlayer = (CastMediaController) this.player.get();
        if (mediaPlayer != null) {
            mediaPlayer.setPlaybackSpeed(speed);
        }
    }

    @Override
    @JavascriptInterface
    public void stop() {
        // A collected controller makes stop a no-op, so callers get no sign that nothing was
        // stopped.
        CastMediaController castMediaController = this.player.get();
        if (castMediaController != null) {
            castMediaController.stop();
        }
    }
}
