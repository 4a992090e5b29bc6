/*
 * Maps a dailyForecasts XML element onto its repeated DailyForecast children through Simple XML;
 * since they are optional, the getter may return null.
 */
package com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts;

import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.DailyForecast;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "dailyForecasts")
public class DailyForecasts
{
	@ElementList(inline = true, required = false)
	List <DailyForecast> dailyForecast;

	public List <DailyForecast> getDailyForecast()
	{
		return dailyForecast;
	}
}
