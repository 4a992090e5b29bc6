/*
 * Maps one dailyForecast XML element with Simple XML, keeping scalar values such as air pressure,
 * begin, end and chance of rain as raw strings and nesting lists of hourly forecasts,
 * temperatures, weather types and winds. It does no parsing or conversion; getters return fields
 * as read.
 */
package com.pelrivo.library.fragment.weather.weather0ld.forecast.sub;

import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.sub.Temperature;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.sub.WeatherType;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.sub.Wind;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.sub.hourForecasts.HourForecasts;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "dailyForecast")
public class DailyForecast {

	/**
	 * All elements are optional, so any absent one leaves its field null and its getter returns
	 * null.
	 */
	@Element(required = false)
	String airPressure;
	@Element(required = false)
	String begin;
	@Element(required = false)
	String chanceOfRain;
	@Element(required = false)
	String end;
	/**
	 * Inline: the repeated child elements sit directly inside dailyForecast without a wrapping
	 * element.
	 */
	@ElementList(inline = true, required = false)
	List<HourForecasts> hourForecasts;
	@ElementList(inline = true, required = false)
	List<Temperature> temperature;
	@Element(required = false)
	String validHours;
	@ElementList(inline = true, required = false)
	List<WeatherType> weatherType;
	@ElementList(inline = true, required = false)
	List<Wind> wind;


	public String getAirPressure() {
		return airPressure;
	}

	public String getBegin() {
		return begin;
	}

	public String getChanceOfRain() {
		return chanceOfRain;
	}

	public String getEnd() {
		return end;
	}

	public List<HourForecasts> getHourForecasts() {
		return hourForecasts;
	}

	public List<Temperature> getTemperature() {
		return temperature;
	}

	public String getValidHours() {
		return validHours;
	}

	public List<WeatherType> getWeatherType() {
		return weatherType;
	}

	public List<Wind> getWind() {
		return wind;
	}


}
