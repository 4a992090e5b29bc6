/*
 * Collects one day's display strings (a title, a timestamp, and a temperature and icon key for
 * each of morning, noon, evening and night) and turns the icon keys into drawable resource ids
 * through ResourceIdentifier using the stored Context. Setters fill the strings, and the text
 * getters return them as stored.
 */
package com.pelrivo.library.fragment.weather.weather0ld.dataHolder;

import android.content.Context;

import com.pelrivo.library.util.ResourceIdentifier;

public class WeatherDay {

    /**
     * Every icon getter needs this for the resource lookup, so it must be non-null before any of
     * them is called.
     */
    Context context;

    String
            title,
    tempMorning,
    iconMorning,
    tempNoon,
    iconNoon,
    tempEvening,
    iconEvening,
    tempNight,
    iconNight,
    timestamp;

    /**
     * Evening and night use the small night-variant lookup, while morning and noon use the plain
     * small one; all four big getters share a single lookup.
     */
    public int getIconEvening() {
        return ResourceIdentifier.getDrawableForWeatherIconSmallNight(context, iconEvening);
    }

    public int getIconEveningBig() {
        return ResourceIdentifier.getDrawableForWeatherIconBig(context, iconEvening);
    }

    public int getIconMorning() {
        return ResourceIdentifier.getDrawableForWeatherIconSmall(context, iconMorning);
    }

    public int getIconMorningBig() {
        return ResourceIdentifier.getDrawableForWeatherIconBig(context, iconMorning);
    }

    public int getIconNight() {
        return ResourceIdentifier.getDrawableForWeatherIconSmallNight(context, iconNight);
    }

    public int getIconNightBig() {
        return ResourceIdentifier.getDrawableForWeatherIconBig(context, iconNight);
    }

    public int getIconNoon() {
        return ResourceIdentifier.getDrawableForWeatherIconSmall(context, iconNoon);
    }

    public int getIconNoonBig() {
        return ResourceIdentifier.getDrawableForWeatherIconBig(context, iconNoon);
    }

    public String getTempEvening() {
        return tempEvening;
    }

    public String getTempMorning() {
        return tempMorning;
    }

    public String getTempNight() {
        return tempNight;
    }

    public String getTempNoon() {
        return tempNoon;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setIconEvening(String iconEvening) {
        this.iconEvening = iconEvening;
    }

    public void setIconMorning(String iconMorning) {
        this.iconMorning = iconMorning;
    }

    public void setIconNight(String iconNight) {
        this.iconNight = iconNight;
    }

    public void setIconNoon(String iconNoon) {
        this.iconNoon = iconNoon;
    }

    public void setTempEvening(String tempEvening) {
        this.tempEvening = tempEvening;
    }

    public void setTempMorning(String tempMorning) {
        this.tempMorning = tempMorning;
    }

    public void setTempNight(String tempNight) {
        this.tempNight = tempNight;
    }

    public void setTempNoon(String tempNoon) {
        this.tempNoon = tempNoon;
    }

    /**
     * Stored as given; no format is checked here.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Every string starts empty, so a getter returns "" rather than null until its setter runs,
     * and icon lookups receive an empty key for unset periods.
     */
    public WeatherDay(Context context) {
        this.context = context;
        title = "";
        tempMorning = "";
        iconMorning = "";
        tempNoon = "";
        iconNoon = "";
        tempEvening = "";
        iconEvening = "";
        tempNight = "";
        iconNight = "";
        timestamp = "";
    }

}
