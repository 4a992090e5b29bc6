package privacy;

/**
 * Maps always, required and never one-to-one onto jg.d_2.d_3 constants, which getMode returns;
 * lookup holds the entries.
 */
public enum DataCollection {
    always(jg.d_2.d_3.ALWAYS),
    required(jg.d_2.d_3.REQUIRED),
    never(jg.d_2.d_3.NEVER);

    private final jg.d_2.d_3 mode;

    private final static kotlin.enums.EnumEntries lookup = kotlin.enums.EnumEntriesKt.enumEntries(values());

    DataCollection(jg.d_2.d_3 mode) {
        this.mode = mode;
    }

    public final jg.d_2.d_3 getMode() {
        return mode;
    }
}
