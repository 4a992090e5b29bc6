/*
 * Carries one Forecast as an immutable field of an event object.
 */
package com.pelrivo.library.fragment.weather.weather0ld.event;

import com.pelrivo.library.fragment.weather.weather0ld.forecast.Forecast;

public class WeatherEvent {

	public final Forecast forecast;
	public WeatherEvent(Forecast forecast) {
		this.forecast = forecast;
	}
}
