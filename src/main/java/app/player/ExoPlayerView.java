/*
 * Hosts an ExoPlayer-backed media element in an EldeRioView and lets the base view obtain it
 * through a factory registered under "ExoPlayer". createContentView builds a PlayerView and an
 * ExoPlayerWrapper together, carrying the mute flag over from any previous wrapper, and the
 * factory later hands out that same wrapper. Surface changes are stored in a delegated property
 * and then passed to the wrapper with attachVideoSurface. destroyPlayer releases the wrapper and
 * drops the PlayerView before running the base destroy2.
 */
package app.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;

import androidx.media3.ui.PlayerView;

import app.player.bridge.BasePlayer;

import de.briritra.elderio.lib.EldeRioEvent;
import de.briritra.elderio.lib.EldeRioLog;
import de.briritra.elderio.lib.EldeRioMediaSessionImpl;
import de.briritra.elderio.lib.EldeRioView;
import de.briritra.elderio.lib.TaskLauncher;
import de.briritra.elderio.lib.UtilsKt;
import de.briritra.elderio.lib.VideoSurfaceConsumer;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public class ExoPlayerView extends EldeRioView<PlayerView> implements VideoSurfaceConsumer {
  /**
   * The delegate behind currentVideoSurface; every get and set passes delegatedProperties2[0] as
   * the property descriptor.
   */
  private final ReadWriteProperty surfaceProperty = UtilsKt.weakReferenceDelegate(null, null, null);

  private final void setCurrentVideoSurface(Surface surface) {
    surfaceProperty.setValue(this, delegatedProperties2[0], surface);
  }

  public final Surface getCurrentVideoSurface() {
    return (Surface) surfaceProperty.getValue(this, delegatedProperties2[0]);
  }

  private PlayerView playerView;
  private ExoPlayerWrapper mediaElement;

  public ExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

    super(context, attrs, defStyleAttr, defStyleRes);

    // The factory builds no player itself and returns whatever wrapper createContentView stored,
    // so the content view must exist first.
    TaskLauncher exoFactory = new TaskLauncher() {
      @Override
      public final BasePlayer create(EldeRioView view, Thread ui, Function2 onEvent) {
        return ExoPlayerView.createExoMediaElement(ExoPlayerView.this, view, ui, onEvent);
      }
    };
    getMediaElementFactories$lib_release().put("ExoPlayer", exoFactory);
  }

  /**
   * This is the Kotlin default-arguments constructor. Bits 2, 4 and 8 of i replace attrs with null
   * and each style value with 0; for example, i = 12 keeps attrs and passes 0 for both styles.
   */
  public ExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int i, DefaultConstructorMarker kotlinDefaultConstructorMarker) {
    this(context, (i & 2) != 0 ? null : attrs, (i & 4) != 0 ? 0 : defStyleAttr, (i & 8) != 0 ? 0 : defStyleRes);
  }

  @Override
  public void destroy2() {
    destroyPlayer();
  }

  /**
   * Returns null when no wrapper exists yet or releasePlayer has cleared it; otherwise it calls
   * ensurePlayer first and posts the session deactivation to run later.
   */
  private static final BasePlayer createExoMediaElement(ExoPlayerView exoView, EldeRioView view, Thread thread, Function2 callback) {
    ExoPlayerWrapper mediaElement;

    EldeRioLog.INSTANCE.debug("[Exo]", "'create' exoplayer media element");
    mediaElement = exoView.mediaElement;
    exoView.getUiHandler().post(() -> refreshMediaSession(exoView));
    if (mediaElement != null) mediaElement.ensurePlayer();
    return mediaElement;
  }

  private static final Unit forwardEvent(ExoPlayerView exoView, String event, String value) {
    exoView.injectEvent(event, value);
    return Unit.INSTANCE;
  }

  private static final void refreshMediaSession(ExoPlayerView exoView) {
    exoView.getMediaSession().setActive(false);
  }

  /**
   * The cached PlayerView is reused unless an error is showing, which forces a new view and
   * wrapper. In media3, mode 0 turns artwork off and sets buffering display to never.
   */
  @Override
  protected PlayerView createContentView(Context context) {

    PlayerView playerView;
    Boolean volume;
    ExoPlayerWrapper mediaElement;
    if (isShowingError()) this.playerView = null;
    playerView = this.playerView;
    volume = null;
    if (playerView == null) {
      playerView = new PlayerView(context);
      this.playerView = playerView;
      playerView.setUseController(false);
      playerView.setArtworkDisplayMode(0);
      playerView.setShowBuffering(0);
      // The mute flag is read before the wrapper is replaced, so a muted player stays muted after
      // a rebuild. With no old wrapper, volume stays null and setVolume is skipped.
      mediaElement = this.mediaElement;
      if (mediaElement != null) {
        volume = mediaElement.isMuted();
      }
      BasePlayer oldElement = this.mediaElement;
      if (oldElement != null) oldElement.runExclusive(true);
      var exoPlayerView = this;

      Object companion = ExoPlayerWrapper.Companion;
      Thread thread = Thread.currentThread();
      // Wrapper events reach injectEvent as name and value strings, and forwardEvent returns Unit
      // to fit the Kotlin function type.
      Function2<String, String, Unit> onEvent = (event, eventToken) -> forwardEvent(exoPlayerView, event, eventToken);
      ExoPlayerWrapper newMediaElement = new ExoPlayerWrapper(this, playerView, thread, onEvent);
      if (volume != null) newMediaElement.setVolume(volume);
      this.mediaElement = newMediaElement;
    }
    return playerView;
  }

  /**
   * Afterwards mediaElement still holds the released wrapper. The next createContentView finds no
   * PlayerView, builds a new pair and passes the old wrapper to runExclusive(true).
   */
  public final void destroyPlayer() {
    EldeRioLog.INSTANCE.debug("[Exo]", "destroyImpl");
    setForegroundService(null);
    BasePlayer element = this.mediaElement;
    if (element != null) element.release3();

    this.playerView = null;
    super.destroy2();
  }

  @Override
  public void clearVideoSurface() {
    setCurrentVideoSurface(null);
    ExoPlayerWrapper element = this.mediaElement;
    if (element != null) element.attachVideoSurface();
  }

  /**
   * The PlayerView stays cached. A later createContentView with no error therefore returns it
   * without a wrapper, and the factory then yields null.
   */
  @Override
  public void releasePlayer() {
    BasePlayer element = this.mediaElement;
    if (element != null) element.runExclusive(false);
    this.mediaElement = null;
  }

  @Override
  protected void dispatchPlayerEvent(EldeRioEvent event) {
    // Nothing to handle for this view.
  }

  @Override
  public void stopPlayback() {
    // Stops only when the base view's current element is this wrapper; resetPlaybackLayer makes no
    // such check.
    if (Objects.equals(getCurrentMediaElement$lib_release(), this.mediaElement)) {
      ExoPlayerWrapper element = this.mediaElement;
      if (element != null) element.stop();
    }
  }

  @Override
  public void resetPlaybackLayer() {
    ExoPlayerWrapper element = this.mediaElement;
    if (element != null) element.stopAndRelease();
  }

  @Override
  public void setIsMuted(boolean value) {
    ExoPlayerWrapper element = this.mediaElement;
    if (element != null) element.setVolume(value);
  }

  @Override
  public void setVideoSurface(Surface surface) {
    if (surface == null) {
      clearVideoSurface();
    } else {
      setCurrentVideoSurface(surface);
      ExoPlayerWrapper element = this.mediaElement;
      if (element != null) element.attachVideoSurface();
    }
  }

  public static final class ExoPlayerViewCompanion {

    private ExoPlayerViewCompanion() {
    }

    public ExoPlayerViewCompanion(DefaultConstructorMarker marker) {
      this();
    }
  }

  static final KProperty<?>[] delegatedProperties2 = {
    Reflection.mutableProperty1(new MutablePropertyReference1Impl(ExoPlayerView.class, "currentVideoSurface", "getCurrentVideoSurface$lib_release()Landroid/view/Surface;", 0))
  };
  public static final ExoPlayerViewCompanion companion4 = new ExoPlayerViewCompanion(null);
  public static final int MAX_INSTANCES = 8;
}
