/*
 * Turns names into Android resource ids at runtime by building a resource name and looking it up
 * with getIdentifier in the app's own package. The weather helpers share one private builder. It
 * joins "weather_", the weather type, a category letter and an optional night suffix. The night
 * choice comes from the caller, or from the current hour when the caller passes none. A lookup
 * that finds nothing logs the name and still returns 0, so callers must be ready for a zero id.
 */
package com.pelrivo.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.util.Calendar;

public class ResourceIdentifier  {

    private static String TAG = ResourceIdentifier.class.getSimpleName();

    public static Bitmap getBitmap(Context context, int resourceId) {
        return BitmapFactory.decodeResource(context.getResources(), resourceId);
    }

    public static int getDrawableForWeatherBackground(Context context, String weatherType) {
        return getDrawableForWeatherIcon(context, weatherType, "bg");
    }

    /**
     * The varargs isNight lets callers force day or night; with no value, the device clock
     * decides. Example: weatherType "rain", category "s" and isNight true give "weather_rain_s_n".
     */
    private static int getDrawableForWeatherIcon(Context context, String weatherType, String category, boolean ... isNight) {
        String suffix = "";
        if (isNight.length > 0) {
            if (isNight[0]) {
                suffix = "_n";
            }
        } else {
            // Night covers hour 23 and hours 0 to 4. At 22:30 the hour is 22, so no suffix is
            // added; at 04:59 the hour is 4, so "_n" is added.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (hour < 5 || hour > 22) {
                suffix = "_n";
            }
        }
        String iconName = "weather_" + weatherType + "_" + category + suffix;
        String packageName = context.getPackageName();
        // A result of 0 means no drawable has that name; it is only logged, and the second lookup
        // below returns that same 0.
        if (context.getResources().getIdentifier(iconName, "drawable", packageName) == 0) {
            Log.e(TAG, iconName);
        }
        return context.getResources().getIdentifier(iconName, "drawable", packageName);
    }

    public static int getDrawableForWeatherIconBig(Context context, String weatherType) {
        return getDrawableForWeatherIcon(context, weatherType, "b");
    }

    public static int getDrawableForWeatherIconGrey(Context context, String weatherType, boolean ... isNight) {
        return getDrawableForWeatherIcon(context, weatherType, "g", isNight);
    }

    public static int getDrawableForWeatherIconSmall(Context context, String weatherType) {
        return getDrawableForWeatherIcon(context, weatherType, "s", false);
    }

    public static int getDrawableForWeatherIconSmallNight(Context context, String weatherType) {
        return getDrawableForWeatherIcon(context, weatherType, "s", true);
    }

    public static int getDrawableForWeatherIconWhite(Context context, String weatherType) {
        return getDrawableForWeatherIcon(context, weatherType, "w");
    }

    public static int getDrawableResourceId(Context context, String dataString) {
        // Lowercased first because Android resource names are lowercase, so "Sun" and "sun"
        // resolve to the same drawable.
        dataString = dataString.toLowerCase();
        String packageName = context.getPackageName();
        if (context.getResources().getIdentifier(dataString, "drawable", packageName) == 0) {
            Log.e(TAG, "missing drawable: " + dataString);
        }
        return context.getResources().getIdentifier(dataString, "drawable", packageName);
    }

    private static int getStringForWeatherWind(Context context, String weatherType) {
        // The direction is lowercased and looked up among string resources, not drawables; for
        // example "NE" becomes "weather_wind_direction_ne".
        String iconName = "weather_wind_direction_" + weatherType.toLowerCase();
        String packageName = context.getPackageName();
        if (context.getResources().getIdentifier(iconName, "string", packageName) == 0) {
            Log.e(TAG, iconName);
        }
        return context.getResources().getIdentifier(iconName, "string", packageName);
    }
}
