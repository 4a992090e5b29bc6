package com.pelrivo.library.util.backend;

/**
 * One alert as returned by the storm alert request. Numeric fields are boxed, so they can be null
 * when absent.
 */
public class WeatherAlert {
    /**
     * the text of the alert
     */
    public String alert;
    /**
     * the location of the alert
     */
    public String loc;
    /**
     * the severity of the alert
     */
    public Integer severity;
    /**
     * start time of the alert
     */
    public Long onset;
    /**
     * the expiration time
     */
    public Long expires;
    /**
     * some more description of the alert
     */
    public String description;
}
