package com.pelrivo.library.fragment.weather.weather0ld;

import android.content.Context;
import android.util.Log;

import com.jakewharton.retrofit.Ok3Client;

import com.pelrivo.android.library.data.ConfigDataObject;
import com.pelrivo.library.Application;
import com.pelrivo.library.fragment.weather.weather0ld.api.WeatherAPI;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.Forecast;
import com.pelrivo.library.util.Internet;

import org.apache.commons.lang3.StringUtils;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.converter.SimpleXMLConverter;

/**
 * This class is responsible for making a web request from the configured weather endpoint to retrieve the
 * requested forecast.
 */
public class RequestWeather {
	private static final long REQ_TIMEOUT_SECONDS = 300;
	private static String API = "http://mobile.radio.example/common/php/nocache/weather/Xweather.php";

	private final static String TAG = RequestWeather.class.getSimpleName();

	/**
	 * This method will create a retrofit request and call the callback when a result is retrieved.
	 *
	 * @param context   The current context of the activity
	 * @param longitude The requested longitude of the location
	 * @param latitude  The requested latitude of the location
	 * @param callback  the callback to pass the result to
	 */
	static void getWeather(final Context context, Double longitude, Double latitude, final Callback<Forecast> callback) {
		// Missing coordinates fall back to fixed defaults rather than failing the request.
		if (longitude == null) longitude = 8.40;
		if (latitude == null) latitude = 49.01;
		if (!Internet.check(context)) {
			// Passes a null error. Callers must handle failure(null), as WeatherPrefs does.
			callback.failure(null);
		} else {

			ConfigDataObject weatherURL = Application.getDataManager().getFirstData("config", "config_weatherurl", null, ConfigDataObject.class);
			if (weatherURL != null) {
				// The override is stored in the static field, so it stays in effect for later
				// calls even if the config entry disappears.
				API = weatherURL.getK2();
			}


			String proxyHost = System.getProperty("http.proxyHost");
			Integer proxyPort = 0;
			try {
				// A missing or non-numeric port throws and is treated as 0, which means no proxy.
				proxyPort = Integer.valueOf(System.getProperty("http.proxyPort"));
			} catch (Exception e) {
				proxyPort = 0;
			}

			OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
			// The proxy is set only when the host is not empty and the port is positive.
			if (StringUtils.isNotEmpty(proxyHost) && proxyPort != null && proxyPort > 0) {
				okHttpBuilder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort)));
				Log.i(TAG, "Proxy found - Set Proxy in HTTPClient");
			} else {
				Log.i(TAG, "NO Proxy found");
			}

			// Connect, read and write each get 300 seconds, i.e. five minutes apiece.
			okHttpBuilder.readTimeout(REQ_TIMEOUT_SECONDS, TimeUnit.SECONDS).connectTimeout(REQ_TIMEOUT_SECONDS, TimeUnit.SECONDS).writeTimeout(REQ_TIMEOUT_SECONDS, TimeUnit.SECONDS);


			final RestAdapter restAdapter = new RestAdapter.Builder().setClient(new Ok3Client(okHttpBuilder.build())).setConverter(new SimpleXMLConverter()).setEndpoint(API).build();


			final WeatherAPI weatherApi = restAdapter.create(WeatherAPI.class);

			restAdapter.setLogLevel(RestAdapter.LogLevel.BASIC);

			// English symbols force '.' as the decimal separator. Under a locale using ',' the
			// text would not parse back with Double.parseDouble. The pattern rounds to at most
			// three decimals, e.g. 8.40123 becomes "8.401".
			DecimalFormat df = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.ENGLISH));
			String latitudeString = df.format(latitude);
			String longitudeString = df.format(longitude);
			try {
				latitude = Double.parseDouble(latitudeString);
				longitude = Double.parseDouble(longitudeString);
			} catch (NumberFormatException err) {
				err.printStackTrace();
			}

			weatherApi.getFeed(latitude, longitude, System.currentTimeMillis(), callback);
		}
	}
}
