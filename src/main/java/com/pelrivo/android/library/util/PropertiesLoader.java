package com.pelrivo.android.library.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loads a properties asset into the system properties, where the library reads its settings
 * (e.g. backend.url, app.version). A property already set (e.g. with -D) is kept.
 */
public final class PropertiesLoader {

	private static final String TAG = "PropertiesLoader";

	private PropertiesLoader() {
	}

	public static void load(Context context, String assetName) {
		Properties properties = new Properties();
		try (InputStream in = context.getAssets().open(assetName)) {
			properties.load(in);
		} catch (IOException e) {
			Logger.e(TAG, "can't load " + assetName, e);
			return;
		}
		for (String key : properties.stringPropertyNames()) {
			if (System.getProperty(key) == null) {
				System.setProperty(key, properties.getProperty(key));
			}
		}
	}
}
