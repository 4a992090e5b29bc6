/*
 * A renderers factory that installs the decoder-filtering codec selector only when this device has
 * decoders listed for exclusion.
 */
package app.player;

import android.content.Context;

import androidx.media3.exoplayer.DefaultRenderersFactory;

public final class ExoCodecSetup extends DefaultRenderersFactory {
  public ExoCodecSetup(Context ctx) {
    super(ctx);

    if (ExcludedDecoderSelector.companion.hasExcludedDecoders()) setMediaCodecSelector(new ExcludedDecoderSelector());
  }
}
