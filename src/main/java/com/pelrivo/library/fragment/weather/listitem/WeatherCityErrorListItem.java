/*
 * Shows one day's forecast as a row: a date title, then a temperature range and a weather icon for
 * each of four periods of that day. getView reuses a recycled view when its tag is this class's
 * holder, otherwise it inflates the day layout and caches its nine child views. It then reads the
 * DailyForecast passed to the constructor. The entries 0 to 3 of the first hour-forecast group
 * fill morning, noon, evening and night, in that order. Each icon is resolved through
 * ResourceIdentifier with a flag that is false for the first two periods and true for the last
 * two.
 */
package com.pelrivo.library.fragment.weather.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivo.android.library.listitem.IListItem;
import com.pelrivo.library.R;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.DailyForecast;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.sub.Temperature;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.sub.WeatherType;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.sub.hourForecasts.HourForecast;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.sub.hourForecasts.HourForecasts;
import com.pelrivo.library.util.ResourceIdentifier;

import org.joda.time.LocalDate;

import java.util.Locale;

public class WeatherCityErrorListItem implements IListItem {
	private LayoutInflater inflater;
	private DailyForecast day;

	public WeatherCityErrorListItem(LayoutInflater inflater, DailyForecast day) {
		this.inflater = inflater;

		this.day = day;
	}

	@Override
	public View getView(View convertView, int position) {
		View v = convertView;
		WeatherDayListItemViewHolder holder;

		// The view type is shared with the other item classes, so a recycled view may hold a
		// foreign holder; that case falls through to inflation.
		if (v != null && v.getTag() instanceof WeatherDayListItemViewHolder) {
			holder = (WeatherDayListItemViewHolder) v.getTag();
		} else {
			v = this.inflater.inflate(R.layout.fragment_tab_weather_day_listitem,
					null);
			holder = new WeatherDayListItemViewHolder();

			holder.title = (TextView) v.findViewById(R.id.weather_day_title);
			holder.textMorning = (TextView) v
					.findViewById(R.id.weather_day_morning_temp);
			holder.textNoon = (TextView) v
					.findViewById(R.id.weather_day_noon_temp);
			holder.textEvening = (TextView) v
					.findViewById(R.id.weather_day_evening_temp);
			holder.textNight = (TextView) v
					.findViewById(R.id.weather_day_night_temp);
			holder.imageMorning = (ImageView) v
					.findViewById(R.id.weather_day_morning_icon);
			holder.imageNoon = (ImageView) v
					.findViewById(R.id.weather_day_noon_icon);
			holder.imageEvening = (ImageView) v
					.findViewById(R.id.weather_day_evening_icon);
			holder.imageNight = (ImageView) v
					.findViewById(R.id.weather_day_night_icon);

			v.setTag(holder);

		}
		// begin is given in seconds
		LocalDate date = new LocalDate(Long.parseLong(day.getBegin()) * 1000);
		// The title gets the prefix "Heute: " when the date is today and "Morgen: " when it is
		// tomorrow, and no prefix otherwise. The German weekday and the date in dd.MM.yyyy form
		// follow. For example, a begin that falls on tomorrow gives "Morgen: " followed by
		// tomorrow's weekday and date.
		String data = "";
		// isEqual compares calendar dates only, so the time of day inside begin does not matter.
		// Before this, the seconds value is multiplied by 1000 to get milliseconds, and parseLong
		// throws if begin is not numeric.
		if (date.isEqual(LocalDate.now())) {
			data += "Heute: ";
		} else if (date.isEqual(LocalDate.now().plusDays(1))) {
			data += "Morgen: ";
		}
		data += date.toString("EEEE, dd.MM.yyyy", Locale.GERMAN);
		holder.title.setText(data);

		// This assumes the first hour-forecast group holds at least four entries, with indices 0
		// to 3 taken as morning, noon, evening and night.
		HourForecast morning = day.getHourForecasts().get(0).getHourForecast()
				.get(0);

		// The temperature string is formatted with the first temperature entry's max first and its
		// min second.
		holder.textMorning.setText(this.inflater.getContext().getString(
				R.string.weather_text_temp, morning.getTemperature().get(0)
						.getMax(), morning.getTemperature().get(0).getMin()));
		// Appending "" turns the icon code into the String that ResourceIdentifier expects,
		// whatever type getIcon returns.
		String icon = morning.getWeatherType().get(0).getIcon() + "";
		// The morning and noon icons pass false here, while evening and night pass true.
		holder.imageMorning.setImageResource(ResourceIdentifier
				.getDrawableForWeatherIconGrey(this.inflater.getContext(), icon,
						false));

		HourForecast noon = day.getHourForecasts().get(0).getHourForecast()
				.get(1);
		holder.textNoon.setText(this.inflater.getContext().getString(
				R.string.weather_text_temp, noon.getTemperature().get(0)
						.getMax(), noon.getTemperature().get(0).getMin()));
		icon = noon.getWeatherType().get(0).getIcon() + "";
		holder.imageNoon.setImageResource(ResourceIdentifier
				.getDrawableForWeatherIconGrey(this.inflater.getContext(), icon,
						false));

		HourForecast evening = day.getHourForecasts().get(0).getHourForecast()
				.get(2);
		holder.textEvening.setText(this.inflater.getContext().getString(
				R.string.weather_text_temp, evening.getTemperature().get(0)
						.getMax(), evening.getTemperature().get(0).getMin()));
		icon = evening.getWeatherType().get(0).getIcon() + "";
		holder.imageEvening.setImageResource(ResourceIdentifier
				.getDrawableForWeatherIconGrey(this.inflater.getContext(), icon,
						true));

		HourForecast night = day.getHourForecasts().get(0).getHourForecast()
				.get(3);
		holder.textNight.setText(this.inflater.getContext().getString(
				R.string.weather_text_temp, night.getTemperature().get(0)
						.getMax(), night.getTemperature().get(0).getMin()));
		icon = night.getWeatherType().get(0).getIcon() + "";
		holder.imageNight.setImageResource(ResourceIdentifier
				.getDrawableForWeatherIconGrey(this.inflater.getContext(), icon,
						true));
		return v;
	}

	@Override
	public int getViewType() {
		// This returns the same ordinal as the other item classes, which is why getView checks the
		// tag's type before reusing a view.
		return WeatherAlertListItem.ListItemType.SINGLE_ENTRY_LIST.ENTRY.ordinal();
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	private static class WeatherDayListItemViewHolder {
		TextView title, textMorning, textNoon, textEvening, textNight;
		ImageView imageMorning, imageNoon, imageEvening, imageNight;
	}
}
