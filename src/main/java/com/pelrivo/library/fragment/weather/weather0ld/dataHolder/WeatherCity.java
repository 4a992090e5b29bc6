/*
 * Holds one place's coordinates, id and display name, and carries the Forecast attached to it
 * after loading.
 */
package com.pelrivo.library.fragment.weather.weather0ld.dataHolder;

import com.pelrivo.library.fragment.weather.weather0ld.forecast.Forecast;

import org.apache.commons.lang3.StringUtils;

public class WeatherCity {

	private Forecast forecast;
	private double latitude, longitude;
	private String id, name;

	/**
	 * Gives the id "current", which is the value isCurrent tests for.
	 */
	public WeatherCity(double latitude, double longitude, String name) {
		this.id = "current";
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public WeatherCity(String id, double latitude, double longitude, String name) {
		this.id = id;
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Two cities are equal when both coordinates match exactly; id and name play no part.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof WeatherCity) {
			WeatherCity city = (WeatherCity) o;
			return city.getLatitude() == latitude && city.getLongitude() == longitude;
		} else {
			return false;
		}
	}

	public Forecast getForecast() {
		return forecast;
	}

	public String getId() {
		return id;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	public boolean isCurrent() {
		// The emptiness check means a null id yields false instead of throwing.
		return StringUtils.isNotEmpty(id) && id.equals("current");
	}

	/**
	 * Bounds are inclusive: latitude 90 passes, 90.5 fails.
	 */
	public boolean isValid() {
		return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
	}

	public void setForecast(Forecast forecast) {
		this.forecast = forecast;
	}
}
