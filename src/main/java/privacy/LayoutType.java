package privacy;

/**
 * Maps fixed and relative one-to-one onto jg.d_2.f_2 constants, which getLayout returns; lookup
 * holds the entries.
 */
public enum LayoutType {
    fixed(jg.d_2.f_2.FIXED),
    relative(jg.d_2.f_2.RELATIVE);

    private static final kotlin.enums.EnumEntries lookup = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final jg.d_2.f_2 layout;

    LayoutType(jg.d_2.f_2 layout) {
        this.layout = layout;
    }

    public final jg.d_2.f_2 getLayout() {
        return layout;
    }
}
