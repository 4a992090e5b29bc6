/*
 * Maps the root forecast XML element with Simple XML: optional zip, name and code attributes plus
 * lists of current conditions, warnings and daily forecasts. Alerts are not read from XML and must
 * be attached with setAlert.
 */
package com.pelrivo.library.fragment.weather.weather0ld.forecast;

import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.currents.Currents;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.DailyForecasts;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.warnings.Warnings;
import com.pelrivo.library.util.backend.WeatherAlert;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "forecast")
public class Forecast {

	@Attribute(required = false)
	private String zip;
	@Attribute(required = false)
	private String name;
	@Attribute(required = false)
	private String code;

	public List<Currents> getCurrents() {
		return currents;
	}

	public List<Warnings> getWarnings() {
		return warnings;
	}

	public String getZip() {
		return zip;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public List<DailyForecasts> getDailyForecasts() {
		return dailyForecasts;
	}

	/**
	 * Inline lists take repeated child elements directly under forecast, with no wrapper; when
	 * none are present the field stays null, so callers must null-check these getters.
	 */
	@ElementList(inline = true, required = false)
	List<Currents> currents;
	@ElementList(inline = true, required = false)
	List<Warnings> warnings;
	@ElementList(inline = true, required = false)
	List<DailyForecasts> dailyForecasts;

	private List<WeatherAlert> weatherAlerts;

	/**
	 * Null-safe: returns false both when there is no list and when the list is empty.
	 */
	public boolean hasAlert() {
		return this.weatherAlerts != null && weatherAlerts.size() > 0;
	}

	public List<WeatherAlert> getAlert() {
		return this.weatherAlerts;
	}

	public void setAlert(List<WeatherAlert> alerts) {
		this.weatherAlerts = alerts;
	}
}
