package com.pelrivo.breakingpush.console;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.work.WorkManager;

import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.breakingpush.ConfigurationManager;
import com.pelrivo.breakingpush.R;
import com.pelrivo.breakingpush.utils.PreferencesHelper;
import com.pelrivo.breakingpush.utils.PushLog;
import com.pelrivo.breakingpush.workers.KonsoleWorkManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Talks to the push console, whose address is the manifest meta-data named by
 * R.string.metadata_key_console_url; each app has its own path under it ("&lt;url&gt;&lt;app id&gt;/").
 * Registration, configuration updates and user activity are sent at once on a background thread;
 * channel updates and push states are queued through KonsoleWorkManager.
 */
public class ConsoleManager {
    private static final String TAG = "ConsoleManager";
    private static final String PREFERENCE_KEY_REGISTERED = "registered";
    private static final String PREFERENCE_KEY_CHANNEL_UPDATE_WORK = "channel_update_work_id";
    private static final int CHANNEL_UPDATE_DELAY_SECONDS = 5;
    private static ConsoleManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    interface ConsoleDeviceInterface {
        @FormUrlEncoded
        @POST("register")
        Call<ConsoleResponse> register(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("update")
        Call<ConsoleResponse> update(@FieldMap Map<String, String> params);

        @FormUrlEncoded
        @POST("activity")
        Call<ConsoleResponse> activity(@FieldMap Map<String, String> params);
    }

    public static ConsoleManager getInstance() {
        if (instance == null) {
            instance = new ConsoleManager();
        }
        return instance;
    }

    private static Retrofit retrofit(Context context, String appId) {
        String consoleUrl = null;
        try {
            consoleUrl = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(context.getString(R.string.metadata_key_console_url));
        } catch (Exception e) {
            PushLog.e(TAG, "No console address in the manifest meta-data", e);
        }
        return new Retrofit.Builder()
                .baseUrl(consoleUrl + appId + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static ConsoleChannelUpdateInterface getChannelUpdateInterface(Context context, String appId) {
        return retrofit(context, appId).create(ConsoleChannelUpdateInterface.class);
    }

    public static ConsolePushStateInterface getPushStateInterface(Context context, String appId) {
        return retrofit(context, appId).create(ConsolePushStateInterface.class);
    }

    private static ConsoleDeviceInterface getDeviceInterface() {
        return retrofit(BreakingPush.getInstance().getContext(), ConfigurationManager.getAppID()).create(ConsoleDeviceInterface.class);
    }

    private PreferencesHelper preferences() {
        return PreferencesHelper.with(BreakingPush.getInstance().getContext());
    }

    public boolean isRegistered() {
        return preferences().getBoolean(PREFERENCE_KEY_REGISTERED, false);
    }

    /**
     * Sends the whole configuration. The device counts as registered once the console accepts it;
     * an error answer leaves it unregistered, so the next start, subscription or token retries.
     */
    public void registerWithConsole() {
        final Map<String, String> configuration = ConfigurationManager.getInstance().getCurrentConfigurationInternal();
        // A form field can't be null: entries without a value (no push token yet) are left out.
        configuration.values().removeAll(Collections.singleton(null));
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (send(getDeviceInterface().register(configuration))) {
                    preferences().putBoolean(PREFERENCE_KEY_REGISTERED, true);
                }
            }
        });
    }

    /**
     * Sends changed configuration entries of a registered device; before registration they travel
     * with the registration instead.
     */
    public void sendUpdatesToConsole(Map<String, String> updates) {
        final Map<String, String> params = deviceParams();
        params.putAll(updates);
        params.values().removeAll(Collections.singleton(null));
        // Checked on the console thread, after a registration queued before has been answered.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (isRegistered()) {
                    send(getDeviceInterface().update(params));
                } else {
                    PushLog.d(TAG, "sendUpdatesToConsole - device not registered yet, updates go with the registration");
                }
            }
        });
    }

    void sendUserActivity(String event, String serverId) {
        final Map<String, String> params = deviceParams();
        params.put("event", event);
        if (serverId != null) {
            params.put("id", serverId);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                send(getDeviceInterface().activity(params));
            }
        });
    }

    private boolean send(Call<ConsoleResponse> call) {
        try {
            Response<ConsoleResponse> response = call.execute();
            if (response.body() != null && response.body().error >= 0) {
                return true;
            }
            PushLog.e(TAG, "Console refused " + call.request().url() + ": "
                    + (response.body() != null ? response.body().error + " " + response.body().errDescr : response.code()));
        } catch (Exception e) {
            PushLog.e(TAG, "Console not reached: " + e.getMessage());
        }
        return false;
    }

    private Map<String, String> deviceParams() {
        Map<String, String> params = new HashMap<>();
        params.put("dk", ConfigurationManager.getInstance().getDeviceKey());
        params.put("as", ConfigurationManager.getInstance().getAppSecret());
        return params;
    }

    /**
     * Queues the current channel list; a newer list replaces one still waiting.
     */
    public void sendChannelUpdatesToConsole() {
        Map<String, String> params = deviceParams();
        params.put(ConfigurationManager.CONFIGURATION_KEY_SUBSCRIBED_CHANNELS,
                String.join(",", ConfigurationManager.getInstance().getAllSubscribedChannels()));
        preferences().putString(PREFERENCE_KEY_CHANNEL_UPDATE_WORK,
                KonsoleWorkManager.getInstance().addChannelUpdateWork(params, CHANNEL_UPDATE_DELAY_SECONDS));
    }

    /**
     * A registration carries the channels, so a channel update still waiting is cancelled.
     */
    public void checkPreferencesAndCancelWork(Context context) {
        String workId = PreferencesHelper.with(context).getString(PREFERENCE_KEY_CHANNEL_UPDATE_WORK);
        if (workId != null) {
            WorkManager.getInstance(context).cancelWorkById(UUID.fromString(workId));
            PreferencesHelper.with(context).remove(PREFERENCE_KEY_CHANNEL_UPDATE_WORK);
        }
    }

    /**
     * Queues a push state (RECV, OPEN, ...) of the push with the given server id, if enabled.
     */
    public void sendPushState(String serverId, String state, String data) {
        if (!BreakingPush.getInstance().isSendStateEnabled()) {
            return;
        }
        Map<String, String> params = deviceParams();
        params.put("id", serverId);
        params.put("state", state);
        if (data != null) {
            params.put("data", data);
        }
        KonsoleWorkManager.getInstance().addPushStateWork(params);
    }
}
