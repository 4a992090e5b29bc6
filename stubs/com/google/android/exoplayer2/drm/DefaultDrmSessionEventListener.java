package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.source.MediaSource;

/**
 * Stand-in for ExoPlayer 2.9's DefaultDrmSessionEventListener, which the served ExoPlayer 2.14.2
 * no longer has: 2.14.2's DrmSessionEventListener events are handed on to the old callbacks.
 */
public interface DefaultDrmSessionEventListener extends DrmSessionEventListener {

    void onDrmKeysLoaded();

    void onDrmKeysRemoved();

    void onDrmKeysRestored();

    void onDrmSessionManagerError(Exception error);

    @Override
    default void onDrmKeysLoaded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        onDrmKeysLoaded();
    }

    @Override
    default void onDrmKeysRemoved(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        onDrmKeysRemoved();
    }

    @Override
    default void onDrmKeysRestored(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        onDrmKeysRestored();
    }

    @Override
    default void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception error) {
        onDrmSessionManagerError(error);
    }
}
