package com.pelrivo.library.listener;

/**
 * Told by AudioRecordHelper about each start and stop of recording and playback.
 */
public interface AudioRecordListener {

    void onRecorderStarted();

    void onRecorderStopped();

    void onPlayerStarted();

    void onPlayerStopped();
}
