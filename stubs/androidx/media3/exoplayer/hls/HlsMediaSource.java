/*
 * Stand-in for Media3's HLS module (androidx.media3:media3-exoplayer-hls), which the package
 * registry reachable here does not serve. DefaultMediaSourceFactory loads HlsMediaSource.Factory
 * by name for HLS items; this one fetches the item's media playlist and plays its segments one
 * after another as progressive media. Master playlists, live reloading and encryption are not
 * handled.
 */
package androidx.media3.exoplayer.hls;

import android.net.Uri;
import android.os.Handler;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UriUtil;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.CompositeMediaSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.Allocator;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class HlsMediaSource extends CompositeMediaSource<Void> {
  public static final class Factory implements MediaSource.Factory {
    private final DataSource.Factory dataSourceFactory;

    public Factory(DataSource.Factory dataSourceFactory) {
      this.dataSourceFactory = dataSourceFactory;
    }

    /**
     * The provider is ignored and the factory returned unchanged, whereas Media3's HLS factory
     * keeps it for the sources it creates.
     */
    @Override
    public Factory setDrmSessionManagerProvider(DrmSessionManagerProvider provider) {
      return this;
    }

    /**
     * The policy is ignored too; Media3's HLS factory uses it for its playlist and segment loads.
     */
    @Override
    public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
      return this;
    }

    @Override
    public int[] getSupportedTypes() {
      return new int[] {C.CONTENT_TYPE_HLS};
    }

    @Override
    public HlsMediaSource createMediaSource(MediaItem mediaItem) {
      return new HlsMediaSource(mediaItem, dataSourceFactory);
    }
  }

  private final MediaItem mediaItem;
  private final DataSource.Factory dataSourceFactory;
  private MediaSource segments;
  private IOException playlistError;

  private HlsMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
    this.mediaItem = mediaItem;
    this.dataSourceFactory = dataSourceFactory;
  }

  @Override
  public MediaItem getMediaItem() {
    return mediaItem;
  }

  @Override
  protected void prepareSourceInternal(TransferListener mediaTransferListener) {
    super.prepareSourceInternal(mediaTransferListener);
    Handler playbackHandler = Util.createHandlerForCurrentLooper();
    Uri playlistUri = mediaItem.localConfiguration.uri;
    new Thread(() -> {
      try {
        MediaSource source = loadSegments(playlistUri);
        playbackHandler.post(() -> {
          segments = source;
          prepareChildSource(null, source);
        });
      } catch (IOException e) {
        playbackHandler.post(() -> playlistError = e);
      }
    }, "HlsPlaylistLoader").start();
  }

  // #EXTINF:<seconds>, precedes each segment URI, relative to the playlist
  private MediaSource loadSegments(Uri playlistUri) throws IOException {
    DataSource dataSource = dataSourceFactory.createDataSource();
    String playlist;
    try {
      dataSource.open(new DataSpec(playlistUri));
      playlist = new String(DataSourceUtil.readToEnd(dataSource), StandardCharsets.UTF_8);
    } finally {
      dataSource.close();
    }
    ConcatenatingMediaSource2.Builder builder = new ConcatenatingMediaSource2.Builder().setMediaItem(mediaItem);
    ProgressiveMediaSource.Factory progressive = new ProgressiveMediaSource.Factory(dataSourceFactory);
    long durationMs = C.TIME_UNSET;
    for (String line : playlist.split("\n")) {
      line = line.trim();
      if (line.startsWith("#EXTINF:")) {
        durationMs = (long) (1000 * Double.parseDouble(line.substring(8, line.indexOf(',') < 0 ? line.length() : line.indexOf(','))));
      } else if (!line.isEmpty() && !line.startsWith("#")) {
        Uri segment = UriUtil.resolveToUri(playlistUri.toString(), line);
        builder.add(progressive.createMediaSource(MediaItem.fromUri(segment)), durationMs);
      }
    }
    return builder.build();
  }

  @Override
  public void maybeThrowSourceInfoRefreshError() throws IOException {
    if (playlistError != null) {
      throw playlistError;
    }
    super.maybeThrowSourceInfoRefreshError();
  }

  @Override
  protected void onChildSourceInfoRefreshed(Void childSourceId, MediaSource mediaSource, Timeline timeline) {
    refreshSourceInfo(timeline);
  }

  @Override
  public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
    return segments.createPeriod(id, allocator, startPositionUs);
  }

  @Override
  public void releasePeriod(MediaPeriod mediaPeriod) {
    segments.releasePeriod(mediaPeriod);
  }
}
