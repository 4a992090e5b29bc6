// Stand-in for the AT Internet SmartTag SDK (not served by any registry): called members only.
// Trackers keep what they are given so that it can be read back; nothing is sent over the network.
package com.atinternet.tracker;

import java.util.HashMap;
import java.util.Map;

public class ATInternet {

    private static final ATInternet INSTANCE = new ATInternet();

    private final Map<String, Tracker> trackers = new HashMap<>();

    public static ATInternet getInstance() {
        return INSTANCE;
    }

    /** One tracker per name; a later call with a configuration replaces the old one's configuration. */
    public synchronized Tracker getTracker(String name, HashMap<String, Object> configuration) {
        Tracker tracker = trackers.get(name);
        if (tracker == null) {
            tracker = new Tracker();
            trackers.put(name, tracker);
        }
        tracker.getConfiguration().putAll(configuration);
        return tracker;
    }
}
