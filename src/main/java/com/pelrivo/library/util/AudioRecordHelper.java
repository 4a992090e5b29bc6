/*
 * Wraps Android's MediaRecorder and MediaPlayer around one audio file path, tracking whether it is
 * idle, recording or playing and telling every registered listener when recording or playback
 * starts or stops. The static createAudioFileName builds a timestamped file in the audio
 * directory; its path is meant to be passed to the constructor, after which startRecording and
 * startPlaying both use it. Recording start and stop run under one lock, while playback calls do
 * not. Times are measured with the wall clock: the start times are -1 while not running, and
 * duration holds the length of the last finished recording.
 */
package com.pelrivo.library.util;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import com.pelrivo.library.listener.AudioRecordListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AudioRecordHelper implements MediaPlayer.OnCompletionListener, MediaRecorder.OnErrorListener {
    /**
     * Suffix for every file that createAudioFileName creates.
     */
    private static final String FileExtension = ".mpg4";
    private static final String TAG = AudioRecordHelper.class.getSimpleName();
    /**
     * Gives a 14-digit timestamp from year down to seconds, so file names sort by creation time.
     */
    public static final String DateFormat = "yyyyMMddHHmmss";


    //audio
    private final Object synchronizedRecord = new Object();
    /**
     * Called in the order they were added, on whichever thread triggers the state change.
     */
    List<AudioRecordListener> listeners = new ArrayList<>();
    private MediaRecorder mRecorder = null;
    private MediaPlayer mPlayer = null;
    private static String mFileName = null;
    private AudioState mAudioState = AudioState.None;
    /**
     * Each of these three is -1 when the activity it times is not running or has not finished yet.
     */
    private long playerStartTime = -1;
    private long recoderStartTime = -1;
    private long duration = -1;

    public enum AudioState {
        None,
        Recording,
        Playing
    }

    /**
     * Creates a new temp file in user Audio directory
     *
     * @param dirName name of the sub directory
     * @param prefix  the prefix for file
     * @return the created file or null
     */

    public static File createAudioFileName(final String dirName, String prefix) {
        final SimpleDateFormat df = new SimpleDateFormat(DateFormat);

        final java.util.Date dt = new java.util.Date();
        String name = df.format(dt);

        // With prefix "memo" the base name becomes "memo_" followed by the timestamp; a null or
        // empty prefix leaves the timestamp alone.
        if (prefix != null && !prefix.isEmpty()) {
            name = prefix + "_" + name;
        }

        final File AudioDir = getAudioDir(dirName);

        if (AudioDir != null) {
            try {
                // createTempFile adds random characters before the extension, so two calls within
                // the same second still give distinct files. Its minimum of three prefix
                // characters is always met because the timestamp alone has 14.
                File file = File.createTempFile(name, FileExtension, AudioDir);
                Log.d(TAG, "use ic_type_audio file: " + file.getAbsolutePath());
                return file;
            } catch (Exception e) {
                // Any failure, including a directory that could not be created, ends in a null
                // return.
                Log.i(TAG, "cannot create temp file in: " + AudioDir + "/" + name);
            }
        }

        return null;
    }

    /**
     * Return publish directory
     *
     * @param dirName name of the sub directory
     * @return the directory
     */
    private static File getAudioDir(final String dirName) {
        File fileDir;
        // Uses the public Music directory when external storage is mounted, and otherwise the
        // device data directory.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED))
            fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        else {
            fileDir = Environment.getDataDirectory().getAbsoluteFile();
        }

        fileDir = new File(fileDir.getAbsolutePath() + "/" + dirName);
        // The result of mkdirs is ignored; if the directory is missing, the createTempFile call in
        // createAudioFileName fails instead.
        fileDir.mkdirs();

        return fileDir;
    }


    public static String getFormattedTime(long milliseconds) {
        if (milliseconds < 0)
            return "0:00";

        // For 125000 ms, minutes are 2 and seconds are 125 - 120 = 5, giving "2:05". Minutes are
        // not capped at 59, so 3725000 ms gives "62:05".
        return String.format("%01d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
    }


    /**
     * Shared reset for natural completion and for stopPlaying, so listeners hear onPlayerStopped
     * in both cases.
     */
    private void playerStopped() {
        playerStartTime = -1;
        mAudioState = AudioState.None;

        for (AudioRecordListener listener : listeners) {
            listener.onPlayerStopped();
        }
    }


    public AudioRecordHelper(String fileName) {
        mFileName = fileName;
    }


    public void addListener(AudioRecordListener listener) {
        listeners.add(listener);
    }

    /**
     * Deletes only while idle. On success it clears the path, so later start calls return early
     * until a new helper is made.
     */
    public boolean deleteFile() {

        if (mAudioState == AudioState.None && mFileName != null) {
            File f = new File(mFileName);
            if (f.delete()) {
                mFileName = null;
                return true;
            }
        }

        return false;

    }

    public long getAudioDuration() {
        return duration;
    }

    public AudioState getAudioState() {
        return mAudioState;
    }

    public String getFileName() {
        return mFileName;
    }


    /**
     * Elapsed milliseconds since playback started, or -1 when not playing, which getFormattedTime
     * turns into "0:00".
     */
    public long getPlayingTime() {
        if (playerStartTime == -1)
            return -1;
        return System.currentTimeMillis() - playerStartTime;
    }

    public long getRecordingTime() {
        if (recoderStartTime == -1)
            return -1;
        return System.currentTimeMillis() - recoderStartTime;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playerStopped();
    }


    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // A recorder error goes through the normal stop path, so the recorder is released,
        // duration is set and listeners are told.
        stopRecording();
    }

    public void removeListener(AudioRecordListener listener) {
        listeners.remove(listener);
    }


    public void startPlaying() {

        if (mFileName == null)
            return;

        // Releases any previous player, so a repeated call restarts from the beginning instead of
        // keeping two players alive.
        if (mPlayer != null)
            mPlayer.release();

        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(this);

        try {
            mPlayer.setDataSource(mFileName);
            // Prepares synchronously. On IOException the player is dropped, the state stays
            // unchanged and no listener is called.
            mPlayer.prepare();
        } catch (IOException e) {
            Log.e(TAG, "prepare() failed");
            mPlayer.release();
            mPlayer = null;
            return;
        }

        mPlayer.setOnCompletionListener(this);
        mPlayer.start();
        playerStartTime = System.currentTimeMillis();
        mAudioState = AudioState.Playing;

        for (AudioRecordListener listener : listeners) {
            listener.onPlayerStarted();
        }
    }

    public void startRecording() {

        // The same lock is held by stopRecording; the nested stopRecording call below works
        // because Java monitors are reentrant.
        synchronized (synchronizedRecord) {
            Log.d(TAG, "startRecording() - start");

            if (mFileName == null) {
                Log.d(TAG, "filename no set");
                return;
            }

            if (mRecorder != null) {
                // A recorder that is still running is stopped first, so listeners get
                // onRecorderStopped before the new onRecorderStarted.
                stopRecording();
            }

            mRecorder = new MediaRecorder();

            mRecorder.setOnErrorListener(this);


            // setAudioSource must be called before setOutputFormat
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            // MediaRecorder needs the encoder, bit rate, sampling rate and output file set after
            // setOutputFormat and before prepare.
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);


            // 96 kbit/s AAC.
            mRecorder.setAudioEncodingBitRate(96000);
            mRecorder.setAudioSamplingRate(44100); // 44.1 kHz

            mRecorder.setOutputFile(mFileName);

            // Only an IOException is caught; on failure the recorder is released and the state
            // stays as it was.
            try {
                mRecorder.prepare();
                mRecorder.start();
                recoderStartTime = System.currentTimeMillis();
                mAudioState = AudioState.Recording;

                for (AudioRecordListener listener : listeners) {
                    listener.onRecorderStarted();
                }

            } catch (IOException e) {
                Log.e(TAG, "prepare() failed");
                mRecorder.release();
                mRecorder = null;
            }

            Log.d(TAG, "startRecording() - end");

        }
    }

    public void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;

            playerStopped();
        }
    }

    public void stopRecording() {

        synchronized (synchronizedRecord) {
            Log.d(TAG, "stopRecording() - start");

            if (mRecorder == null) {
                Log.d(TAG, "recorder is not instantiated");
                return;
            }

            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // such as a stop right after start. Catching it lets the release below still run.
                mRecorder.stop();
            } catch (Exception e) {
                Log.d(TAG, "mRecorder.stop() - error");
                e.printStackTrace();
            }
            long stopTime = System.currentTimeMillis();
            mRecorder.release();
            mRecorder = null;
            mAudioState = AudioState.None;

            // A start at 1000 and a stop at 4500 give 3500 ms, which getFormattedTime shows as
            // "0:03".
            duration = stopTime - recoderStartTime;

            recoderStartTime = -1;

            for (AudioRecordListener listener : listeners) {
                listener.onRecorderStopped();
            }
            Log.d(TAG, "stopRecording() - end");
        }
    }


}
