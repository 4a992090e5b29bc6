// Stand-in for the AT Internet SmartTag SDK's tracker (see ATInternet): keeps the sent screens and media hits.
package com.atinternet.tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final Map<String, Object> configuration = new HashMap<>();
    private final List<AbstractScreen> sentScreens = new ArrayList<>();
    private final List<String> mediaHits = new ArrayList<>();
    private final Screens screens = new Screens();
    private final Players players = new Players();

    public Map<String, Object> getConfiguration() {
        return configuration;
    }

    /** Screens sent with sendView, oldest first. */
    public synchronized List<AbstractScreen> getSentScreens() {
        return new ArrayList<>(sentScreens);
    }

    /** Media hits as "play:&lt;type&gt;:&lt;name&gt;" or "stop:&lt;type&gt;:&lt;name&gt;", oldest first. */
    public synchronized List<String> getMediaHits() {
        return new ArrayList<>(mediaHits);
    }

    public Screens Screens() {
        return screens;
    }

    public Players Players() {
        return players;
    }

    /** The stand-in keeps each hit as it is sent; nothing waits for a dispatch. */
    public void dispatch() {
    }

    synchronized void sent(AbstractScreen screen) {
        sentScreens.add(screen);
    }

    synchronized void sent(String mediaHit) {
        mediaHits.add(mediaHit);
    }

    public class Screens {
        public AbstractScreen add(String name) {
            return new AbstractScreen(Tracker.this, name);
        }
    }

    public class Players {
        public MediaPlayer add() {
            return new MediaPlayer(Tracker.this);
        }
    }
}
