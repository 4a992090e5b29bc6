/*
 * Declares the Retrofit endpoint that fetches a Forecast asynchronously: a GET on the base path
 * with lat, lon and ts query parameters.
 */
package com.pelrivo.library.fragment.weather.weather0ld.api;

import com.pelrivo.library.fragment.weather.weather0ld.forecast.Forecast;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface WeatherAPI
{

    @GET("/")
    void getFeed(@Query("lat") Double latitude, @Query("lon") Double longitude, @Query("ts") long timestamp, Callback<Forecast> forecastCallback);
}
