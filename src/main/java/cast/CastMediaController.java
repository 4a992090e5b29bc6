/*
 * Declares the commands a cast playback target accepts on top of the generic MediaPlayer contract:
 * loading a media item, metadata, images, subtitle and audio tracks, and stopping.
 */
package cast;

import java.lang.ref.WeakReference;

import app.player.bridge.MediaPlayer;

import player.model.StreamMedia;

public interface CastMediaController extends MediaPlayer<CastMediaController> {
    void addImage(int index, String url);

    void clearSubtitle();

    void prepareMetadata(String title, String subtitle, String description, String imageUrl);

    void prepareSubtitle(String id, String url, String language, String label, String mimeType);

    void selectAudio(String id, String language);

    void selectSubtitle(String id, String language);

    void setMediaItem(String id, String url, String mimeType, double position, boolean autoplay, StreamMedia streamMedia);

    void stop();

    public static final class WeakCallbackFactory {
        /**
         * Only a WeakReference reaches the bridge, so the bridge alone does not keep the
         * controller from being collected.
         */
        public static WeakPlayerBridge createHolder(CastMediaController castMediaController) {
            return new WeakPlayerBridge(new WeakReference<>(castMediaController));
        }
    }
}
