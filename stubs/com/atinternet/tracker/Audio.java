// Stand-in for the AT Internet SmartTag SDK's audio medium (see ATInternet and RichMedia).
package com.atinternet.tracker;

public class Audio extends RichMedia<Audio> {
    Audio(Tracker tracker, String type, String name, Integer duration) {
        super(tracker, type, name, duration);
    }
}
