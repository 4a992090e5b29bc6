// Stand-in for the IOL session library (see TrackerManager): a page appeared.
package tracking.iol.session;

public class AppearedEvent extends Event {

    public enum EventType { Appeared }

    public AppearedEvent(EventType type, String code, String comment) {
        super(type, code, comment);
    }
}
