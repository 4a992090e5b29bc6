package de.briritra.elderio.lib;

/**
 * Each single int is a position in the int[] whose name prefixes it. Reordering an array without
 * updating its indices makes lookups hit the wrong attribute.
 */
public final class StyleableResources {

	/**
	 * Indices 0 to 2 match the three entries of EldeRioFragment. For example, showCastButton = 0
	 * selects the first entry.
	 */
	public static int EldeRioFragment_showCastButton = 0;

	public static int EldeRioFragment_showFullscreenButton = 1;

	public static int EldeRioFragment_stickyAudioLayout = 2;

	public static int[] EldeRioFragment = de.briritra.swraktuell.R.styleable.EldeRioFragment;

	public static int EldeRioTheme_eldeRioColorBackground = 0;

	public static int EldeRioTheme_eldeRioColorDark = 1;

	public static int EldeRioTheme_eldeRioColorDarkest = 2;

	public static int EldeRioTheme_eldeRioColorLight = 3;

	public static int EldeRioTheme_eldeRioColorLightest = 4;

	public static int EldeRioTheme_eldeRioColorOnPrimary = 5;

	public static int EldeRioTheme_eldeRioColorOnSecondary = 6;

	public static int EldeRioTheme_eldeRioColorOnSurface = 7;

	public static int EldeRioTheme_eldeRioColorPrimary = 8;

	public static int EldeRioTheme_eldeRioColorPrimaryDark = 9;

	public static int EldeRioTheme_eldeRioColorPrimaryLive = 10;

	public static int EldeRioTheme_eldeRioColorSecondary = 11;

	public static int EldeRioTheme_eldeRioColorSurface = 12;

	public static int EldeRioTheme_eldeRioColorTertiary = 13;

	public static int EldeRioTheme_eldeRioColorTertiaryDark = 14;

	/**
	 * Index 15 selects EldeRioTheme[15], which is 2130968652.
	 */
	public static int EldeRioTheme_eldeRioFontFamily = 15;

	public static int EldeRioTheme_eldeRioLightModeColorBackground = 16;

	public static int EldeRioTheme_eldeRioLightModeColorDark = 17;

	public static int EldeRioTheme_eldeRioLightModeColorDarkest = 18;

	public static int EldeRioTheme_eldeRioLightModeColorLight = 19;

	public static int EldeRioTheme_eldeRioLightModeColorLightest = 20;

	public static int EldeRioTheme_eldeRioLightModeColorOnPrimary = 21;

	public static int EldeRioTheme_eldeRioLightModeColorOnSecondary = 22;

	public static int EldeRioTheme_eldeRioLightModeColorOnSurface = 23;

	public static int EldeRioTheme_eldeRioLightModeColorPrimary = 24;

	public static int EldeRioTheme_eldeRioLightModeColorPrimaryDark = 25;

	public static int EldeRioTheme_eldeRioLightModeColorPrimaryLive = 26;

	public static int EldeRioTheme_eldeRioLightModeColorSecondary = 27;

	public static int EldeRioTheme_eldeRioLightModeColorSurface = 28;

	public static int EldeRioTheme_eldeRioLightModeColorTertiary = 29;

	public static int EldeRioTheme_eldeRioLightModeColorTertiaryDark = 30;

	/**
	 * There are 31 entries, so valid indices are 0 through 30. Debian's aapt puts attrs at type 1, so
	 * the ids 2130968637 to 2130968667 of the original build can't be fixed; the array is the one
	 * aapt generates for the same 31 attributes, in the same order.
	 */
	public static int[] EldeRioTheme = de.briritra.swraktuell.R.styleable.EldeRioTheme;
}
