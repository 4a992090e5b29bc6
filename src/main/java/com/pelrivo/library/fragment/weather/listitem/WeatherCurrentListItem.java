/*
 * Renders the header card for one city. The card shows a background and a white condition icon
 * chosen from the current weather code, plus the temperature, condition text, rain chance, wind,
 * and sunrise and sunset times, and an alert button. The short constructor passes null forecasts,
 * so getView shows the no-data view and hides the detail fields. The full constructor supplies a
 * Current and today's DailyForecast, and both are read whenever currentForecast is non-null. When
 * hasAlert is set, tapping the alert view asks the hosting MainActivity to show the warning
 * fragment with the stored alert list and city name.
 */
package com.pelrivo.library.fragment.weather.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivo.android.library.listitem.IListItem;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.DailyForecast;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.currents.Current;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.dailyForecasts.sub.Wind;
import com.pelrivo.library.util.ResourceIdentifier;
import com.pelrivo.library.util.backend.WeatherAlert;

import java.util.List;

public class WeatherCurrentListItem implements IListItem {
	/**
	 * Caches the card's child views and is stored as the inflated view's tag, so rebinding a
	 * recycled card skips the findViewById lookups.
	 */
	public static class WeatherCurrentListItemViewHolder {
		public ImageView background;
		public TextView cityName;
		public TextView currentTemperature;
		public TextView currentSituation;
		public ImageView currentSituationIcon;
		public TextView rainChance;
		public TextView wind;
		public TextView windDirection;
		public TextView sunRise;
		public TextView sunSet;
		public View alert;
	}

	private LayoutInflater inflater;
	private String cityName;
	private boolean hasAlert;
	private Current currentForecast;
	private DailyForecast todayForecast;
	private List<WeatherAlert> alert;
	private int data;

	public WeatherCurrentListItem(LayoutInflater inflater, String cityName,
			boolean hasAlert, List<WeatherAlert> weatherAlerts) {
		// Delegates with null current and daily forecasts and data 0, which produces the no-data
		// layout.
		this(inflater, cityName, null, null, hasAlert, weatherAlerts, 0);
	}

	public WeatherCurrentListItem(LayoutInflater inflater, String cityName,
			Current currentForecast, DailyForecast todayForecast,
			boolean hasAlert, List<WeatherAlert> weatherAlerts, int data) {
		this.inflater = inflater;
		this.cityName = cityName;

		this.currentForecast = currentForecast;
		this.todayForecast = todayForecast;
		this.alert = weatherAlerts;
		this.hasAlert = hasAlert;
		this.data = data;
	}

	@Override
	public View getView(View convertView, int position) {
		View v = convertView;

		WeatherCurrentListItemViewHolder holder;
		// The view type is shared with the other item classes, so the tag's type is checked before
		// a recycled view is reused.
		if (v != null && v.getTag() instanceof WeatherCurrentListItemViewHolder) {
			holder = (WeatherCurrentListItemViewHolder) v.getTag();
		} else {
			v = this.inflater.inflate(
					R.layout.fragment_tab_weather_current_listitem, null);
			holder = new WeatherCurrentListItemViewHolder();

			holder.background = (ImageView) v
					.findViewById(R.id.weather_current_city_background);
			holder.cityName = (TextView) v
					.findViewById(R.id.weather_current_city_name);
			holder.currentTemperature = (TextView) v
					.findViewById(R.id.weather_current_temp);
			holder.currentSituation = (TextView) v
					.findViewById(R.id.weather_current_situation);
			holder.currentSituationIcon = (ImageView) v
					.findViewById(R.id.weather_current_situation_icon);
			holder.rainChance = (TextView) v
					.findViewById(R.id.weather_current_rain_chance);
			holder.wind = (TextView) v.findViewById(R.id.weather_current_wind);
			holder.windDirection = (TextView) v
					.findViewById(R.id.weather_wind_direction);
			holder.sunRise = (TextView) v
					.findViewById(R.id.weather_current_sunrise);
			holder.sunSet = (TextView) v
					.findViewById(R.id.weather_current_sunset);
			holder.alert = v.findViewById(R.id.alert);

			v.setTag(holder);
		}

		holder.cityName.setText(this.cityName);

		// todayForecast and the first entry of its wind list are dereferenced without checks, so a
		// caller passing a non-null Current must also pass a DailyForecast that has wind data.
		if (this.currentForecast != null) {
			// The no-data view is not cached in the holder and is looked up on each bind.
			v.findViewById(R.id.weather_current_no_data).setVisibility(
					View.GONE);
			// These fields are made visible again because a recycled card may have been bound
			// earlier in the no-data state, which hides them.
			holder.rainChance.setVisibility(View.VISIBLE);
			holder.wind.setVisibility(View.VISIBLE);
			holder.windDirection.setVisibility(View.VISIBLE);
			holder.sunRise.setVisibility(View.VISIBLE);
			holder.sunSet.setVisibility(View.VISIBLE);

			// The same code string selects both the background image and the white situation icon.
			String iconCode = this.currentForecast.getCode() + "";

			int imageBackground = ResourceIdentifier
					.getDrawableForWeatherBackground(this.inflater.getContext(),
							iconCode);

			holder.background.setImageResource(imageBackground);

			holder.currentTemperature.setText(this.inflater.getContext()
					.getString(
							R.string.weather_text_temp_single,
							String.valueOf(this.currentForecast
									.getTemperature().intValue())));

			holder.currentSituation.setText(this.currentForecast
					.getCurrentConditionWithTime());

			int iconSituation = ResourceIdentifier
					.getDrawableForWeatherIconWhite(this.inflater.getContext(),
							iconCode);

			holder.currentSituationIcon.setImageResource(iconSituation);
			holder.rainChance.setText(this.inflater.getContext().getString(
					R.string.weather_text_rain_chance,
					this.todayForecast.getChanceOfRain()));
			holder.windDirection.setText(this.todayForecast.getWind().get(0)
					.getText());
			// The wind's icon is used as a resource id for the left drawable, and 0 is passed for
			// the other three sides to leave them empty.
			holder.windDirection.setCompoundDrawablesWithIntrinsicBounds(this.todayForecast
					.getWind().get(0).getIcon(), 0, 0, 0);
			holder.wind.setText(this.inflater.getContext().getString(
					R.string.weather_text_wind,
					this.todayForecast.getWind().get(0).getSpeed()));

			// The string " Uhr" is appended to the raw value, so a sunrise of 06:45 is displayed
			// as "06:45 Uhr".
			holder.sunRise.setText(this.currentForecast.getSunrise() + " Uhr");
			holder.sunSet.setText(this.currentForecast.getSunset() + " Uhr");
		} else {
			v.findViewById(R.id.weather_current_no_data).setVisibility(
					View.VISIBLE);
			holder.rainChance.setVisibility(View.GONE);
			holder.wind.setVisibility(View.GONE);
			holder.windDirection.setVisibility(View.GONE);
			holder.sunRise.setVisibility(View.GONE);
			holder.sunSet.setVisibility(View.GONE);

		}

		if (this.hasAlert) {
			holder.alert.setVisibility(View.VISIBLE);

			holder.alert.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// If the inflater's context is not a MainActivity, the tap does nothing.
					if (WeatherCurrentListItem.this.inflater.getContext() instanceof MainActivity) {
						((MainActivity) WeatherCurrentListItem.this.inflater
								.getContext()).showWarningFragment(
								WeatherCurrentListItem.this.alert,
								WeatherCurrentListItem.this.cityName);
					}

				}
			});
		} else {

			// INVISIBLE keeps the alert view's space in the layout. Clearing the listener stops a
			// recycled card from opening another city's warnings.
			holder.alert.setVisibility(View.INVISIBLE);
			holder.alert.setOnClickListener(null);
		}

		return v;
	}

	@Override
	public int getViewType() {
		// This returns the same single-entry ordinal as the other item classes.
		return WeatherAlertListItem.ListItemType.SINGLE_ENTRY_LIST.ENTRY.ordinal();
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

}
