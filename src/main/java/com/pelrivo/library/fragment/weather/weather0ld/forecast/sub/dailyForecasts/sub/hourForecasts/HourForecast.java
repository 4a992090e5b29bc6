/*
 * Simple XML binding for one hourForecast element: the time window and readings stay as unparsed
 * strings, and temperature, wind and weather type arrive as lists built from repeated child
 * elements. Every element is optional, so any getter may return null and callers must check before
 * use.
 */
package com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.sub.hourForecasts;

import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.sub.Temperature;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.sub.WeatherType;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.sub.Wind;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "hourForecast")
public class HourForecast
{
	@Element(required = false)
	String begin;

	@Element(required = false)
	String end;

	@Element(required = false)
	String validHours;

	@Element(required = false)
	String airPressure;

	@Element(required = false)
	String chanceOfRain;

	/**
	 * inline = true means the temperature elements sit directly inside hourForecast, not inside a
	 * wrapping list element.
	 */
	@ElementList(inline = true, required = false)
	List <Temperature> temperature;

	@ElementList(inline = true, required = false)
	List <Wind> wind;

	@ElementList(inline = true, required = false)
	List <WeatherType> weatherType;

	public String getBegin()
	{
		return begin;
	}

	public String getEnd()
	{
		return end;
	}

	public String getValidHours()
	{
		return validHours;
	}

	public String getAirPressure()
	{
		return airPressure;
	}

	public String getChanceOfRain()
	{
		return chanceOfRain;
	}

	public List <Temperature> getTemperature()
	{
		return temperature;
	}

	public List <Wind> getWind()
	{
		return wind;
	}

	public List <WeatherType> getWeatherType()
	{
		return weatherType;
	}
}
