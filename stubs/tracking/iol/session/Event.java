// Stand-in for the IOL session library's event (see TrackerManager): type, code and comment.
package tracking.iol.session;

public abstract class Event {

    private final Enum<?> type;
    private final String code;
    private final String comment;

    protected Event(Enum<?> type, String code, String comment) {
        this.type = type;
        this.code = code;
        this.comment = comment;
    }

    public Enum<?> getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getComment() {
        return comment;
    }
}
