// Stand-in for the AT Internet SmartTag SDK's rich media (see ATInternet): play and stop become hits on the tracker.
package com.atinternet.tracker;

import android.util.SparseIntArray;

public abstract class RichMedia<T extends RichMedia<T>> {

    private final Tracker tracker;
    private final String type;
    private final String name;

    RichMedia(Tracker tracker, String type, String name) {
        this.tracker = tracker;
        this.type = type;
        this.name = name;
    }

    /** The stand-in keeps the hits' type and name only. */
    @SuppressWarnings("unchecked")
    public T setMediaLevel2(Integer mediaLevel2) {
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
