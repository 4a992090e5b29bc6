/*
 * Shows one saved city as a row. Its name, current temperature, condition icon and alert marker
 * arrive asynchronously from WeatherPrefs.getForecast. getView first resets a reused or new row to
 * a loading state. It then requests the forecast with a callback that fills the row in. The
 * holder's owner field records which item bound the view last, so a callback for a row that has
 * since been rebound is dropped. Any exception inside the callback falls back to the stored city
 * name and the no-forecast text.
 */
package com.pelrivo.library.fragment.weather.listitem;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrivo.android.library.listitem.IListItem;
import com.pelrivo.library.R;
import com.pelrivo.library.fragment.weather.weather0ld.WeatherPrefs;
import com.pelrivo.library.fragment.weather.weather0ld.dataHolder.WeatherCity;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.Forecast;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.currents.Current;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.currents.Currents;
import com.pelrivo.library.util.ResourceIdentifier;

public class WeatherCityListItem implements IListItem {
	private Activity activity;
	private WeatherCity weatherCity;
	private static String TAG = "WeatherCityListItem";
	/**
	 * Holder of the view this item bound most recently. The callback reads this field rather than
	 * a local, so it always sees the current holder.
	 */
	private WeatherCityListItemViewHolder viewHolder;

	public WeatherCityListItem(Activity activity, final WeatherCity weatherCity) {
		this.activity = activity;
		this.weatherCity = weatherCity;
	}

	@Override
	public View getView(View convertView, int position) {
		View v = convertView;
		// All item classes share one view type, so the instanceof test keeps a recycled view with
		// another class's holder from being reused here.
		if (v != null && v.getTag() instanceof WeatherCityListItemViewHolder) {
			this.viewHolder = (WeatherCityListItemViewHolder) v.getTag();
		} else {
			v = this.activity.getLayoutInflater().inflate(
					R.layout.listitem_weather_city, null, false);
			this.viewHolder = new WeatherCityListItemViewHolder();

			this.viewHolder.name = (TextView) v
					.findViewById(R.id.weather_city_name);
			this.viewHolder.iconBox = (RelativeLayout) v
					.findViewById(R.id.weather_city_icon_box);
			this.viewHolder.temp = (TextView) v
					.findViewById(R.id.weather_city_temp);
			this.viewHolder.noForeCast = (TextView) v
					.findViewById(R.id.weather_city_no_forecast);
			this.viewHolder.icon = (ImageView) v
					.findViewById(R.id.weather_city_icon);
			this.viewHolder.alert = (ImageView) v
					.findViewById(R.id.weather_city_alert);
			this.viewHolder.progress = (ProgressBar) v
					.findViewById(R.id.weather_city_temp_progress);

			v.setTag(this.viewHolder);
		}

		// The owner must be set before the request, because the callback compares it to this item
		// to decide whether the row still belongs to it.
		this.viewHolder.owner = this;
		// The row is reset to a loading state: name, compound drawable, icon and temperature are
		// cleared, the progress bar is shown, and the details are hidden. Without this, a recycled
		// row would show the previous city's data until the callback runs.
		this.viewHolder.name.setText("");
		this.viewHolder.name.setCompoundDrawables(null, null, null, null);

		// Resource id 0 clears the image.
		this.viewHolder.icon.setImageResource(0);

		this.viewHolder.temp.setText("");
		this.viewHolder.progress.setVisibility(View.VISIBLE);
		this.viewHolder.alert.setVisibility(View.GONE);

		this.viewHolder.iconBox.setVisibility(View.GONE);
		this.viewHolder.temp.setVisibility(View.GONE);
		this.viewHolder.noForeCast.setVisibility(View.GONE);

		// The callback has a firstCallback flag, so it may run more than once for one request;
		// only the first run hides the progress bar.
		WeatherPrefs.getForecast(this.activity, this.weatherCity, true,
				new WeatherPrefs.forecastCallback() {

					@Override
					public void onForecast(Forecast forecast,
							boolean firstCallback) {
						try {
							// The view may since have been rebound to another city.
							if (WeatherCityListItem.this.viewHolder.owner != WeatherCityListItem.this) {
								return;
							}
							if (firstCallback) {
								WeatherCityListItem.this.viewHolder.progress
										.setVisibility(View.GONE);
							}

							if (forecast != null) {

								WeatherCityListItem.this.viewHolder.iconBox
										.setVisibility(View.VISIBLE);
								WeatherCityListItem.this.viewHolder.temp
										.setVisibility(View.VISIBLE);

								// For the city that reports isCurrent(), the search_gps drawable
								// is placed to the right of the name.
								if (WeatherCityListItem.this.weatherCity != null
										&& WeatherCityListItem.this.weatherCity
												.isCurrent()) {
									WeatherCityListItem.this.viewHolder.name
											.setCompoundDrawablesWithIntrinsicBounds(
													null,
													null,
													WeatherCityListItem.this.activity
															.getResources()
															.getDrawable(
																	R.drawable.search_gps),
													null);
								}

								if (forecast.hasAlert()) {
									WeatherCityListItem.this.viewHolder.alert
											.setVisibility(View.VISIBLE);
								}

								WeatherCityListItem.this.viewHolder.name
										.setText(forecast.getName());

								// The forecast's first currents entry is cast to Currents, and its
								// first Current is taken. A missing entry or a wrong type throws
								// here and is handled by the catch block below.
								Current current = ((Currents) forecast
										.getCurrents().get(0)).getCurrent()
										.get(0);

								// intValue drops any fraction of the temperature, so for example
								// 7.8 is shown as 7.
								String tempText = String.valueOf(current
										.getTemperature().intValue());

								String iconCode = current.getCode() + "";

								Log.v(WeatherCityListItem.TAG,
										"getForecast - success tempText : "
												+ tempText + " iconCode : "
												+ iconCode);

								int icon = ResourceIdentifier
										.getDrawableForWeatherIconGrey(
												WeatherCityListItem.this.activity,
												iconCode);
								// An icon id of 0 means no drawable matched the code. In that case
								// both the icon and the temperature text stay blank, even though
								// their views are visible.
								if (icon != 0) {
									WeatherCityListItem.this.viewHolder.icon
											.setImageResource(icon);

									WeatherCityListItem.this.viewHolder.temp
											.setText(WeatherCityListItem.this.activity
													.getString(
															R.string.weather_text_temp_single,
															tempText));
								}
							} else {
								WeatherCityListItem.this.viewHolder.noForeCast
										.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							// After a failure, the row shows the stored city name, or keeps the
							// blank name when weatherCity is null, and switches to the no-forecast
							// text.
							Log.e(WeatherCityListItem.TAG,
									"getForecast - success with exception : "
											+ e.getMessage());
							if (WeatherCityListItem.this.weatherCity != null) {
								WeatherCityListItem.this.viewHolder.name
										.setText(WeatherCityListItem.this.weatherCity
												.getName());
							}
							WeatherCityListItem.this.viewHolder.iconBox
									.setVisibility(View.GONE);
							WeatherCityListItem.this.viewHolder.temp
									.setVisibility(View.GONE);
							WeatherCityListItem.this.viewHolder.noForeCast
									.setVisibility(View.VISIBLE);
						}
					}
				});

		return v;
	}

	@Override
	public int getViewType() {
		// This shares the single-entry view type with the other item classes.
		return WeatherAlertListItem.ListItemType.SINGLE_ENTRY_LIST.ENTRY.ordinal();
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	private static class WeatherCityListItemViewHolder {
		TextView name, temp, noForeCast;
		RelativeLayout iconBox;
		ImageView icon, alert;
		ProgressBar progress;
		/**
		 * Identity of the item that bound this view last; it is compared by reference in the
		 * callback.
		 */
		Object owner;
	}
}
