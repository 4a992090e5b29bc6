/*
 * Player events for cast features. Each constant reports its event name, which is stored with
 * surrounding single quotes as part of the string.
 */
package cast;

import app.player.bridge.PlayerEvent;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CcFeature implements PlayerEvent {
    FIRST_FRAME("'ccFirstFrame'"),
    DVR("'ccDvr'"),
    SUBTITLES("'ccSubtitles'"),
    AUDIO("'ccAudio'");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    CcFeature(String value) {
        this.value = value;
    }

    @Override
    public String getEventName() {
        return this.value;
    }
}
