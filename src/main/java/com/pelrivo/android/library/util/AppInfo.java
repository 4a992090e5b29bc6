package com.pelrivo.android.library.util;

/**
 * The app's version as sent to the data endpoints ({av}): the setting app.version
 * (settings_config.properties, see {@link PropertiesLoader}), or "" when none is set.
 */
public final class AppInfo {

	private AppInfo() {
	}

	public static String getVersion() {
		return System.getProperty("app.version", "");
	}
}
