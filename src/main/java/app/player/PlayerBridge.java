/*
 * Declares the player operations offered through the bridge on top of the generic MediaPlayer
 * contract: media items, metadata, subtitles, audio and video track selection, images and
 * stopping. WeakBridgeFactory wraps a bridge in a WeakPlayerBridge so that holders keep only a
 * weak reference to it.
 */
package app.player;

import app.player.bridge.MediaPlayer;

import java.lang.ref.WeakReference;

public interface PlayerBridge extends MediaPlayer<PlayerBridge> {

  void addImage(int bufferTimeSeconds, String url);

  void clearImages();

  void clearSubtitle();

  void clearVideoTrackSelection();

  double getBufferedPosition() throws InterruptedException;

  void prepareMetadata(String trackName, String trackCoverImageUrl, String trackTitle, String infoText);

  void prepareSubtitle(String url, String mime, String lang, String label, String kind);

  void reset();

  void selectAudio(String language, String trackId);

  void selectSubtitle(String language, String kind);

  void selectVideoTrack(String id, String label, int width, int height);

  void setFillMode(boolean enabled);

  /**
   * startPositionSeconds is a double in seconds, so fractional start offsets can be passed.
   */
  void setMediaItem(String uri, String mimetype, String title, double startPositionSeconds, boolean contentReload);

  void stop();

  void suppressEvents();

  final class WeakBridgeFactory {
    public static WeakPlayerBridge create(PlayerBridge bridge) {
      return new WeakPlayerBridge(new WeakReference<>(bridge));
    }
  }
}
