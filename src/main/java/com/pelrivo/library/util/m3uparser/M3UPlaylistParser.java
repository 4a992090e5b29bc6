package com.pelrivo.library.util.m3uparser;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Loads an M3U playlist and hands its stream URLs (every line that is neither empty nor a # comment,
 * relative ones resolved against the playlist) to the listener on the main thread. Nothing is handed
 * on when the playlist can't be read or lists no stream.
 */
public class M3UPlaylistParser {

    private static final String TAG = M3UPlaylistParser.class.getSimpleName();

    private final String playlistUrl;

    public M3UPlaylistParser(String playlistUrl) {
        this.playlistUrl = playlistUrl;
    }

    public void parseM3UURL(final M3UParseListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> urls = new ArrayList<>();
                try {
                    URL base = new URL(playlistUrl);
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(base.openStream(), StandardCharsets.UTF_8))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            line = line.trim();
                            if (!line.isEmpty() && !line.startsWith("#")) {
                                urls.add(new URL(base, line).toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "cannot read playlist " + playlistUrl, e);
                }
                if (!urls.isEmpty()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPostParse(urls);
                        }
                    });
                }
            }
        }).start();
    }
}
