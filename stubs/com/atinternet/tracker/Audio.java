// Stand-in for the AT Internet SmartTag SDK's audio medium (see ATInternet and RichMedia).
package com.atinternet.tracker;

public class Audio extends RichMedia<Audio> {
    Audio(Tracker tracker, String type, String name) {
        super(tracker, type, name);
    }
}
