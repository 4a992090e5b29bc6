/*
 * Maps the three consent modes one-to-one onto jg.d_2.c_2 constants, which getMode returns; lookup
 * holds the entries.
 */
package privacy;

public enum ConsentMode {
    none(jg.d_2.c_2.NONE),
    ifCompatible(jg.d_2.c_2.IF_COMPATIBLE),
    force(jg.d_2.c_2.FORCE);

    private final jg.d_2.c_2 mode;

    private static final kotlin.enums.EnumEntries lookup = kotlin.enums.EnumEntriesKt.enumEntries(values());

    ConsentMode(jg.d_2.c_2 mode) {
        this.mode = mode;
    }

    public final jg.d_2.c_2 getMode() {
        return mode;
    }
}
