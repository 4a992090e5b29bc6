// Stand-in for the Piano Analytics configuration enums that the privacy wrappers name (the registry
// serves no Piano Analytics library): encryption mode, offline storage mode, visitor id type and
// visitor storage mode, with the constants those wrappers use.
package jg;

public final class d_2 {
    private d_2() {
    }

    /** Encryption mode. */
    public enum c_2 { NONE, IF_COMPATIBLE, FORCE }

    /** Offline storage mode. */
    public enum d_3 { ALWAYS, REQUIRED, NEVER }

    /** Visitor id type. */
    public enum e_2 { UUID, ANDROID_ID, ADVERTISING_ID, GOOGLE_ADVERTISING_ID, HUAWEI_OPEN_ADVERTISING_ID }

    /** Visitor storage mode. */
    public enum f_2 { FIXED, RELATIVE }
}
