// Stand-in for the IOL session library (see TrackerManager): media play or stop.
package tracking.iol.session;

public class VideoEvent extends Event {

    public enum EventType { Play, Stop }

    public VideoEvent(EventType type, String code, String comment) {
        super(type, code, comment);
    }
}
