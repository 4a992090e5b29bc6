/*
 * Style and theme resource ids in non-final static fields; AudioStickyBottomSheetStyle, at
 * 2131951628, lies well below the rest, which start at 2131951911.
 */
package de.briritra.elderio.lib;

public final class ThemeResources {

	public static int AudioStickyBottomSheetStyle = 2131951628;

	public static int CustomBottomSheetDialogTheme = 2131951911;

	public static int CustomBottomSheetStyle = 2131951912;

	public static int CustomMediaRouteButtonStyle = 2131951914;

	public static int CustomMediaRouterTheme = 2131951915;

	public static int Theme_CastVideosTheme = 2131952228;
}
