/*
 * Lists the player events reported through PlayerEvent, each with its event name stored as a label
 * that getEventName returns unchanged.
 */
package app.player;

import app.player.bridge.PlayerEvent;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ExoEvent implements PlayerEvent {
  /**
   * The single quotes are part of each label, so the returned name already includes them.
   */
  FIRST_FRAME("'exoFirstFrame'"),

  SUBTITLE("'exoSubtitle'"),

  AUDIO("'exoAudio'"),

  VIDEO_LEVELS("'exoVideoLevels'"),

  VIDEO_SIZE_CHANGE("'exoVideoSizeChange'"),

  SURFACE_SIZE_CHANGE("'exoSurfaceSizeChange'"),

  FRAME_DROP("'exoFrameDrop'"),

  CODEC_INFO("'exoCodecInfo'"),

  DVR("'exoDvr'"),

  FORCE_CONTROLS("'exoForceControlsVisible'");

  private final String label;
  private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());

  ExoEvent(String label) {
    this.label = label;
  }

  @Override

  public String getEventName() {
    return label;
  }
}
