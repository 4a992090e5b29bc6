/*
 * Renders one forecast day as a list row: a date title plus temperature text and an icon for four
 * slots, taken from the first four hour forecasts of the day's first hour-forecast group. getView
 * reuses a recycled row whose tag holds the view holder. Otherwise it inflates the layout and
 * keeps the child views in a holder set as the tag. A null day gives a row with a fixed title and
 * blank slots.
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

public class WeatherDayListItem
	implements IListItem {

	private LayoutInflater inflater;
	/**
	 * May be null when built with the one-argument constructor; getView then draws the placeholder
	 * row.
	 */
	private DailyForecast day;

	public WeatherDayListItem(LayoutInflater inflater, DailyForecast day) {
		this.inflater = inflater;
		this.day = day;
	}

	public WeatherDayListItem(LayoutInflater inflater) {
		this(inflater, null);
	}

	@Override
	public boolean isEnabled() {
		// Every row of this type is reported as enabled.
		return true;
	}

	@Override
	public View getView(View convertView, int position) {
		WeatherDayListItemViewHolder holder;

		// The instanceof check also rejects a recycled view tagged by another item type, so the
		// cast in the else branch cannot fail.
		if (convertView == null || !(convertView.getTag() instanceof WeatherDayListItemViewHolder)) {
			convertView = inflater.inflate(R.layout.fragment_tab_weather_day_listitem, null);
			holder = new WeatherDayListItemViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.weather_day_title);
			holder.textMorning = (TextView) convertView.findViewById(R.id.weather_day_morning_temp);
			holder.textNoon = (TextView) convertView.findViewById(R.id.weather_day_noon_temp);
			holder.textEvening = (TextView) convertView.findViewById(R.id.weather_day_evening_temp);
			holder.textNight = (TextView) convertView.findViewById(R.id.weather_day_night_temp);
			holder.imageMorning = (ImageView) convertView.findViewById(R.id.weather_day_morning_icon);
			holder.imageNoon = (ImageView) convertView.findViewById(R.id.weather_day_noon_icon);
			holder.imageEvening = (ImageView) convertView.findViewById(R.id.weather_day_evening_icon);
			holder.imageNight = (ImageView) convertView.findViewById(R.id.weather_day_night_icon);
			// Storing the holder as the tag lets later calls with this view skip the findViewById
			// lookups.
			convertView.setTag(holder);
		} else {
			holder = ((WeatherDayListItemViewHolder) convertView.getTag());
		}
		if (this.day != null) {
			// getBegin() must be a numeric string. It is scaled by 1000 before being passed to LocalDate,
			// e.g. "1700000000" becomes 1700000000000. A non-numeric value throws
			// NumberFormatException.
			LocalDate dateForTitle = new LocalDate(Long.parseLong(this.day.getBegin())  * 1000);

			String title = "";

			// LocalDate.now() uses the default time zone. A day equal to today gets the "Heute: "
			// prefix, the following day gets "Morgen: ", and any other date gets no prefix.
			if (dateForTitle.isEqual(LocalDate.now())) {
				title += "Heute: ";
			} else if (dateForTitle.isEqual(LocalDate.now().plusDays(1))) {
				title += "Morgen: ";
			}


			// Appends the full weekday name in German, then the day and month as two digits each
			// and a four-digit year, separated by dots.
			title += dateForTitle.toString("EEEE, dd.MM.yyyy", java.util.Locale.GERMAN);

			holder.title.setText(title);

			// Requires at least one hour-forecast group holding at least four entries; indices 0
			// to 3 fill the morning, noon, evening and night slots, otherwise get throws
			// IndexOutOfBoundsException. Only the first temperature and first weather type of each
			// entry are read.
			HourForecast hourForecast = this.day.getHourForecasts().get(0).getHourForecast().get(0);
			// The format string gets the maximum first and the minimum second.
			holder.textMorning.setText(inflater.getContext().getString(R.string.weather_text_temp,
				hourForecast.getTemperature().get(0).getMax(),
				hourForecast.getTemperature().get(0).getMin()));
			// Appending "" turns the icon value into a string whatever its type, as the resource
			// lookup expects.
			String icon_morning_hour = hourForecast.getWeatherType().get(0).getIcon() + "";
			// The last argument is false for the morning and noon slots and true for the evening
			// and night slots.
			holder.imageMorning.setImageResource(ResourceIdentifier.getDrawableForWeatherIconGrey(inflater.getContext(), icon_morning_hour, false));

			HourForecast hourForecastNoon = this.day.getHourForecasts().get(0).getHourForecast().get(1);
			holder.textNoon.setText(inflater.getContext().getString(R.string.weather_text_temp,
				hourForecastNoon.getTemperature().get(0).getMax(), hourForecastNoon.getTemperature().get(0).getMin()));
			String icon_noon_hour = hourForecastNoon.getWeatherType().get(0).getIcon() + "";
			holder.imageNoon.setImageResource(ResourceIdentifier.getDrawableForWeatherIconGrey(inflater.getContext(), icon_noon_hour, false));

			HourForecast hourForecastEvening = this.day.getHourForecasts().get(0).getHourForecast().get(2);
			holder.textEvening.setText(inflater.getContext().getString(R.string.weather_text_temp,
				hourForecastEvening.getTemperature().get(0).getMax(),
				hourForecastEvening.getTemperature().get(0).getMin()));
			String icon_evening_hour = hourForecastEvening.getWeatherType().get(0).getIcon() + "";
			holder.imageEvening.setImageResource(ResourceIdentifier.getDrawableForWeatherIconGrey(inflater.getContext(), icon_evening_hour, true));

			HourForecast hourForecastNight = this.day.getHourForecasts().get(0).getHourForecast().get(3);
			holder.textNight.setText(inflater.getContext().getString(R.string.weather_text_temp,
				hourForecastNight.getTemperature().get(0).getMax(),
				hourForecastNight.getTemperature().get(0).getMin()));
			String icon_night_hour = hourForecastNight.getWeatherType().get(0).getIcon() + "";
			holder.imageNight.setImageResource(ResourceIdentifier.getDrawableForWeatherIconGrey(inflater.getContext(), icon_night_hour, true));
		} else {
			// Only the title is set here. Temperatures and icons a recycled row showed before are
			// cleared.
			holder.title.setText("Heute: ");
			holder.textMorning.setText("");
			holder.textNoon.setText("");
			holder.textEvening.setText("");
			holder.textNight.setText("");
			holder.imageMorning.setImageDrawable(null);
			holder.imageNoon.setImageDrawable(null);
			holder.imageEvening.setImageDrawable(null);
			holder.imageNight.setImageDrawable(null);
		}
		return convertView;
	}

	@Override
	public int getViewType() {
		// Returns the ENTRY ordinal of WeatherAlertListItem's single-entry list type, so the
		// adapter treats this row as that view type.
		return WeatherAlertListItem.ListItemType.SINGLE_ENTRY_LIST.ENTRY.ordinal();
	}

	/**
	 * Holds the row's child views so a recycled row can be rebound without searching the layout
	 * again.
	 */
	private static class WeatherDayListItemViewHolder {
		TextView title;
		TextView textMorning;
		TextView textNoon;
		TextView textEvening;
		TextView textNight;
		ImageView imageMorning;
		ImageView imageNoon;
		ImageView imageEvening;
		ImageView imageNight;
	}
}
