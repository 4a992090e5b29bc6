package app.player.bridge;

/**
 * The media events every player sends to the page, named as the HTML media element names them.
 */
public enum PlayerEventType implements PlayerEvent {
  LOADEDMETADATA("'loadedmetadata'"),

  LOADEDDATA("'loadeddata'"),

  CANPLAY("'canplay'"),

  DURATIONCHANGE("'durationchange'"),

  PLAY("'play'"),

  PAUSE("'pause'"),

  SEEKING("'seeking'"),

  SEEKED("'seeked'"),

  ENDED("'ended'"),

  ERROR("'error'"),

  PROGRESS("'timeupdate'"),

  BUFFERSTART("'bufferstart'"),

  BUFFEREND("'bufferend'"),

  FIRST_FRAME("'firstframe'"),

  DVR("'dvr'");

  private final String eventName;

  PlayerEventType(String eventName) {
    this.eventName = eventName;
  }

  @Override
  public String getEventName() {
    return eventName;
  }
}
