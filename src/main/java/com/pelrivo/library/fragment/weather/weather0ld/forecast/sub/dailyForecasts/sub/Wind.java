/*
 * Simple XML binding for a wind element that keeps speed and text as raw strings and a
 * whole-degree direction, which getIcon turns into a compass-arrow drawable.
 */
package com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.sub;

import com.pelrivo.library.R;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "wind")
public class Wind
{
	@Element(required = false)
	String speed;

	@Element(required = false)
	Integer deg;

	@Element(required = false)
	String text;

	public Integer getDeg()
	{
		return deg;
	}

	/**
	 * Only exact multiples of 45 match, so 10 or 44 degrees give 0, as does a missing direction; 0
	 * and 360 both give north.
	 */
	public int getIcon()
	{
		if (deg == null)
		{
			return 0;
		}
		switch (deg)
		{
			case 0:
			case 360:
				return R.drawable.north;
			case 45:
				return R.drawable.north_east;
			case 90:
				return R.drawable.east;
			case 135:
				return R.drawable.south_east;
			case 180:
				return R.drawable.south;
			case 225:
				return R.drawable.south_west;
			case 270:
				return R.drawable.west;
			case 315:
				return R.drawable.north_west;
			default:
				return 0;
		}
	}

	public String getSpeed()
	{
		return speed;
	}

	public String getText()
	{
		return text;
	}
}
