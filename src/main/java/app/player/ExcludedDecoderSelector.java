package app.player;

import android.os.Build;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Wraps the default Media3 selector and drops the decoders listed for the current device, keeping
 * the rest in default order.
 */
public final class ExcludedDecoderSelector implements MediaCodecSelector {
  public static final DecoderExclusions companion = new DecoderExclusions(null);
  /**
   * Computed once at class load from Build.DEVICE, so the list stays fixed for the life of the
   * process.
   */
  private static final List<String> excludedDecoders = DecoderExclusions.excludedDecodersOf(companion);

  public static final class DecoderExclusions {

    private DecoderExclusions() {
    }

    public DecoderExclusions(DefaultConstructorMarker marker) {
      this();
    }

    public static final List excludedDecodersOf(DecoderExclusions exclusions) {
      return exclusions.loadExcludedDecoders();
    }

    /**
     * Returns the decoders excluded on this device.
     *
     * @return excluded decoder names
     */
    private final List<String> loadExcludedDecoders() {
      // Only these two device names get an exclusion; every other device gets an empty list.
      if (Objects.equals(Build.DEVICE, "gta4l") || Objects.equals(Build.DEVICE, "gta4lwifi")) {
        return CollectionsKt.listOf("c2.android.avc.decoder");
      }
      return CollectionsKt.emptyList();
    }

    /**
     * Checks if the device has any excluded decoders.
     * @return true, if there are excluded decoders, else false
     */
    public final boolean hasExcludedDecoders() {
      return !ExcludedDecoderSelector.getExcludedDecoders().isEmpty();
    }
  }

  /**
   * Returns the default decoders for the given mime type without the excluded ones.
   *
   * @param mimeType the mime type
   * @return the default decoders for the given mime type without the excluded ones
   */
  @Override
  public List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean secure, boolean tunneling) throws MediaCodecUtil.DecoderQueryException {
    List<MediaCodecInfo> decoders = MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, secure, tunneling);

    List<MediaCodecInfo> filtered = new ArrayList<>();

    for (MediaCodecInfo element : decoders) {
      // Exact name match; an empty exclusion list passes every decoder through.
      if (!excludedDecoders.contains(element.name)) {
        filtered.add(element);
      }
    }

    decoders = filtered;
    return decoders;
  }

  public static final List<String> getExcludedDecoders() {
    return excludedDecoders;
  }
}
