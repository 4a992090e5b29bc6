package com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.sub;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "temperature")
public class Temperature
{
	/**
	 * Kept as the feed's text, e.g. "21", and shown as given.
	 */
	@Element(required = false)
	String max;

	@Element(required = false)
	String min;

	public String getMax()
	{
		return max;
	}

	public String getMin()
	{
		return min;
	}
}
