/*
 * Issues the app's backend calls through Retrofit and builds a new RestAdapter for each request.
 * getBaseURL picks the endpoint for each kind of request. A URL stored in the "config" data under
 * that kind's key wins when it is non-empty; otherwise a fallback string resource is used. Every
 * adapter adds a Keep-Alive Connection header. Article state is the only call that is resent: a
 * transport failure, a null body or a negative error schedules another send after SEND_STATE_DELAY
 * milliseconds, and that resend goes through the same path again. Subscription results are only
 * logged.
 */
package com.pelrivo.library.util.backend;

import android.os.Handler;
import android.util.Log;

import com.pelrivo.android.library.data.ConfigDataObject;
import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.console.ArticleStateResponse;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BackendRequests {

    private static final String TAG = BackendRequests.class.getSimpleName();
    /**
     * Milliseconds between a failed article-state send and its resend.
     */
    public static final int SEND_STATE_DELAY = 500;

    /**
     * One value per backend service; getBaseURL maps each one to its own config key and fallback
     * URL.
     */
    private enum ConfigURL {
        // Main Data Queries:
        BASE,
        GALLERY,
        ARTICLESTATE,
        SUBSCRIBE,
        UNSUBSCRIBE,
        STORMALERT
    }

    /**
     * get the backend URL
     * @param url specifies which url is wanted (to get separate urls for different requests)
     * @return the backend url
     */
    private static String getBaseURL(ConfigURL url) {
        // BASE and the default case keep the "config_baseurl" key, and every other case replaces
        // it; each branch assigns fallback_URL.
        String URL_reference = "config_baseurl", fallback_URL;
        switch (url) {
            case BASE :
                fallback_URL = Application.getInstance().getString(R.string.fallback_data_url);
                break;
            case GALLERY:
                URL_reference = "galleryurl";
                fallback_URL = Application.getInstance().getString(R.string.fallback_gallery_url);
                break;
            case SUBSCRIBE :
                URL_reference = "subscribeurl";
                fallback_URL = Application.getInstance().getString(R.string.fallback_subscribe_url);
                break;
            case UNSUBSCRIBE :
                URL_reference = "unsubscribeurl";
                fallback_URL = Application.getInstance().getString(R.string.fallback_unsubscribe_url);
                break;
            case ARTICLESTATE :
                URL_reference = "articlestateurl";
                fallback_URL = Application.getInstance().getString(R.string.fallback_articlestate_url);
                break;
            case STORMALERT :
                URL_reference = "stormalerturl";
                fallback_URL = Application.getInstance().getString(R.string.fallback_stormalert_url);
                break;
            default:
                fallback_URL = Application.getInstance().getString(R.string.fallback_data_url);
                break;
        }
        // Logs the fallback URL even when a configured URL is returned below.
        Log.d(TAG, "ConsoleURL = " + fallback_URL);
        // Example: for GALLERY this reads the "galleryurl" config entry. A non-empty k2 value
        // becomes the endpoint; otherwise the fallback gallery resource does.
        ConfigDataObject data = Application.getDataManager().getFirstData("config", URL_reference, null, ConfigDataObject.class);

        if(data != null && StringUtils.isNotEmpty(data.getK2())) {
            return data.getK2();
        }
        return fallback_URL;
    }

    /**
     * get gallery data
     * @param articleId of the gallery
     * @param response callback receiving the gallery
     */
    public static void getGallery(String articleId, Callback<GalleryResponse> response) {
        Log.d(TAG, "getGallery - articleId : " + articleId);
        // A fresh adapter is built per call, and its interceptor adds the Connection header to
        // every request it sends.
        RestAdapter ra = new RestAdapter.Builder().setEndpoint(getBaseURL(ConfigURL.GALLERY)).setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("Connection", "Keep-Alive");
            }
        }).build();
        BackendInterface backendQuery = ra.create(BackendInterface.class);
        ra.setLogLevel(RestAdapter.LogLevel.NONE);

        // Returns at once; the caller's callback later receives either the parsed GalleryResponse
        // or the RetrofitError.
        backendQuery.getGallery(articleId, response);
    }

    /**
     * gets the weather alerts for given locations
     * @param locations list of locationIds
     * @param response callback receiving the alerts
     */
    public static void getWeatherAlerts(String locations, Callback<WeatherAlertResponse> response) {
        Log.d(TAG, "getWeatherAlerts - locations : " + locations);
        RestAdapter ra = new RestAdapter.Builder().setEndpoint(getBaseURL(ConfigURL.STORMALERT)).setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("Connection", "Keep-Alive");
            }
        }).build();
        BackendInterface backendQuery = ra.create(BackendInterface.class);
        ra.setLogLevel(RestAdapter.LogLevel.NONE);

        // The list parameter is always sent as "1", alongside the caller's location string.
        backendQuery.getWeatherAlerts(locations, "1", response);
    }

    /**
     * resend failed article state with a delay, so it is not continuously resent
     * @param state the article state
     * @param articleId the article id
     */
    private static void retrySendState(final String state, final String articleId) {
        // Handler() uses the calling thread's Looper, so the delayed resend runs on the thread
        // that scheduled it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The dk is read again from the BreakingPush configuration at resend time instead
                // of reusing the value from the first attempt.
                String dk = BreakingPush.getInstance().getConfiguration("dk");
                setArticleState(state, dk, articleId);
            }
        }, SEND_STATE_DELAY);
    }

    /**
     * send article state to backend
     * @param state the article state
     * @param dk the device key
     * @param id the article id
     */
    public static void setArticleState(final String state, final String dk, final String id) {
        // The endpoint is resolved again on every call, so a resend picks up any config URL stored
        // since the first attempt.
        String backendURL = getBaseURL(ConfigURL.ARTICLESTATE);
        RestAdapter ra = new RestAdapter.Builder().setEndpoint(backendURL).setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("Connection", "Keep-Alive");
            }
        }).build();
        BackendInterface backendQuery = ra.create(BackendInterface.class);
        ra.setLogLevel(RestAdapter.LogLevel.NONE);

        backendQuery.sendArticleState(dk, id, state, new Callback<ArticleStateResponse>() {
            @Override
            public void success(ArticleStateResponse backendResponse, Response response) {
                // A reply counts as accepted only when it is non-null and its error is zero or
                // higher; a null body or a negative error is resent, the same as a transport
                // failure.
                if (backendResponse != null && backendResponse.error >= 0) {
                    Log.v(TAG, "sendState - Success");
                } else {
                    Log.e(TAG, "sendState - Failure ServerError: " +
                            ((backendResponse != null) ? backendResponse.errDescr : "Null Response"));
                    retrySendState(state, id);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "sendState - Failure RetrofitError: " + error.getMessage());
                // Network and parse failures also go to the delayed resend, with the same state
                // and article id.
                retrySendState(state, id);
            }
        });
    }

    /**
     * The result is only logged: both a server error and a transport failure end here without a
     * resend.
     */
    public static void subscribeStory(String dk, final String storyId) {
        Log.d(TAG, "subscribeStory - storyID : " + storyId);
        RestAdapter ra = new RestAdapter.Builder().setEndpoint(getBaseURL(ConfigURL.SUBSCRIBE)).setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("Connection", "Keep-Alive");

            }
        }).build();
        BackendInterface backendQuery = ra.create(BackendInterface.class);
        ra.setLogLevel(RestAdapter.LogLevel.NONE);

        backendQuery.subscribeStory(dk, storyId, new Callback<BackendResponse>() {
            @Override
            public void success(BackendResponse backendResponse, Response response) {
                // An error of zero or higher counts as success, the same rule the article-state
                // callback uses.
                if (backendResponse != null && backendResponse.error >= 0) {
                    Log.d(TAG, "subscribeStorySuccess - BackendResponse: " + "Success");
                } else {
                    Log.w(TAG, "subscribeStoryFailure - BackendResponse: " +
                            ((backendResponse != null) ? backendResponse.errDescr : "Null Response"));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "subscribeStoryFailure - RetrofitError: " + error.getMessage());
            }
        });
    }

    /**
     * Follows the same flow as subscribeStory, but against the unsubscribe endpoint and interface
     * method.
     */
    public static void unSubscribeStory(String dk, final String storyId) {
        Log.d(TAG, "unSubscribeStory - storyID : " + storyId);
        RestAdapter ra = new RestAdapter.Builder().setEndpoint(getBaseURL(ConfigURL.UNSUBSCRIBE)).setRequestInterceptor(new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("Connection", "Keep-Alive");
            }
        }).build();
        BackendInterface backendQuery = ra.create(BackendInterface.class);
        ra.setLogLevel(RestAdapter.LogLevel.NONE);

        backendQuery.unsubscribeStory(dk, storyId, new Callback<BackendResponse>() {
            @Override
            public void success(BackendResponse backendResponse, Response response) {
                if (backendResponse != null && backendResponse.error >= 0) {
                    Log.d(TAG, "unSubscribeStorySuccess - BackendResponse: " + "Success");
                } else {
                    Log.w(TAG, "unSubscribeStoryFailure - BackendResponse: " +
                            ((backendResponse != null) ? backendResponse.errDescr : "Null Response"));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "unSubscribeStoryFailure - RetrofitError: " + error.getMessage());
            }
        });
    }
}
