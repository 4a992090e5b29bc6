/*
 * A value type that pairs a language with an optional track id; equality and hashing cover both
 * fields.
 */
package app.player;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TrackSelection {
  private final String language;
  private final String trackId;

  /**
   * Goes through the default-arguments form with bitmask 3, which gives an empty language and a
   * null trackId.
   */
  public TrackSelection() {
    this(null, null, 3, null);
  }

  public TrackSelection(String language, String trackId) {
    this.language = language;
    this.trackId = trackId;
  }

  /**
   * Bit 1 replaces language with an empty string and bit 2 replaces trackId with null; for
   * example, bitmask 2 keeps language and drops trackId.
   */
  public TrackSelection(String language, String trackId, int bitmask, DefaultConstructorMarker kotlinDefaultConstructorMarker) {
    this((bitmask & 1) != 0 ? "" : language, (bitmask & 2) != 0 ? null : trackId);
  }

  @Override

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    return !(other instanceof TrackSelection) ? false : (
      !Objects.equals(this.language, ((TrackSelection) other).language) ? false : Objects.equals(
        this.trackId,
        ((TrackSelection) other).trackId
      )
    );
  }

  @Override

  public int hashCode() {
    // A null trackId adds 0; for example, language "en" with no trackId hashes to "en".hashCode()
    // * 31.
    int languageHash = this.language.hashCode();
    int i = languageHash * 31;
    return i + (this.trackId == null ? 0 : this.trackId.hashCode());
  }

  @Override

  public String toString() {
    return "TrackSelection(language=" + this.language + ", trackId=" + this.trackId + ")";
  }
}
