/*
 * Retrofit endpoint that posts a channel update as form fields to "channels", under the base
 * address that ConsoleManager builds.
 */
package com.pelrivo.breakingpush.console;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ConsoleChannelUpdateInterface {
    @FormUrlEncoded
    @POST("channels")
    Call<ConsoleResponse> update(@FieldMap Map<String, String> params);
}
