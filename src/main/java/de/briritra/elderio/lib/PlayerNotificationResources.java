/*
 * Holds two consecutive string resource ids: the description at 2131886420 and the name at
 * 2131886421.
 */
package de.briritra.elderio.lib;

public final class PlayerNotificationResources {

	public static int player_notification_description = 2131886420;

	public static int player_notification_name = 2131886421;
}
