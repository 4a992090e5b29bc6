/*
 * Declares the Retrofit endpoints the app calls: a gallery query and a weather-alert query by GET,
 * and three form-encoded POSTs for story subscription and article state. Every path is the root
 * "/", so the endpoint set on the RestAdapter decides which service is reached. Results arrive
 * asynchronously through the Callback parameter.
 */
package com.pelrivo.library.util.backend;

import com.pelrivo.library.console.ArticleStateResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface BackendInterface {

    // Main Data Queries:
    @GET("/")
    void getGallery(@Query("aid") String id, Callback<GalleryResponse> response);

    @GET("/")
    void getWeatherAlerts(@Query("loc") String koordinaten, @Query("list") String list, Callback<WeatherAlertResponse> response);

    @FormUrlEncoded
    @POST("/")
    void subscribeStory(@Field("dk") String dk, @Field("storyId") String storyId, Callback<BackendResponse> response);

    @FormUrlEncoded
    @POST("/")
    void unsubscribeStory(@Field("dk") String dk, @Field("storyId") String storyId, Callback<BackendResponse> response);

    @FormUrlEncoded
    @POST("/")
    void sendArticleState(@Field("dk") String dk, @Field("aid") String aid, @Field("state") String state, Callback<ArticleStateResponse> response);


}
