/*
 * Holds font resource ids in public static int fields; none is final, so each read gets the
 * field's current value.
 */
package de.briritra.elderio.lib;

public final class FontResources {

	/**
	 * No field holds 2131296257; from the_sans_c5s_black onward, ids rise by one per field.
	 */
	public static int ard_player = 2131296256;

	public static int the_sans_c5s_black = 2131296258;

	/**
	 * Each italic id is its upright id plus one, for example the_sans_c5s_black 2131296258 and
	 * the_sans_c5s_black_italic 2131296259.
	 */
	public static int the_sans_c5s_black_italic = 2131296259;

	public static int the_sans_c5s_bold = 2131296260;

	public static int the_sans_c5s_bold_italic = 2131296261;

	public static int the_sans_c5s_light = 2131296262;

	public static int the_sans_c5s_light_italic = 2131296263;

	public static int the_sans_c5s_plain = 2131296264;

	public static int the_sans_c5s_plain_italic = 2131296265;

	public static int the_sans_c5s_semi_bold = 2131296266;

	public static int the_sans_c5s_semi_bold_italic = 2131296267;

	public static int the_sans_c5s_semi_light = 2131296268;

	public static int the_sans_c5s_semi_light_italic = 2131296269;
}
