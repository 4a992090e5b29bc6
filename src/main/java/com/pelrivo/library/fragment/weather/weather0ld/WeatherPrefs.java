/*
 * Keeps the saved weather cities and cached forecasts in the private SharedPreferences of the
 * passed Activity, so reads must use the same Activity class as writes. Saved cities are Gson JSON
 * strings joined by a separator under one key. saveCity keeps a current-location city only at the
 * front, and every city change is committed and then pushed to BreakingPush as the "loc" setting.
 * Forecasts are cached as JSON per city id. getForecast serves that cache and, when it is empty or
 * a refresh is forced, fetches through RequestWeather, adds backend weather alerts, caches the
 * result and calls back.
 */
package com.pelrivo.library.fragment.weather.weather0ld;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.library.fragment.weather.weather0ld.dataHolder.WeatherCity;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.Forecast;
import com.pelrivo.library.util.backend.BackendRequests;
import com.pelrivo.library.util.backend.WeatherAlert;
import com.pelrivo.library.util.backend.WeatherAlertResponse;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WeatherPrefs {


	private static final String TAG = WeatherPrefs.class.getSimpleName();
	/**
	 * Prefix of the per-city forecast key; the city id is appended, so id 7 gives "CITY7".
	 */
	private static final String PREF_KEY_CITY_FORECAST = "CITY";
	private static final String PREF_KEY_CURRENT_CITIES = "CURRENT";
	private static final String PREF_KEY_SAVED_CITIES = "CITIES";
	private static final int LOCATION_PERMISSION_REQUEST = 993;
	/**
	 * Separator placed between city JSON entries when the list is joined and split.
	 */
	private static final String SECRET_SPLITTING_STRING = "\u201a_\u201a";

	@SuppressLint("ApplySharedPref")
	static void clearForecasts(Activity activity) {
		List<WeatherCity> cachedCities = getSavedCities(activity);
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		for (WeatherCity city : cachedCities) {
			editor.putString(PREF_KEY_CITY_FORECAST + city.getId(), "");
		}
		// commit writes synchronously, which the SuppressLint annotation accepts.
		editor.commit();
	}

	@SuppressLint("ApplySharedPref")
	public static void deleteCity(Activity activity, WeatherCity city) {
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		Gson gson = new Gson();

		// An unset key yields "", which TextUtils.split turns into an empty array, so the list
		// starts empty.
		List<String> cachedCities = new ArrayList<>(Arrays.asList(TextUtils.split(preferences.getString(PREF_KEY_SAVED_CITIES, ""), SECRET_SPLITTING_STRING)));

		for (Iterator<String> iterator = cachedCities.iterator(); iterator.hasNext(); ) {
			String cachedCity = iterator.next();
			WeatherCity originalCity = gson.fromJson(cachedCity, WeatherCity.class);

			// Uses WeatherCity.equals; every matching entry is removed, not just the first.
			if (city.equals(originalCity)) {
				iterator.remove();
			}
		}

		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(PREF_KEY_SAVED_CITIES, TextUtils.join(SECRET_SPLITTING_STRING, cachedCities.toArray(new String[cachedCities.size()])));
		editor.commit();
		// Runs after the commit because it rereads the saved list to build the server update.
		sendUpdateToServer(activity);
	}

	/**
	 * Every call from getForecast passes true; a failed fetch shows up only as a null forecast.
	 */
	public interface forecastCallback {
		void onForecast(Forecast forecast, boolean success);
	}

	/**
	 * Same as the four-argument version with no forced refresh.
	 */
	public static void getForecast(final Activity activity, final WeatherCity city, forecastCallback callback) {
		getForecast(activity, city, false, callback);
	}

	public static ArrayList<WeatherCity> getSavedCities(Activity activity) {
		SharedPreferences mPrefs = activity.getPreferences(Context.MODE_PRIVATE);
		Gson gson = new Gson();
		List<String> stringList = new ArrayList<>(Arrays.asList(TextUtils.split(mPrefs.getString(PREF_KEY_SAVED_CITIES, ""), SECRET_SPLITTING_STRING)));
		ArrayList<WeatherCity> cities = new ArrayList<>();
		for (String cachedCity : stringList) {
			// Keeps the stored order, so a current-location city comes first when present.
			cities.add(gson.fromJson(cachedCity, WeatherCity.class));
		}

		return cities;
	}

	@SuppressLint("ApplySharedPref")
	public static void saveCity(Activity activity, WeatherCity city) {
		SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
		Gson gson = new Gson();

		List<String> cachedCities = new ArrayList<>(Arrays.asList(TextUtils.split(preferences.getString(PREF_KEY_SAVED_CITIES, ""), SECRET_SPLITTING_STRING)));

		if (city.isCurrent()) {
			// Example: with [current A, B], saving current C gives [C, B]; with [B], it gives [C,
			// B].
			if (cachedCities.size() > 0 && gson.fromJson(cachedCities.get(0), WeatherCity.class).isCurrent()) {
				cachedCities.remove(0);
			}
			cachedCities.add(0, gson.toJson(city));
		} else {
			for (String cachedCity : cachedCities) {
				WeatherCity originalCity = gson.fromJson(cachedCity, WeatherCity.class);
				// A non-current city already saved ends the method with nothing written and no
				// server update.
				if (city.equals(originalCity))
					return;
			}
			cachedCities.add(gson.toJson(city));
		}
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(PREF_KEY_SAVED_CITIES, TextUtils.join(SECRET_SPLITTING_STRING, cachedCities.toArray(new String[cachedCities.size()])));
		editor.commit();
		sendUpdateToServer(activity);
	}

	/**
	 * The forecast is cached before the callback, so the next unforced getForecast for this city
	 * returns it without a request.
	 */
	private static void sendForecastToCallback(SharedPreferences mPrefs, WeatherCity city, Forecast forecast, forecastCallback callback) {
		SharedPreferences.Editor ed = mPrefs.edit();
		Gson gson = new Gson();
		ed.putString(PREF_KEY_CITY_FORECAST + city.getId(), gson.toJson(forecast));
		ed.commit();
		callback.onForecast(forecast, true);
	}

	private static void sendUpdateToServer(Activity activity) {
		List<WeatherCity> cities = getSavedCities(activity);
		StringBuilder cityStringBuilder = new StringBuilder();
		// Example: with [current (1,2), B (3,4), C (5,6)] the result is "3,4;5,6", latitude first.
		// A list holding only the current city gives "".
		for (int i = 0; i < cities.size(); i++) {
			// Skip the current location when it is stored first
			if (!(i == 0 && cities.get(i).isCurrent())) {
				cityStringBuilder.append(cities.get(i).getLatitude()).append(",").append(cities.get(i).getLongitude()).append(i < (cities.size() - 1) ? ";" : "");
			}
		}
		// Sets the "loc" configuration to the newly built string.
		BreakingPush.getInstance().addConfiguration("loc", cityStringBuilder.toString());
	}

	@SuppressLint("ApplySharedPref")
	public static void getForecast(final Activity activity, final WeatherCity city, boolean forceToupdate, final forecastCallback callback) {
		final SharedPreferences mPrefs = activity.getPreferences(Context.MODE_PRIVATE);

		Gson gson = new Gson();

		String forecastString = mPrefs.getString(PREF_KEY_CITY_FORECAST + city.getId(), "");

		// A cached forecast is handed over at once, while the caller still shows this city (an
		// answer that lands late may reach a row rebound to another city); without forceToupdate
		// that is all, else a network request follows.
		if (!forecastString.isEmpty()) {
			callback.onForecast(gson.fromJson(forecastString, Forecast.class), true);
			if (!forceToupdate) {
				return;
			}
		}
		// RequestWeather takes longitude before latitude.
		RequestWeather.getWeather(activity, city.getLongitude(), city.getLatitude(), new Callback<Forecast>() {
			@Override
			public void success(final Forecast forecast, Response response) {
				try {
					Log.v(TAG, "getWeather - success with url : " + response.getUrl());

					BackendRequests.getWeatherAlerts(city.getLatitude() + "," + city.getLongitude(), new Callback<WeatherAlertResponse>() {
						@Override
						public void success(WeatherAlertResponse alertResponse, Response alertResponseMeta) {
							Log.v(TAG, "getWeatherAlerts - success with url : " + alertResponseMeta.getUrl());

							// A null response counts as no alerts. The whole array is attached
							// only when the first alert has a severity.
							WeatherAlert[] alerts = alertResponse != null ? alertResponse.data : new WeatherAlert[0];
							if (alerts.length > 0)
							{
								if (alerts[0].severity != null) {
									forecast.setAlert(Arrays.asList(alerts));
								}
							}
							sendForecastToCallback(mPrefs, city, forecast, callback);
						}

						@Override
						public void failure(RetrofitError error) {
							Log.e(TAG, "getWeatherAlerts - failure with exception : " + error.getMessage());
							// An alert failure still caches and delivers the forecast, just
							// without alerts.
							sendForecastToCallback(mPrefs, city, forecast, callback);
						}
					});
				} catch (Exception exception) {
					// An exception while starting the alert request delivers null, and nothing is
					// cached.
					callback.onForecast(null, true);
					Log.e(TAG, "getWeather - success with forecast : " + forecast + " exception : " + exception.getMessage());
				}
			}

			@SuppressLint("MissingPermission")
			@Override
			public void failure(RetrofitError error) {
				// The cache is left as it was; after a forced refresh the caller may receive the
				// cached forecast first and then this null.
				callback.onForecast(null, true);
				Log.e(TAG, "getWeather - failure with error : " + ((error == null || StringUtils.isEmpty(error.getMessage()) ? "null" : error.getMessage())));
			}
		});
	}

}
