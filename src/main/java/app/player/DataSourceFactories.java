/*
 * Builds the media source factory for the player. Network reads go through the shared OkHttp
 * client when the provider returns one, otherwise through the default data source, and either
 * choice is wrapped in a DefaultMediaSourceFactory.
 */
package app.player;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import de.briritra.elderio.lib.EldeRioLog;
import de.briritra.elderio.lib.OkHttpProvider;

import okhttp3.OkHttpClient;

public final class DataSourceFactories {
  public static final MediaSource.Factory createDataSourceFactory(Context ctx) {

    DataSource.Factory factory;
    OkHttpClient client = OkHttpProvider.INSTANCE.readOkHttpClient();
    // A null client does not stop playback; the source falls back to the default networking stack
    // and logs a warning.
    if (client != null) {
      factory = new OkHttpDataSource.Factory(client);
    } else {
      EldeRioLog.INSTANCE.warn("[ExoPlayerDefaultFactory]", "Creating source with default networking stack");
      factory = new DefaultDataSource.Factory(ctx);
    }
    return new DefaultMediaSourceFactory(factory);
  }
}
