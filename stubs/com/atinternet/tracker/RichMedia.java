// Stand-in for the AT Internet SmartTag SDK's rich media (see ATInternet): play and stop become hits on the tracker.
package com.atinternet.tracker;

import android.util.SparseIntArray;

public abstract class RichMedia<T extends RichMedia<T>> {

    private final Tracker tracker;
    private final String type;
    private final String name;
    private final Integer duration;
    private Integer mediaLevel2;

    RichMedia(Tracker tracker, String type, String name, Integer duration) {
        this.tracker = tracker;
        this.type = type;
        this.name = name;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getMediaLevel2() {
        return mediaLevel2;
    }

    @SuppressWarnings("unchecked")
    public T setMediaLevel2(Integer mediaLevel2) {
        this.mediaLevel2 = mediaLevel2;
        return (T) this;
    }

    /** trackTimes: refresh periods (seconds) by minute; the stand-in keeps only the hit. */
    public void sendPlay(SparseIntArray trackTimes) {
        tracker.sent("play:" + type + ":" + name);
    }

    public void sendStop() {
        tracker.sent("stop:" + type + ":" + name);
    }
}
