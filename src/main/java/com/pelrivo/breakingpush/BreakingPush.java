/*
 * Holds the push library's process-wide state in one lazily created instance. onApplicationCreate
 * fills that state from manifest metadata, a channel XML resource, the package info and boolean
 * resources, and sets isInitialized only once every step has passed. Many public methods then
 * check that flag and forward to ConfigurationManager or InteractionManager; while it is false
 * they log an error and do nothing, and getConfiguration returns null. ConfigurationManager's own
 * setup is started separately by onMainActivityStart, so onApplicationCreate has to succeed before
 * it. The class also reads and deletes the last received notification, kept in preferences as one
 * string of '|'-separated fields with the id first.
 */
package com.pelrivo.breakingpush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.pelrivo.breakingpush.console.ConsoleManager;
import com.pelrivo.breakingpush.console.UserActivityManager;
import com.pelrivo.breakingpush.libraryconfiguration.PermissionRequestListener;
import com.pelrivo.breakingpush.libraryconfiguration.PushConfigurationUpdateListener;
import com.pelrivo.breakingpush.smartnotification.InteractionManager;
import com.pelrivo.breakingpush.smartnotification.NotificationConstants;
import com.pelrivo.breakingpush.smartnotification.SmartNotificationManager;
import com.pelrivo.breakingpush.smartnotification.listeners.KonsolePushListener;
import com.pelrivo.breakingpush.utils.NotificationChannel;
import com.pelrivo.breakingpush.utils.NotificationChannelConfigParser;
import com.pelrivo.breakingpush.utils.NotificationData;
import com.pelrivo.breakingpush.utils.PreferencesHelper;
import com.pelrivo.breakingpush.utils.PushLog;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class BreakingPush {

    /**
     * Used in place of any channel name for which StringUtils.isEmpty holds, on subscribe and unsubscribe.
     */
    private static final String DEFAULT_CHANNEL = "DEF";

    /**
     * Keys for a notification's data map. Title, message and reference are taken from
     * NotificationConstants, so they always equal the keys used there.
     */
    public static final String EXTRA_KEY_TITLE = NotificationConstants.DATA_KEY_TITLE;
    public static final String EXTRA_KEY_MESSAGE = NotificationConstants.DATA_KEY_MESSAGE;
    public static final String EXTRA_KEY_ACTION = "action";
    public static final String EXTRA_KEY_ACTION_DATA = "action_data";
    public static final String EXTRA_KEY_REFERENCE = NotificationConstants.DATA_KEY_REFERENCE;
    public static final String EXTRA_KEY_NOTIFICATION_TYPE = "type";

    public static final String TAG = "BreakingPush";
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static BreakingPush instance;

    /**
     * Written only through setContext, which ignores null, so once set it can be replaced only by
     * another non-null context.
     */
    private Context context;

    /**
     * Both read from manifest metadata in onApplicationCreate. Each stays null until that method
     * gets past its own check.
     */
    private String appSecret;
    private String appID;
    /**
     * Taken from the package's versionName during onApplicationCreate.
     */
    private String appVersion;

    /**
     * Set to true only as the last step of a successful onApplicationCreate, and never set back to
     * false in this class.
     */
    private boolean isInitialized;

    /**
     * Loaded from boolean resources in onApplicationCreate, which overwrites any value the setters
     * stored earlier. onApplicationClose reads the second flag.
     */
    private boolean sendStateEnabled;
    private boolean sendUserActivityEnabled;

    /**
     * Raw metadata value, raised to at least 10 at initialization. getLocationUpdateInterval
     * multiplies it by 60 000.
     */
    private int locationUpdateInterval;
    private List<NotificationChannel> notificationChannels;
    private String notificationImgPlaceholder = null;
    /**
     * These three flags stay false unless their metadata key is present at initialization.
     */
    private boolean registerDevicesIfInactive;
    private boolean disableLocationTracking;
    private boolean saveLastReceivedNotification;

    /**
     * Returns the same object on every call, creating it on the first one.
     */
    public static BreakingPush getInstance() {
        if (instance == null) {
            instance = new BreakingPush();
        }
        return instance;
    }

    /**
     * Before initialization the pair is dropped with an error log and is not kept for later.
     */
    public void addConfiguration(String key, String value) {
        if (isInitialized) {
            ConfigurationManager.getInstance().addConfiguration(key, value);
        } else {
            PushLog.e(TAG, "Can not add configuration for  key=\"" +key +"\" and  value=\"" +value+ "\". Library is not initialized");
        }
    }

    /**
     * The stored record is removed only when StringUtils.equals holds for its first field and the given
     * notification's id. A record stored for another notification is left in place.
     */
    public void deleteNotificationFromPreferences(Context context, NotificationData notificationData) {
        // The record is read from the same preference key that getRecentNotificationForApp parses.
        String lastNotification = PreferencesHelper.with(context).getString("last_notification_data");
        PushLog.v(TAG, "Available Notification Data :: " + lastNotification);

        if (StringUtils.isEmpty(lastNotification)) {
            PushLog.e(TAG, "No Notification Data available!");
            return;
        }

        // Splitting a non-empty string always yields at least one element, so index 0 exists even
        // when the record has no '|'.
        String[] splitString = lastNotification.split("\\|");
        String notificationIdOld = splitString[0];

        if (StringUtils.equals(notificationIdOld, notificationData.getNotificationId())) {
            PreferencesHelper.with(context).remove("last_notification_data");
            PushLog.i(TAG, "Notification Deleted from Preferences");
        } else {
            PushLog.e(TAG, "Unable to delete Notification Data, the notification might have already got updated");
        }
    }

    String getAppID() {
        return appID;
    }

    String getAppSecret() {
        return appSecret;
    }

    String getAppVersion() {
        return appVersion;
    }

    public String getConfiguration(String key) {
        if (isInitialized) {
            return ConfigurationManager.getInstance().getConfiguration(key);
        }

        PushLog.e(TAG, "Can not get configuration for key=\"" +key + "\". Library is not initialized");
        return null;
    }

    public Context getContext() {
        return context;
    }

    int getLocationUpdateInterval() {
        // Converts the stored value by multiplying it by 60 000. With the minimum of 10 this gives
        // 600 000.
        return locationUpdateInterval * 60 * 1000;
    }

    public List<NotificationChannel> getNotificationChannels() {
        return notificationChannels;
    }

    String getNotificationImgPlaceholder() {
        return notificationImgPlaceholder;
    }

    /**
     * Returns null when no record is stored or its time field is not positive. Otherwise it builds
     * a NotificationData from up to seven '|'-separated fields: id, title, message, reference,
     * time, action type, action data.
     */
    public NotificationData getRecentNotificationForApp(Context context) {
        String lastNotification = PreferencesHelper.with(context).getString("last_notification_data");
        PushLog.v(TAG, "Recent Notification Data :: " + lastNotification);

        if (StringUtils.isEmpty(lastNotification)) {
            return null;
        }

        String[] splitString = lastNotification.split("\\|");
        String notificationId = splitString.length > 0 ? splitString[0] : "";
        // A field holding "-" in any letter case becomes null, while a field that is missing from
        // the split becomes an empty string.
        String title = splitString.length > 1 ? (splitString[1].equalsIgnoreCase("-")? null : splitString[1] ) : "";
        String message = splitString.length > 2 ? (splitString[2].equalsIgnoreCase("-")? null : splitString[2] ) : "";
        String reference = splitString.length > 3 ? (splitString[3].equalsIgnoreCase("-")? null : splitString[3] ) : "";
        // A missing or unparsable time field leaves 0, and any value at or below 0 makes the whole
        // record count as absent.
        long dateTime = 0;
        if (splitString.length > 4) {
            try {
                dateTime = Long.parseLong(splitString[4]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (dateTime <= 0) {
            return null;
        }

        // String.split drops trailing empty fields, so a record ending in separators gets empty
        // action fields. For example "7|T|-|R|500" yields id 7, title T, null message, reference
        // R, time 500, and empty action type and data.
        String actionType = splitString.length > 5 ? (splitString[5].equalsIgnoreCase("-")? null : splitString[5] ) : "";
        String actionData = splitString.length > 6 ? (splitString[6].equalsIgnoreCase("-")? null : splitString[6] ) : "";

        return new NotificationData(notificationId, title, message, reference, dateTime, actionType, actionData);
    }

    boolean getRegisterDevicesIfInactive() {
        return registerDevicesIfInactive;
    }

    /**
     * Before initialization this returns an empty list, not null. After it, the method returns
     * whatever list ConfigurationManager supplies.
     */
    public List<String> getSubscribedChannels() {
        List<String> subscriptions = new ArrayList();

        if (isInitialized) {
            subscriptions = ConfigurationManager.getInstance().getAllSubscribedChannels();
        } else {
            PushLog.e(TAG, "Can not unSubscribeAll channels. Library is not initialized");
        }
        return subscriptions;
    }

    boolean isDisableLocationTracking() {
        return disableLocationTracking;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    boolean isSaveLastReceivedNotification() {
        return saveLastReceivedNotification;
    }

    public boolean isSendStateEnabled() {
        return sendStateEnabled;
    }

    public boolean isSendUserActivityEnabled() {
        return sendUserActivityEnabled;
    }

    /**
     * Does not check isInitialized; only the user-activity flag decides whether the close is
     * reported.
     */
    public void onApplicationClose() {
        if (sendUserActivityEnabled) {
            UserActivityManager.getInstance().onApplicationClose();
        }
    }

    /**
     * The context is stored first, so it is kept even if initialization fails below. The app ID
     * and secret are required: a missing key, or a value for which StringUtils.isEmpty holds, throws
     * InitializationException. isInitialized is set only as the last step, so any throw or the
     * caught NameNotFoundException leaves the library uninitialized.
     */
    public void onApplicationCreate(@NonNull Context context) throws InitializationException {
        PushLog.d(TAG, "initialize - Started");
        setContext(context);
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null-checked only here. A null bundle throws on this branch before any
            // later line reads it.
            if (applicationInfo.metaData != null && applicationInfo.metaData.containsKey(context.getString(R.string.metadata_key_app_id))) {
                appID = applicationInfo.metaData.getString(context.getString(R.string.metadata_key_app_id));
                if (StringUtils.isEmpty(appID)) {
                    throw new InitializationException("Application ID is empty the metadata");
                }
            } else {
                throw new InitializationException("Application ID is missing the metadata");
            }

            if (applicationInfo.metaData.containsKey(context.getString(R.string.metadata_key_app_secret))) {
                appSecret = applicationInfo.metaData.getString(context.getString(R.string.metadata_key_app_secret));
                if (StringUtils.isEmpty(appSecret)) {
                    throw new InitializationException("Application Secret is empty the metadata");
                }
            } else {
                throw new InitializationException("Application Secret is missing the metadata");
            }

            // Channel definitions come from a bundled XML resource rather than from metadata.
            notificationChannels = NotificationChannelConfigParser.parse(context, R.xml.channel_config);

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
            // Bundle.getInt gives 0 for an absent key, which the clamp below raises to 10. For
            // example, 5 becomes 10 and 15 is kept.
            locationUpdateInterval = applicationInfo.metaData.getInt(context.getString(R.string.metadata_key_update_interval));

            if (locationUpdateInterval <= 10) {
                locationUpdateInterval = 10;
            }

            // Without this key PushLog's level is left as it was.
            if (applicationInfo.metaData.containsKey(context.getString(R.string.metadata_key_log_level))) {
                PushLog.setLogLevel(applicationInfo.metaData.getInt(context.getString(R.string.metadata_key_log_level)));
            } else {
                PushLog.i(TAG, "initialize - Log level set to INFO by default");
            }

            if (applicationInfo.metaData.containsKey(context.getString(R.string.metadata_key_register_inactive_devices))) {
                registerDevicesIfInactive = applicationInfo.metaData.getBoolean(context.getString(R.string.metadata_key_register_inactive_devices));
            }

            if (applicationInfo.metaData.containsKey(context.getString(R.string.metadata_key_disable_location_tracking))) {
                disableLocationTracking = applicationInfo.metaData.getBoolean(context.getString(R.string.metadata_key_disable_location_tracking));
            }

            if (applicationInfo.metaData.containsKey(context.getString(R.string.metadata_key_save_last_received_notification_data))) {
                saveLastReceivedNotification = applicationInfo.metaData.getBoolean(context.getString(R.string.metadata_key_save_last_received_notification_data));
            }

            if (applicationInfo.metaData.containsKey(context.getString(R.string.metadata_key_notif_img_placeholder))) {
                notificationImgPlaceholder = applicationInfo.metaData.getString(context.getString(R.string.metadata_key_notif_img_placeholder));
            }

            sendStateEnabled = context.getResources().getBoolean(R.bool.enable_push_state);
            sendUserActivityEnabled = context.getResources().getBoolean(R.bool.enable_user_activity);
            isInitialized = true;

            PushLog.d(TAG, "initialize - Complete");
        } catch (PackageManager.NameNotFoundException e) {
            PushLog.d(TAG, "initialize - error : " +e.getMessage());
            e.printStackTrace();
        }
    }

    public void onLocalesChanged() {
        // The locale refresh in ConfigurationManager runs even before initialization. Listeners
        // and the console are notified only when it returns a non-null map and the library is
        // initialized.
        Map<String, String> updates = ConfigurationManager.getInstance().updateDeviceLocals();
        if (updates != null && isInitialized) {
            ConfigurationManager.getInstance().notifyListeners();
            ConsoleManager.getInstance().sendUpdatesToConsole(updates);
        }
    }

    public void onMainActivityStart() {
        if (isInitialized) {
            ConfigurationManager.getInstance().initialize();
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (isInitialized) {
            ConfigurationManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            PushLog.e(TAG, "Can not handle permission request result. Library is not initialized");
        }
    }

    public void onTimeZoneChanged() {
        // Follows the same order and conditions as onLocalesChanged, applied to the time zone.
        Map<String, String> updates = ConfigurationManager.getInstance().updateDeviceTimeZone();
        if (updates != null && isInitialized) {
            ConfigurationManager.getInstance().notifyListeners();
            ConsoleManager.getInstance().sendUpdatesToConsole(updates);
        }
    }

    /**
     * An Exception thrown while passing the token on is caught and logged, so the caller does not
     * see it.
     */
    public void onTokenRefresh(String refreshedToken) {
        try {
            PushLog.v(TAG, "onTokenRefresh - Token refreshed");
            if (isInitialized) {
                ConfigurationManager.getInstance().onTokenRefresh(refreshedToken);
            } else {
                PushLog.e(TAG, "FireBase token refreshed but can not handle it. BreakingPush Library is not initialized");
            }
        } catch (Exception e) {
            PushLog.e(TAG, "Error getting token: " +e.getMessage());
        }
    }

    public void registerConfigurationChangeListener(PushConfigurationUpdateListener listener) {
        if (isInitialized) {
            ConfigurationManager.getInstance().registerListener(listener);
        } else {
            PushLog.e(TAG, "Can not register configuration change listener. Library is not initialized");
        }
    }

    public void registerPushListener(KonsolePushListener listener) {
        if (isInitialized) {
            InteractionManager.getInstance().registerListener(listener);
        } else {
            PushLog.e(TAG, "Can not register for push. BreakingPush Library is not initialized");
        }
    }

    public void removeConfiguration(String key) {
        if (isInitialized) {
            ConfigurationManager.getInstance().removeConfiguration(key);
        } else {
            PushLog.e(TAG, "Can not remove configuration for  key=\"" +key + "\" . Library is not initialized");
        }
    }

    public void setContext(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    public void setPermissionRequestListener(PermissionRequestListener listener) {
        if (isInitialized) {
            ConfigurationManager.getInstance().setPermissionRequestListener(listener);
        } else {
            PushLog.e(TAG, "Can not set permission request listener. Library is not initialized");
        }
    }

    /**
     * Takes effect without initialization, but a later onApplicationCreate overwrites it from
     * resources. The same holds for the user-activity setter below.
     */
    public void setSendStateEnabled(boolean sendStateEnabled) {
        this.sendStateEnabled = sendStateEnabled;
    }

    public void setSendUserActivityEnabled(boolean sendUserActivityEnabled) {
        this.sendUserActivityEnabled = sendUserActivityEnabled;
    }

    /**
     * Not gated on isInitialized. It only checks that SmartNotificationManager returns an instance
     * for this context, then passes the map straight to it.
     */
    public void simulateNotification(Context context, Map<String, String> data) {
        if (SmartNotificationManager.getInstance(context) != null) {
            SmartNotificationManager.getInstance(context).createNotificationFromData(context, data, -1);
        } else {
            PushLog.w(TAG, "onMessageReceived - Message received but could not create notification because Service is not created");
        }
    }

    public void subscribe(String channel) {
        if (isInitialized) {
            channel = StringUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
            ConfigurationManager.getInstance().subscribe(channel);
        } else {
            PushLog.e(TAG, "Can not subscribe for channel=\"" +channel + "\". Library is not initialized");
        }
    }

    /**
     * A null or empty array returns silently, with no error log even when uninitialized. Otherwise
     * the List overload does the work and applies its own checks.
     */
    public void subscribeToPushChannels(String[] channels) {
        if (channels != null && channels.length > 0) {
            subscribeToPushChannels(Arrays.asList(channels));
        }
    }

    public void unSubscribe(String channel) {
        if (isInitialized) {
            channel = StringUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
            ConfigurationManager.getInstance().unSubscribe(channel);
        } else {
            PushLog.e(TAG, "Can not unsubscribe for channel=\"" +channel + "\". Library is not initialized");
        }
    }

    /**
     * Clears every subscription in ConfigurationManager at once, unlike unSubscribe, which removes
     * one channel.
     */
    public void unSubscribeAll() {
        if (isInitialized) {
            ConfigurationManager.getInstance().unSubscribeAll();
        } else {
            PushLog.e(TAG, "Can not unSubscribeAll channels. Library is not initialized");
        }
    }

    public void unregisterConfigurationChangeListener(PushConfigurationUpdateListener listener) {
        if (isInitialized) {
            ConfigurationManager.getInstance().unregister(listener);
        } else {
            PushLog.e(TAG, "Can not unregister configuration change listener. Library is not initialized");
        }
    }

    public void unregisterPushListener(KonsolePushListener listener) {
        if (isInitialized) {
            InteractionManager.getInstance().unregisterListener(listener);
        } else {
            PushLog.e(TAG, "Can not unregister for push. BreakingPush Library is not initialized");
        }
    }

    /**
     * A null or empty list is ignored. Each entry for which StringUtils.isEmpty holds becomes DEFAULT_CHANNEL,
     * so a list may end up naming it more than once.
     */
    public void subscribeToPushChannels(List<String> channels) {
        // Unlike the array overload, this method logs an error when uninitialized even if the list
        // is null or empty.
        if (isInitialized) {
            if (channels != null && channels.size() > 0) {
                List<String> subChannels = new ArrayList();
                for (String channel : channels) {
                    channel = StringUtils.isEmpty(channel) ? DEFAULT_CHANNEL : channel;
                    subChannels.add(channel);
                }
                // A new normalized list is passed on, so the caller's list is not modified by the
                // replacement of empty names.
                ConfigurationManager.getInstance().subscribeToDefaultChannels(subChannels);
            }
        } else {
            PushLog.e(TAG, "Can not subscribe for channels=\"" +channels + "\". Library is not initialized");
        }
    }
}
