package com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.sub;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "weatherType")
public class WeatherType
{
	/**
	 * The icon code ("000".."010") that names the weather drawables, weather_<icon>_<category>.
	 */
	@Element(required = false)
	String icon;

	public String getIcon()
	{
		return icon;
	}
}
