// Stand-in for the AT Internet SmartTag SDK's live audio medium (see ATInternet and RichMedia).
package com.atinternet.tracker;

public class LiveAudio extends RichMedia<LiveAudio> {
    LiveAudio(Tracker tracker, String type, String name) {
        super(tracker, type, name);
    }
}
