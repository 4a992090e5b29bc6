/*
 * Declares a nested callback interface for media session control: play, pause and prepare
 * requests, search, URI and media id requests, ratings, custom commands, media button intents and
 * a position query.
 */
package de.briritra.elderio.lib;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.RatingCompat;

public interface MediaSessionCallbacks {

    interface MediaSessionCallback {

        /**
         * Besides onMediaButtonEvent, this is the only method that returns a value; the interface
         * does not fix its unit.
         */
        long getCurrentPosition();

        void onCommand(String command, Bundle extras, ResultReceiver cb);

        void onSetRating(RatingCompat rating, Bundle extras);

        void onPrepareFromMediaId(String mediaId, Bundle extras);

        /**
         * Takes the URI as a String; onPrepareFromUriExtra takes an android.net.Uri instead.
         */
        void onPrepareFromUri(String uri, Bundle extras);

        void onPlayFromSearch(String query, Bundle extras);

        void onPlayFromUri(Uri uri, Bundle extras);

        void onPrepareFromMediaIdExtra(String mediaId, Bundle extras);

        void onPrepareFromSearch(String query, Bundle extras);

        void onPrepareFromUriExtra(Uri uri, Bundle extras);

        void onSetRatingSimple(RatingCompat rating);

        void onPause();

        void onPlay();

        void onPrepare();

        boolean onMediaButtonEvent(Intent intent);
    }
}
