package cast;

import app.player.bridge.PlayerEvent;

import ug.a_2;

public enum CcFeature implements PlayerEvent {
    /**
     * The single quotes are part of the event name string.
     */
    FIRST_FRAME("'ccFirstFrame'"),
    DVR("'ccDvr'"),
    SUBTITLES("'ccSubtitles'"),
    AUDIO("'ccAudio'");

    private static final a_2 $ENTRIES = ug.b_2.a(values());
    private final String value;

    CcFeature(String value) {
        this.value = value;
    }

    @Override
    public String getEventName() {
        return this.value;
    }
}
