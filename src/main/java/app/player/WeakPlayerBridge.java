/*
 * Each method forwards its call to a target held only through a WeakReference, so this object does
 * not keep the real player reachable. The reference is read once per call. When it is cleared,
 * void methods do nothing and getters return fixed fallback values. Every method except release2
 * carries @JavascriptInterface, so a WebView this object is added to can call them from
 * JavaScript.
 */
package app.player;

import android.webkit.JavascriptInterface;

import java.lang.ref.WeakReference;

public final class WeakPlayerBridge implements PlayerBridge {
  /**
   * This field is the only state and is never reassigned, so once the referent is cleared every
   * later call takes the fallback path.
   */
  private final WeakReference<PlayerBridge> target;

  /**
   * The caller supplies the reference; WeakBridgeFactory.create does this by wrapping a bridge in
   * a new WeakReference.
   */
  public WeakPlayerBridge(WeakReference<PlayerBridge> weakRef) {
    this.target = weakRef;
  }

  @Override
  @JavascriptInterface
  public void addImage(int bufferTimeSeconds, String url) {
    // Reading get() into a local once makes the null check and the call use the same object, even
    // if collection happens in between.
    final PlayerBridge obj = this.target.get();
    if (obj != null) obj.addImage(bufferTimeSeconds, url);
  }

  /**
   * This method has no annotation, so JavaScript cannot reach it, but it still forwards to a live
   * target.
   */
  @Override
  public void release2() {
    PlayerBridge playerBridge = this.target.get();
    if (playerBridge != null) playerBridge.release2();
  }

  @Override
  @JavascriptInterface
  public void clearImages() {
    final PlayerBridge obj = this.target.get();
    if (obj != null) obj.clearImages();
  }

  @Override
  @JavascriptInterface
  public void clearSubtitle() {
    final PlayerBridge obj = this.target.get();
    if (obj != null) obj.clearSubtitle();
  }

  @Override
  @JavascriptInterface
  public void clearVideoTrackSelection() {
    final PlayerBridge obj = this.target.get();
    if (obj != null) obj.clearVideoTrackSelection();
  }

  @Override
  @JavascriptInterface
  public double getBufferedPosition() throws InterruptedException {
    PlayerBridge obj = this.target.get();
    return obj == null ? 0.0 : obj.getBufferedPosition();
  }

  @Override
  @JavascriptInterface
  public String getControllerName() {
    // An empty string is returned both when the target is gone and when it reports null, so
    // callers never get null.
    PlayerBridge playerBridge = this.target.get();
    if (playerBridge != null) {
      String controllerName = playerBridge.getControllerName();
      if (controllerName != null) {
        return controllerName;
      }
    }
    return "";
  }

  @Override
  @JavascriptInterface
  public double getCurrentPosition() throws InterruptedException {
    PlayerBridge playerBridge = this.target.get();
    // A missing target yields -1.0 here, while getDuration and getBufferedPosition fall back to
    // 0.0; for example, a collected target reports position -1.0 and duration 0.0.
    return playerBridge == null ? -1.0 : playerBridge.getCurrentPosition();
  }

  @Override
  @JavascriptInterface
  public double getDuration() throws InterruptedException {
    PlayerBridge playerBridge = this.target.get();
    return playerBridge == null ? 0.0 : playerBridge.getDuration();
  }

  @Override
  @JavascriptInterface
  public float getPlaybackSpeed() {
    // A missing target reports speed 0.0.
    PlayerBridge playerBridge = this.target.get();
    return playerBridge == null ? 0.0F : playerBridge.getPlaybackSpeed();
  }

  @Override
  @JavascriptInterface
  public boolean isPlaying() throws InterruptedException {
    // Reports not playing once the target is gone.
    PlayerBridge playerBridge = this.target.get();
    return playerBridge == null ? false : playerBridge.isPlaying();
  }

  @Override
  @JavascriptInterface
  public void load() {
    PlayerBridge playerBridge = this.target.get();
    if (playerBridge != null) playerBridge.load();
  }

  @Override
  @JavascriptInterface
  public void pause() {
    PlayerBridge playerBridge = this.target.get();
    if (playerBridge != null) playerBridge.pause();
  }

  @Override
  @JavascriptInterface
  public void play() {
    PlayerBridge playerBridge = this.target.get();
    if (playerBridge != null) playerBridge.play();
  }

  @Override
  @JavascriptInterface
  public void prepareMetadata(String trackName, String trackCoverImageUrl, String trackTitle, String infoText) {
    final PlayerBridge obj = this.target.get();
    if (obj != null) obj.prepareMetadata(trackName, trackCoverImageUrl, trackTitle, infoText);
  }

  @Override
  @JavascriptInterface
  public void prepareSubtitle(String url, String mime, String lang, String label, String kind) {
    final PlayerBridge obj = this.target.get();
    if (obj != null) obj.prepareSubtitle(url, mime, lang, label, kind);
  }

  @Override
  @JavascriptInterface
  public void reset() {
    final PlayerBridge obj = this.target.get();
    if (obj != null) obj.reset();
  }

  @Override
  @JavascriptInterface
  public void seekTo(double seconds) {
    // seconds is passed through without clamping or validation.
    PlayerBridge playerBridge = this.target.get();
    if (playerBridge != null) playerBridge.seekTo(seconds);
  }

  @Override
  @JavascriptInterface
  public void selectAudio(String language, String trackId) {
    final PlayerBridge obj = this.target.get();
    if (obj != null) obj.selectAudio(language, trackId);
  }

  @Override
  @JavascriptInterface
  public void selectSubtitle(String language, String kind) {
    final PlayerBridge obj = this.target.get();
    if (obj != null) obj.selectSubtitle(language, kind);
  }

  @Override
  @JavascriptInterface
  public void selectVideoTrack(String id, String label, int width, int height) {
    final PlayerBridge obj = this.target.get();
    if (obj != null) obj.selectVideoTrack(id, label, width, height);
  }

  @Override
  @JavascriptInterface
  public void setFillMode(boolean enabled) {
    final PlayerBridge obj = this.target.get();
    if (obj != null) obj.setFillMode(enabled);
  }

  @Override
  @JavascriptInterface
  public void setMediaItem(String uri, String mimetype, String title, double startPositionSeconds, boolean contentReload) {
    // All five arguments are passed through as given; this class checks none of them.
    final PlayerBridge obj = this.target.get();
    if (obj != null) obj.setMediaItem(uri, mimetype, title, startPositionSeconds, contentReload);
  }

  @Override
  @JavascriptInterface
  public void setPlaybackSpeed(float rate) {
    // rate is passed through unchecked.
    PlayerBridge playerBridge = this.target.get();
    if (playerBridge != null) playerBridge.setPlaybackSpeed(rate);
  }

  @Override
  @JavascriptInterface
  public void stop() {
    final PlayerBridge obj = this.target.get();
    if (obj != null) obj.stop();
  }

  @Override
  @JavascriptInterface
  public void suppressEvents() {
    // Like every void method here, this is silently ignored after the target has been collected,
    // and the caller gets no error.
    final PlayerBridge obj = this.target.get();
    if (obj != null) obj.suppressEvents();
  }
}
