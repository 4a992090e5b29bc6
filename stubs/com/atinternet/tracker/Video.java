// Stand-in for the AT Internet SmartTag SDK's video medium (see ATInternet and RichMedia).
package com.atinternet.tracker;

public class Video extends RichMedia<Video> {
    Video(Tracker tracker, String type, String name) {
        super(tracker, type, name);
    }
}
