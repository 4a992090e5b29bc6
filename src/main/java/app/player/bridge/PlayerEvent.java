package app.player.bridge;

/**
 * An event a player sends to the page; the name is a JavaScript literal, quotes included.
 */
public interface PlayerEvent {
  String getEventName();
}
