// Stand-in for the AT Internet SmartTag SDK's media player (see ATInternet): lists of audio, live audio and video media.
package com.atinternet.tracker;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayer {

    private final MediaList<Audio> audios;
    private final MediaList<LiveAudio> liveAudios;
    private final MediaList<Video> videos;
    private final MediaList<Video> liveVideos;

    MediaPlayer(Tracker tracker) {
        audios = new MediaList<>(tracker, "audio");
        liveAudios = new MediaList<>(tracker, "liveAudio");
        videos = new MediaList<>(tracker, "video");
        liveVideos = new MediaList<>(tracker, "liveVideo");
    }

    public MediaList<Audio> Audios() {
        return audios;
    }

    public MediaList<LiveAudio> LiveAudios() {
        return liveAudios;
    }

    public MediaList<Video> Videos() {
        return videos;
    }

    public MediaList<Video> LiveVideos() {
        return liveVideos;
    }

    public static class MediaList<T extends RichMedia<T>> extends ArrayList<T> {
        private final Tracker tracker;
        private final String type;

        MediaList(Tracker tracker, String type) {
            this.tracker = tracker;
            this.type = type;
        }

        public T add(String name) {
            return add(name, null);
        }

        @SuppressWarnings("unchecked")
        public T add(String name, Integer duration) {
            // The duration is ignored here, while the SDK keeps it on the medium.
            RichMedia<?> media = type.equals("audio") ? new Audio(tracker, type, name)
                    : type.equals("liveAudio") ? new LiveAudio(tracker, type, name) : new Video(tracker, type, name);
            add((T) media);
            return (T) media;
        }

        public void removeAll() {
            clear();
        }
    }
}
