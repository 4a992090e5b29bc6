package privacy;

/**
 * Lists the five consent statuses, each holding the string getValue returns; noStorage and
 * noConsent use the hyphenated forms "no-storage" and "no-consent".
 */
public enum ConsentStatus {
    optin("optin"),
    exempt("exempt"),
    noStorage("no-storage"),
    noConsent("no-consent"),
    optout("optout");

    private static final kotlin.enums.EnumEntries lookup = kotlin.enums.EnumEntriesKt.enumEntries(values());

    private final String value;

    ConsentStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
