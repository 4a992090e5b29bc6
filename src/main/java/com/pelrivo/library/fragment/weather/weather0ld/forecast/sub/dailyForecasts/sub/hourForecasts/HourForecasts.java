/*
 * Binds an hourForecasts element; its repeated hourForecast children, placed inline as the sketch
 * below shows, fill one list that may be null when absent.
 */
package com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.sub.hourForecasts;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "hourForecasts")
public class HourForecasts
{
    /*
     * <hourForecasts>
     *      <hourForecast ...>...</hourForecast>
     * </hourForecasts>
     * */

	@ElementList(inline = true, required = false)
	List <HourForecast> hourForecast;

	public List <HourForecast> getHourForecast()
	{
		return hourForecast;
	}
}
