package app.player.bridge;

/**
 * The calls that every player the page drives offers (ExoPlayer and cast alike); T is the bridge
 * type that exposes them to JavaScript. Positions and durations are in seconds.
 */
public interface MediaPlayer<T extends MediaPlayer<T>> {
  void release2();

  String getControllerName();

  double getCurrentPosition() throws InterruptedException;

  double getDuration() throws InterruptedException;

  float getPlaybackSpeed();

  boolean isPlaying() throws InterruptedException;

  void load();

  void pause();

  void play();

  void seekTo(double seconds);

  void setPlaybackSpeed(float rate);
}
