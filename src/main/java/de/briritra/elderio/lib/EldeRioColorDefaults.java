/*
 * Holds the fallback colours as public static resource ids from the app's generated R class:
 * fifteen for the default palette, then fifteen light-mode counterparts whose names insert
 * LightMode after eldeRio.
 */
package de.briritra.elderio.lib;

import de.briritra.swraktuell.R;

/**
 * Colour resource ids of the theme defaults that ThemeColor falls back to when the host theme leaves
 * an EldeRioTheme attribute unset. Non-final like the other resource holders.
 */
public final class EldeRioColorDefaults {

	/**
	 * Each value is a colour resource id, not an ARGB colour, so it has to be resolved through a
	 * Context or Resources before drawing; since the field is not final, host code may point it at
	 * another colour resource before the fallback is read.
	 */
	public static int eldeRioColorBackgroundDefault = R.color.eldeRioColorBackgroundDefault;

	public static int eldeRioColorDarkDefault = R.color.eldeRioColorDarkDefault;

	public static int eldeRioColorDarkestDefault = R.color.eldeRioColorDarkestDefault;

	public static int eldeRioColorLightDefault = R.color.eldeRioColorLightDefault;

	public static int eldeRioColorLightestDefault = R.color.eldeRioColorLightestDefault;

	public static int eldeRioColorOnPrimaryDefault = R.color.eldeRioColorOnPrimaryDefault;

	public static int eldeRioColorOnSecondaryDefault = R.color.eldeRioColorOnSecondaryDefault;

	public static int eldeRioColorOnSurfaceDefault = R.color.eldeRioColorOnSurfaceDefault;

	public static int eldeRioColorPrimaryDarkDefault = R.color.eldeRioColorPrimaryDarkDefault;

	public static int eldeRioColorPrimaryDefault = R.color.eldeRioColorPrimaryDefault;

	public static int eldeRioColorPrimaryLiveDefault = R.color.eldeRioColorPrimaryLiveDefault;

	public static int eldeRioColorSecondaryDefault = R.color.eldeRioColorSecondaryDefault;

	public static int eldeRioColorSurfaceDefault = R.color.eldeRioColorSurfaceDefault;

	public static int eldeRioColorTertiaryDarkDefault = R.color.eldeRioColorTertiaryDarkDefault;

	/**
	 * Last of the default palette; a new colour needs a field in each block and a colour resource
	 * of the same name, since R.color must define it for this class to compile.
	 */
	public static int eldeRioColorTertiaryDefault = R.color.eldeRioColorTertiaryDefault;

	/**
	 * The light-mode block mirrors the one above entry for entry, in the same alphabetical order,
	 * so the two lists can be compared line by line.
	 */
	public static int eldeRioLightModeColorBackgroundDefault = R.color.eldeRioLightModeColorBackgroundDefault;

	public static int eldeRioLightModeColorDarkDefault = R.color.eldeRioLightModeColorDarkDefault;

	public static int eldeRioLightModeColorDarkestDefault = R.color.eldeRioLightModeColorDarkestDefault;

	public static int eldeRioLightModeColorLightDefault = R.color.eldeRioLightModeColorLightDefault;

	public static int eldeRioLightModeColorLightestDefault = R.color.eldeRioLightModeColorLightestDefault;

	public static int eldeRioLightModeColorOnPrimaryDefault = R.color.eldeRioLightModeColorOnPrimaryDefault;

	public static int eldeRioLightModeColorOnSecondaryDefault = R.color.eldeRioLightModeColorOnSecondaryDefault;

	public static int eldeRioLightModeColorOnSurfaceDefault = R.color.eldeRioLightModeColorOnSurfaceDefault;

	public static int eldeRioLightModeColorPrimaryDarkDefault = R.color.eldeRioLightModeColorPrimaryDarkDefault;

	public static int eldeRioLightModeColorPrimaryDefault = R.color.eldeRioLightModeColorPrimaryDefault;

	public static int eldeRioLightModeColorPrimaryLiveDefault = R.color.eldeRioLightModeColorPrimaryLiveDefault;

	public static int eldeRioLightModeColorSecondaryDefault = R.color.eldeRioLightModeColorSecondaryDefault;

	public static int eldeRioLightModeColorSurfaceDefault = R.color.eldeRioLightModeColorSurfaceDefault;

	public static int eldeRioLightModeColorTertiaryDarkDefault = R.color.eldeRioLightModeColorTertiaryDarkDefault;

	public static int eldeRioLightModeColorTertiaryDefault = R.color.eldeRioLightModeColorTertiaryDefault;

}
