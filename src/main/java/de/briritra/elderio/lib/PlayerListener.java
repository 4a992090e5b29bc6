/*
 * Combines PlayerControls and TrackerConfigurable into one type and adds no members.
 */
package de.briritra.elderio.lib;

public interface PlayerListener extends PlayerControls, TrackerConfigurable {

}
