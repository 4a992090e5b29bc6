/*
 * Immutable holder of one TV flag, read by the ripple theme in PlayerThemeKt; equality and hash
 * depend only on that flag.
 */
package app.ui;

public final class SystemConfig {
    private final boolean isTV;

    public SystemConfig() {
        // Passes mask 1, so the delegating constructor ignores the given false and uses false.
        this(false, 1, null);
    }

    public final boolean isTV() {
        return this.isTV;
    }

    public String toString() {
        return "SystemConfig(isTV=" + this.isTV + ")";
    }

    public SystemConfig(boolean isTV) {
        this.isTV = isTV;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SystemConfig)) {
            return false;
        }
        if (this.isTV != ((SystemConfig) obj).isTV) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Boolean.hashCode(this.isTV);
    }

    public SystemConfig(boolean isTV, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Mask bit 1 forces false: with mask 1, (1 & 1) != 0 yields false even when isTV is true,
        // while mask 0 keeps isTV.
        this((mask & 1) != 0 ? false : isTV);
    }
}
