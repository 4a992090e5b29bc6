package com.pelrivo.library.util.backend;

/**
 * Reply to getWeatherAlerts. The error fields follow the BackendResponse convention, plus the
 * alert array.
 */
public class WeatherAlertResponse {

    /**
     * error code
     */
    public int error;
    /**
     * error message equivalent of error code
     */
    public String errDescr;
    /**
     * the weather alerts
     */
    public WeatherAlert [] data;

}
