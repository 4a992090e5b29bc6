/*
 * Keeps device, locale, time zone, location, channel and custom key/value settings in shared
 * preferences, and reports each change to registered listeners and to the console through
 * ConsoleManager. A single instance is built lazily. Its constructor starts a background looper
 * thread that re-reads the device location on a repeating timer, while initialize refreshes the
 * static device properties and may trigger console registration. Every writer follows the same
 * path: store a value through PreferencesHelper, and if the helper reports a change, call
 * notifyListeners with a display-name map and send a short-key map to the console. All preference
 * access goes through the context returned by BreakingPush.getInstance(), which every method reads
 * on each call.
 */
package com.pelrivo.breakingpush;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.support.v4.content.ContextCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.pelrivo.breakingpush.console.ConsoleManager;
import com.pelrivo.breakingpush.libraryconfiguration.PermissionRequestListener;
import com.pelrivo.breakingpush.libraryconfiguration.PushConfigurationUpdateListener;
import com.pelrivo.breakingpush.utils.PreferencesHelper;
import com.pelrivo.breakingpush.utils.PushLog;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Internal configuration manager. Responsible for receiving updates and providing the library configuration from device components to the Breaking Push and remotely.
 */

public class ConfigurationManager {
    /**
     * Log tag used by a few error paths; most messages in this class log under BreakingPush.TAG
     * instead.
     */
    protected static String TAG="ConfigurationManager";

    /**
     * Preference flag that asks for console registration even when no channel is subscribed. The
     * unsubscribe methods set it, and initialize and onTokenRefresh read it with a default of
     * false.
     */
    public static final  String CONFIGURATION_SEND_REGISTER_ON_INIT="SEND_REGISTER_ON_INIT";

    /**
     * Short keys used in the maps sent to the console and, for device values, as the preference
     * keys where those values are stored.
     */
    private static final String CONFIGURATION_KEY_APP_SECRET = "as";
    private static final String CONFIGURATION_KEY_DEVICE_KEY = "dk";
    private static final String CONFIGURATION_KEY_APP_VERSION = "vapp";
    private static final String CONFIGURATION_KEY_LIB_VERSION = "vlib";
    private static final String CONFIGURATION_KEY_PUSH_KEY = "pk";
    public static final String CONFIGURATION_KEY_SUBSCRIBED_CHANNELS = "chn";
    private static final String CONFIGURATION_KEY_DEVICE_MANUFACTURER = "mf";
    private static final String CONFIGURATION_KEY_DEVICE_MODEL = "mod";
    private static final String CONFIGURATION_KEY_DEVICE_TYPE = "device_type";
    private static final String CONFIGURATION_KEY_DEVICE_OS = "os";
    private static final String CONFIGURATION_KEY_DEVICE_OS_RELEASE = "osv";
    private static final String CONFIGURATION_KEY_DEVICE_LOCALE = "lang";
    private static final String CONFIGURATION_KEY_DEVICE_LATITUDE = "lat";
    private static final String CONFIGURATION_KEY_DEVICE_LONGITUDE = "lon";
    private static final String CONFIGURATION_KEY_DEVICE_TIME_ZONE = "tz";
    private static final String CONFIGURATION_KEY_DEVICE_TIME_ZONE_OFFSET = "tzd";
    private static final String CONFIGURATION_KEY_DEVICE_CITY = "cty";
    private static final String CONFIGURATION_KEY_DEVICE_COUNTRY_CODE = "ctrcd";
    private static final String CONFIGURATION_KEY_DEVICE_COUNTRY = "ctr";
    /**
     * Preference key under which the list of custom key names is stored. It is also prefixed to
     * custom keys in console maps, so a custom key "tier" is sent as "CUST_tier".
     */
    private static final String CONFIGURATION_KEY_CUSTOM_KEY_PREFIX ="CUST_";


    /**
     * Human-readable names used as keys in the map given to PushConfigurationUpdateListener
     * callbacks. They are separate from the short storage keys.
     */
    private static final String CONFIGURATION_NAME_DEVICE_MANUFACTURER = "Device Manufacturer";
    private static final String CONFIGURATION_NAME_DEVICE_MODEL = "Device Model";
    private static final String CONFIGURATION_NAME_DEVICE_TYPE = "Device Type";
    private static final String CONFIGURATION_NAME_DEVICE_OS = "OS Name";
    private static final String CONFIGURATION_NAME_DEVICE_OS_RELEASE = "OS Release";
    private static final String CONFIGURATION_NAME_DEVICE_LOCALE = "Locale";
    private static final String CONFIGURATION_NAME_DEVICE_LATITUDE = "Device Latitude";
    private static final String CONFIGURATION_NAME_DEVICE_LONGITUDE = "Device Longitude";
    private static final String CONFIGURATION_NAME_DEVICE_TIME_ZONE = "Time Zone";
    private static final String CONFIGURATION_NAME_DEVICE_CITY = "Device City";
    private static final String CONFIGURATION_NAME_DEVICE_COUNTRY = "Device Country";
    private static final String CONFIGURATION_NAME_SUBSCRIBED_CHANNELS= "Subscribed Channels";


    /**
     * Lazily created singleton; getInstance sets it on its first call.
     */
    private static ConfigurationManager instance;

    /**
     * Handler bound to the background location looper. It stays null until that thread has built
     * it, so every caller checks for null first, and it is volatile so other threads see the
     * assignment.
     */
    private volatile Handler locationUpdateHandler;

    /**
     * CopyOnWriteArrayList lets listeners register or unregister while the location thread
     * iterates in notifyListeners. Each iteration sees a snapshot of the list.
     */
    private List<PushConfigurationUpdateListener> pushConfigurationUpdateListeners = new CopyOnWriteArrayList<>();

    /**
     * Set only by initialize(boolean); see that method for how it flips between calls.
     */
    private boolean initialized;

    /**
     * Device-type values chosen in updateDeviceProperties from the screen size class.
     */
    private static final String CONFIGURATION_VALUE_MOBILE = "Mobile";
    private static final String CONFIGURATION_VALUE_TABLET = "Tablet";

    // Identifier for the permission request
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 46884687;

    // PermissionRequestListener for requesting/ handling location permissions request
    private PermissionRequestListener permissionRequestListener;

    /**
     * Touches ConsoleManager so its singleton exists before any configuration update is sent to
     * it.
     */
    private ConfigurationManager() {
        ConsoleManager.getInstance();
        // The location loop runs on its own thread with its own Looper, so geocoding and
        // preference writes never run on the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A fresh thread has no Looper, and Handler needs one. The check avoids calling
                // prepare twice, which would throw.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                // Each message with what == 1 runs one location pass and then schedules the next.
                // This keeps exactly one pending pass per cycle, which removeMessages(1) plus
                // sendEmptyMessage(1) elsewhere collapses into an immediate pass.
                locationUpdateHandler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // Returning here without rescheduling stops the repeating loop. It
                        // restarts only when setPermissionRequestListener or a granted permission
                        // result posts message 1 again.
                        if(BreakingPush.getInstance().isDisableLocationTracking()) {
                            return false;
                        }

                        // A non-null result holds the five location keys in short-key form, and it
                        // is forwarded to the console unchanged.
                        Map<String, String> changedLocationConfigurations = updateDeviceLocation();
                        if (changedLocationConfigurations != null) {
                            notifyListeners();

                            // If location updated then update console too
                            ConsoleManager.getInstance().sendUpdatesToConsole(changedLocationConfigurations);
                        } else {
                            PushLog.d(BreakingPush.TAG, "locationUpdateHandler - No change in location");
                        }

                        // Schedules the next pass after the interval configured on BreakingPush.
                        // The interval is read on each pass, so a changed setting applies from the
                        // next cycle.
                        locationUpdateHandler.sendEmptyMessageDelayed(1, BreakingPush.getInstance().getLocationUpdateInterval());

                        // Returning false lets the Handler's own handleMessage run afterwards; it
                        // does nothing here because the Handler is not subclassed.
                        return false;
                    }
                });
                // Posts the first pass before the loop starts, so a location read happens as soon
                // as the looper begins processing.
                locationUpdateHandler.sendEmptyMessage(1);
                Looper.loop();
            }
        }).start();
    }

    /**
     * Returns the Breaking Push App ID key set by the user.
     *
     * @return App ID Token.
     */
    public static String getAppID() {
        return BreakingPush.getInstance().getAppID();
    }


    /**
     * Returns the current configurations keyed by their display names, including the custom ones.
     */
    private Map<String, String> getCurrentConfiguration() {
        // Subscribed channels are joined with commas, so ["news","sport"] becomes "news,sport" and
        // an empty list becomes "". The time zone offset and country code are not part of this
        // listener-facing map.
        Map<String, String> configuration = new HashMap<>();
        configuration.put(CONFIGURATION_NAME_SUBSCRIBED_CHANNELS, StringUtils.join(getAllSubscribedChannels(), ','));
        configuration.put(CONFIGURATION_NAME_DEVICE_MANUFACTURER, getConfiguration(CONFIGURATION_KEY_DEVICE_MANUFACTURER));
        configuration.put(CONFIGURATION_NAME_DEVICE_MODEL, getConfiguration(CONFIGURATION_KEY_DEVICE_MODEL));
        configuration.put(CONFIGURATION_NAME_DEVICE_TYPE, getConfiguration(CONFIGURATION_KEY_DEVICE_TYPE));
        configuration.put(CONFIGURATION_NAME_DEVICE_OS, getConfiguration(CONFIGURATION_KEY_DEVICE_OS));
        configuration.put(CONFIGURATION_NAME_DEVICE_OS_RELEASE, getConfiguration(CONFIGURATION_KEY_DEVICE_OS_RELEASE));
        configuration.put(CONFIGURATION_NAME_DEVICE_TIME_ZONE, getConfiguration(CONFIGURATION_KEY_DEVICE_TIME_ZONE));
        configuration.put(CONFIGURATION_NAME_DEVICE_LOCALE, getConfiguration(CONFIGURATION_KEY_DEVICE_LOCALE));
        configuration.put(CONFIGURATION_NAME_DEVICE_LATITUDE, getConfiguration(CONFIGURATION_KEY_DEVICE_LATITUDE));
        configuration.put(CONFIGURATION_NAME_DEVICE_LONGITUDE, getConfiguration(CONFIGURATION_KEY_DEVICE_LONGITUDE));
        configuration.put(CONFIGURATION_NAME_DEVICE_CITY, getConfiguration(CONFIGURATION_KEY_DEVICE_CITY));
        configuration.put(CONFIGURATION_NAME_DEVICE_COUNTRY, getConfiguration(CONFIGURATION_KEY_DEVICE_COUNTRY));
        // Custom entries are added last, so a custom key equal to a display name, such as
        // "Locale", replaces that built-in entry in the listener map.
        configuration.putAll(getCustomConfigurations());
        return configuration;
    }
    /**
     * Returns the configurations (Custom) saved by the publisher.
     */
    private Map<String, String> getCustomConfigurations() {
        // Custom keys come from the stored list and map to their raw preference values. Custom
        // values share the preference store with the built-in keys, so a custom key like "lat"
        // reads the same entry as the latitude.
        Map<String, String> customConfigurations = new HashMap<>();
        List<String> removeCustomValuesKeys=PreferencesHelper.with(BreakingPush.getInstance().getContext())
                .getListString(CONFIGURATION_KEY_CUSTOM_KEY_PREFIX);//Keys of the custom values are stored in this list
        // An empty stored list yields an empty map.
        for (String key : removeCustomValuesKeys) {
            customConfigurations.put(key, getConfiguration(key));
        }
        return customConfigurations;
    }
    /**
     * Returns the custom configurations with their keys prefixed by the custom key prefix.
     */
    private Map<String, String> getCustomConfigurationsInternal() {
        // Same lookup as getCustomConfigurations, but for the console payload.
        Map<String, String> customConfigurations = new HashMap<>();

        List<String> removeCustomValuesKeys=PreferencesHelper.with(BreakingPush.getInstance().getContext())
                .getListString(CONFIGURATION_KEY_CUSTOM_KEY_PREFIX);//Keys of the custom values are stored in this list
        for (String key : removeCustomValuesKeys) {
            // Prefixing keeps custom console keys apart from the built-in short keys, so a custom
            // "lat" is sent as "CUST_lat".
            customConfigurations.put(CONFIGURATION_KEY_CUSTOM_KEY_PREFIX + key, getConfiguration(key));
        }
        return customConfigurations;
    }

    public static String getImagePlaceholderResource() {
        return BreakingPush.getInstance().getNotificationImgPlaceholder();
    }

    /**
     * Creating the instance forces initialize(true). The location thread posts the first location
     * pass itself once it has built its handler.
     */
    public static ConfigurationManager getInstance() {
        // There is no locking here, so creation relies on the first call happening before any
        // concurrent use.
        if (instance == null) {
            instance = new ConfigurationManager();

            // Passing true always runs the refresh and leaves initialized set to true. Because of
            // that, the first later no-argument initialize() call is skipped; see
            // initialize(boolean).
            instance.initialize(true);
        }
        return instance;
    }


    /**
     * Returns true if the last received push notification should be saved.
     *
     * @return boolean flag
     */
    public static boolean shouldSaveLastReceivedNotificationData() {
        return BreakingPush.getInstance().isSaveLastReceivedNotification();
    }

    /**
     * Returns the Device Configurations updated if any. If there is no change returns null.
     *
     * @return available device configurations.
     * */
    @RequiresPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    private Map<String, String> updateDeviceLocation() {
        // Checked again here because callers other than the handler could reach this method.
        if(BreakingPush.getInstance().isDisableLocationTracking()) {
            return null;
        }
        boolean isUpdated = false;
        LocationManager locationManager = (LocationManager) BreakingPush.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE);

        /* Check for Location permissions are granted to the app by the user */
        try {
            // Without coarse location permission, the pass asks the app for it through the
            // listener and returns null, so no stale location is reported as a change. Any
            // exception from the check also ends the pass with null.
            if (ContextCompat.checkSelfPermission(BreakingPush.getInstance().getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED ) {
                /* Ask for Location permissions */
                if (permissionRequestListener != null) {
                    // The request code is matched again in onRequestPermissionsResult, which posts
                    // an immediate pass once permission is granted.
                    permissionRequestListener.onPermissionRequested(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
                } else {
                    PushLog.e(BreakingPush.TAG, "updateDeviceLocation - Location Permissions Listener not set by the Application. Can not use location for targeted Push Notifications");
                }
                return null;
            }
        } catch(Exception ex){
            PushLog.e(TAG, "Error Checking Permissions: " + ex.getMessage());
            return null;
        }

        Location location = null;
        try {
            // Only the last cached network-provider fix is read, and no new fix is requested.
            // Exceptions are logged and leave the location null.
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            PushLog.e(TAG, "Error getting location: " + e.getMessage());
        }
        // No cached fix means nothing is stored and nothing is reported for this pass.
        if (location == null) {
            PushLog.w(BreakingPush.TAG, "updateDeviceLocation - Location is Null");
            return null;
        }

        // Geocoding uses the default locale, so stored city and country names follow the device
        // language.
        Geocoder geocoder = new Geocoder(BreakingPush.getInstance().getContext(), Locale.getDefault());
        List<Address> addresses = null;
        try {
            // At most one address is requested. An I/O failure or invalid coordinates are logged
            // and leave addresses null; the coordinates are still stored below.
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    1
            );
        } catch (IOException exception) {
            PushLog.e(BreakingPush.TAG, "updateDeviceLocation - " + exception.getMessage(), exception);
        } catch (IllegalArgumentException exception) {
            PushLog.e(BreakingPush.TAG, "updateDeviceLocation - Wrong Latitude and Longitude values. Latitude = " + location.getLatitude() + ", Longitude = " + location.getLongitude(), exception);
        }

        // Update the values in the Preference
        isUpdated = PreferencesHelper.with(BreakingPush.getInstance().getContext()).putString(CONFIGURATION_KEY_DEVICE_LATITUDE, String.valueOf(location.getLatitude())) || isUpdated;
        // Each putString call is written before "|| isUpdated" so every write always runs. If the
        // order were reversed, short-circuit evaluation would skip the remaining writes after the
        // first change.
        isUpdated = PreferencesHelper.with(BreakingPush.getInstance().getContext()).putString(CONFIGURATION_KEY_DEVICE_LONGITUDE, String.valueOf(location.getLongitude())) || isUpdated;

        // Without an address, city, country and country code keep their previously stored values.
        if (addresses == null || addresses.size() == 0) {
            PushLog.e(BreakingPush.TAG, "updateDeviceLocation - Address Not found");
        } else {
            // Only the first geocoder result is used, matching the limit of 1 requested above.
            Address address = addresses.get(0);

            // Update the values in the Preference
            isUpdated = PreferencesHelper.with(BreakingPush.getInstance().getContext()).putString(CONFIGURATION_KEY_DEVICE_CITY, address.getLocality()) || isUpdated;
            isUpdated = PreferencesHelper.with(BreakingPush.getInstance().getContext()).putString(CONFIGURATION_KEY_DEVICE_COUNTRY, address.getCountryName()) || isUpdated;
            isUpdated = PreferencesHelper.with(BreakingPush.getInstance().getContext()).putString(CONFIGURATION_KEY_DEVICE_COUNTRY_CODE, address.getCountryCode()) || isUpdated;
        }

        // The result holds all five location keys, read back from preferences, even if only one of
        // them changed. It is null when the helper reported no change for any write.
        if (isUpdated) {
            Map<String, String> changedConfiguration = new HashMap<>();
            changedConfiguration.put(CONFIGURATION_KEY_DEVICE_LATITUDE, getConfiguration(CONFIGURATION_KEY_DEVICE_LATITUDE));
            changedConfiguration.put(CONFIGURATION_KEY_DEVICE_LONGITUDE, getConfiguration(CONFIGURATION_KEY_DEVICE_LONGITUDE));
            changedConfiguration.put(CONFIGURATION_KEY_DEVICE_CITY, getConfiguration(CONFIGURATION_KEY_DEVICE_CITY));
            changedConfiguration.put(CONFIGURATION_KEY_DEVICE_COUNTRY, getConfiguration(CONFIGURATION_KEY_DEVICE_COUNTRY));
            changedConfiguration.put(CONFIGURATION_KEY_DEVICE_COUNTRY_CODE, getConfiguration(CONFIGURATION_KEY_DEVICE_COUNTRY_CODE));
            return changedConfiguration;
        } else {
            return null;
        }
    }

    /**
     * Updates the values in the preference.
     */
    private boolean updateDeviceProperties() {
        // Stores manufacturer, model, OS name, OS release and device type, and returns true if any
        // write reported a change. initialize ignores the return value.
        boolean isUpdated = false;

        // Save configurations
        isUpdated = PreferencesHelper.with(BreakingPush.getInstance().getContext()).putString(CONFIGURATION_KEY_DEVICE_MANUFACTURER, android.os.Build.MANUFACTURER) || isUpdated;
        isUpdated = PreferencesHelper.with(BreakingPush.getInstance().getContext()).putString(CONFIGURATION_KEY_DEVICE_MODEL, android.os.Build.MODEL) || isUpdated;

        // Device OS build check
        Field[] buildFields = Build.VERSION_CODES.class.getFields();
        // Kept when no VERSION_CODES field matches the running SDK level, giving "Android Unknown
        // Version".
        String releaseName = "Unknown Version";
        // All public fields of Build.VERSION_CODES are scanned, and the name of any whose value
        // equals SDK_INT becomes the release name. If several match, the last in iteration order
        // wins. For example, SDK_INT 28 matches field P and gives "Android P".
        for (Field field : buildFields) {
            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                // The fields are static, so the object argument is ignored. A field that cannot be
                // read as an int leaves fieldValue at -1, which never equals SDK_INT.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                releaseName = fieldName;
            }
        }
        isUpdated = PreferencesHelper.with(BreakingPush.getInstance().getContext()).putString(CONFIGURATION_KEY_DEVICE_OS, "Android " + releaseName) || isUpdated;
        isUpdated = PreferencesHelper.with(BreakingPush.getInstance().getContext()).putString(CONFIGURATION_KEY_DEVICE_OS_RELEASE, Build.VERSION.RELEASE) || isUpdated;
        // The screen size class is masked out of screenLayout: small 1, normal 2, large 3, xlarge
        // 4. Large or bigger is stored as Tablet, so an xlarge screen (4 >= 3) is a Tablet and a
        // normal one (2) is Mobile.
        isUpdated = PreferencesHelper.with(BreakingPush.getInstance().getContext()).putString(CONFIGURATION_KEY_DEVICE_TYPE, (BreakingPush.getInstance().getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE ? CONFIGURATION_VALUE_TABLET : CONFIGURATION_VALUE_MOBILE) || isUpdated;
        return isUpdated;
    }

    /**
     * Adds the custom configuration data to the Preferences.
     *
     * @param key custom configuration key
     * @param value corresponding value to be saved.
     */
    void addConfiguration(String key, String value) {
        // An empty or null key, or a null value, is rejected with a log. An empty string value is
        // accepted.
        if (StringUtils.isNotEmpty(key) && value != null) {
            // The key is recorded in the custom-key list before its value is stored, so
            // getCustomConfigurations finds it.
            PreferencesHelper.with(BreakingPush.getInstance().getContext()).addToListString(CONFIGURATION_KEY_CUSTOM_KEY_PREFIX, key);//Adding the custom key to the saved list
            // Listeners and the console are told only when the helper reports that the stored
            // value changed.
            if (PreferencesHelper.with(BreakingPush.getInstance().getContext()).putString(key, value)) {
                Map<String, String> customConfiguration = new HashMap<>();
                // The console receives only this entry, with the prefixed key.
                customConfiguration.put(CONFIGURATION_KEY_CUSTOM_KEY_PREFIX + key, value);

                notifyListeners();
                ConsoleManager.getInstance().sendUpdatesToConsole(customConfiguration);
            }
        } else {
            PushLog.e(BreakingPush.TAG, "Can not add custom parameter without a non empty key and a non null value");
        }
    }

    /**
     * Returns all the channels that are subscribed to the Breaking Push Dashboard server.
     *
     * @return all subscribed channels.
     */
    public List<String> getAllSubscribedChannels() {
        // Channels are kept as a stored list under the "chn" preference key.
        return PreferencesHelper.with(BreakingPush.getInstance().getContext()).getListString(CONFIGURATION_KEY_SUBSCRIBED_CHANNELS);
    }

    /**
     * Returns the Breaking Push Secret key set by the user.
     *
     * @return App Configuration Token.
     */
    public String getAppSecret() {
        return BreakingPush.getInstance().getAppSecret();
    }

    /**
     * Returns the version specified for the app.
     *
     * @return App version.
     */
    public String getAppVersion() {
        return BreakingPush.getInstance().getAppVersion();
    }

    /**
     * Returns the configurations data by key.
     *
     * @param key configuration key.
     * @return configuration value
     */
    String getConfiguration(String key) {
        // Missing keys read as "", so callers never see null from this method.
        return PreferencesHelper.with(BreakingPush.getInstance().getContext()).getString(key, "");
    }

    /**
     * Returns the current configurations object.
     *
     * @return configurations
     */
    public Map<String, String> getCurrentConfigurationInternal() {
        // Builds the full console payload with short keys: app and library identity, device key,
        // push token, channels, device and location values, and the prefixed custom entries.
        Map<String, String> configuration = new HashMap<>();
        configuration.put(CONFIGURATION_KEY_APP_SECRET, BreakingPush.getInstance().getAppSecret());
        configuration.put(CONFIGURATION_KEY_APP_VERSION, BreakingPush.getInstance().getAppVersion());
        configuration.put(CONFIGURATION_KEY_LIB_VERSION, BreakingPush.getInstance().getContext().getString(R.string.breaking_push_lib_ver));
        configuration.put(CONFIGURATION_KEY_DEVICE_KEY, getDeviceKey());
        // If Firebase throws, the error is logged and the "pk" entry is left out of the map, not
        // set to null.
        try {
            configuration.put(CONFIGURATION_KEY_PUSH_KEY, FirebaseInstanceId.getInstance().getToken());
        } catch (Exception ex) {
            PushLog.e(TAG, "Error getting token: " + ex.getMessage());
        }
        // Channels are comma-joined here as well, so a channel name containing a comma cannot be
        // told apart on the receiving side.
        configuration.put(CONFIGURATION_KEY_SUBSCRIBED_CHANNELS, StringUtils.join(getAllSubscribedChannels(), ','));
        configuration.put(CONFIGURATION_KEY_DEVICE_MANUFACTURER, getConfiguration(CONFIGURATION_KEY_DEVICE_MANUFACTURER));
        configuration.put(CONFIGURATION_KEY_DEVICE_MODEL, getConfiguration(CONFIGURATION_KEY_DEVICE_MODEL));
        configuration.put(CONFIGURATION_KEY_DEVICE_OS, getConfiguration(CONFIGURATION_KEY_DEVICE_OS));
        configuration.put(CONFIGURATION_KEY_DEVICE_OS_RELEASE, getConfiguration(CONFIGURATION_KEY_DEVICE_OS_RELEASE));
        configuration.put(CONFIGURATION_KEY_DEVICE_TIME_ZONE, getConfiguration(CONFIGURATION_KEY_DEVICE_TIME_ZONE));
        configuration.put(CONFIGURATION_KEY_DEVICE_TIME_ZONE_OFFSET, getConfiguration(CONFIGURATION_KEY_DEVICE_TIME_ZONE_OFFSET));
        configuration.put(CONFIGURATION_KEY_DEVICE_LOCALE, getConfiguration(CONFIGURATION_KEY_DEVICE_LOCALE));
        configuration.put(CONFIGURATION_KEY_DEVICE_LATITUDE, getConfiguration(CONFIGURATION_KEY_DEVICE_LATITUDE));
        configuration.put(CONFIGURATION_KEY_DEVICE_LONGITUDE, getConfiguration(CONFIGURATION_KEY_DEVICE_LONGITUDE));
        configuration.put(CONFIGURATION_KEY_DEVICE_CITY, getConfiguration(CONFIGURATION_KEY_DEVICE_CITY));
        configuration.put(CONFIGURATION_KEY_DEVICE_COUNTRY, getConfiguration(CONFIGURATION_KEY_DEVICE_COUNTRY));
        configuration.put(CONFIGURATION_KEY_DEVICE_COUNTRY_CODE, getConfiguration(CONFIGURATION_KEY_DEVICE_COUNTRY_CODE));
        // Prefixed custom entries cannot overwrite the built-in short keys unless a built-in key
        // itself starts with "CUST_".
        configuration.putAll(getCustomConfigurationsInternal());
        return configuration;
    }

    /**
     * Retrieves the DeviceKey saved in the Primary Storage if already exists else generates a new one,
     * that gets stored in the primary storage.
     *
     * @return Device Token.
     */
    public String getDeviceKey() {
        // The device key is created once and reused on later calls.
        String deviceKey = PreferencesHelper.with(BreakingPush.getInstance().getContext()).getString(CONFIGURATION_KEY_DEVICE_KEY);
        // A missing or empty stored key is replaced by a new random UUID, which is persisted so
        // later calls return the same value.
        if (StringUtils.isEmpty(deviceKey)) {
            deviceKey = UUID.randomUUID().toString();
            PreferencesHelper.with(BreakingPush.getInstance().getContext()).putString(CONFIGURATION_KEY_DEVICE_KEY, deviceKey);
        }
        return deviceKey;
    }

    /**
     * Non-forcing entry point. Whether it refreshes depends on the initialized flag; see
     * initialize(boolean).
     */
    void initialize() {
        initialize(false);
    }

    /**
     * Each listener receives its own freshly built display-name map, so the preferences are read
     * once per listener.
     */
    void notifyListeners() {
        for (PushConfigurationUpdateListener pushConfigurationUpdateListener : this.pushConfigurationUpdateListeners) {
            // This runs on whichever thread triggered the update, including the background
            // location thread.
            pushConfigurationUpdateListener.onPushConfigurationUpdated(this.getCurrentConfiguration());
        }
    }

    /**
     *
     * Responsible for handling runtime permissions request callbacks. If needed Location Permissions can be requested and
     * user action (allow/ decline) can be tracked.
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any other request code is ignored.
        switch(requestCode){
            case LOCATION_PERMISSION_REQUEST_CODE:
                // Only the first permission and its result are checked.
                if(permissions.length > 0 && permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    if (locationUpdateHandler != null) {
                        // Drops the pending delayed pass and runs one immediately, so the new
                        // permission takes effect without waiting a full interval.
                        locationUpdateHandler.removeMessages(1);
                        locationUpdateHandler.sendEmptyMessage(1);
                    }
                } else {
                    PushLog.w(BreakingPush.TAG, "Location Permissions not granted by the user. Can not use location for targeted Push Notifications");
                }
                break;
        }
    }

    /**
     * Called with a new push token.
     */
    void onTokenRefresh(String refreshToken) {
        // A registered device only needs the new "pk" value sent. An unregistered one registers
        // instead, which sends the full payload.
        if (ConsoleManager.getInstance().isRegistered()) {
            // Update console with the token
            Map<String, String> customConfiguration = new HashMap<>();
            customConfiguration.put(CONFIGURATION_KEY_PUSH_KEY, refreshToken);
            notifyListeners();
            ConsoleManager.getInstance().sendUpdatesToConsole(customConfiguration);
        } else {
            // Registration happens when any channel is stored, when the register-on-init flag is
            // set, or when BreakingPush asks to register inactive devices.
            if(StringUtils.isNotEmpty(StringUtils.join(getAllSubscribedChannels(),','))
                    || PreferencesHelper.with(BreakingPush.getInstance().getContext()).getBoolean(CONFIGURATION_SEND_REGISTER_ON_INIT,false)
                    ||BreakingPush.getInstance().getRegisterDevicesIfInactive()) {//If not already registered and channel subscription is requested earlier then  trigger to register the device with console
                ConsoleManager.getInstance().registerWithConsole();
            }
        }
    }

    /**
     * The same listener can be added more than once and is then notified once per entry.
     */
    void registerListener(PushConfigurationUpdateListener pushConfigurationUpdateListener) {
        this.pushConfigurationUpdateListeners.add(pushConfigurationUpdateListener);
        // The new listener gets the current configuration right away, not only on the next change.
        pushConfigurationUpdateListener.onPushConfigurationUpdated(this.getCurrentConfiguration());
    }

    /**
     * Removes the custom configuration by key.
     *
     * @param key custom configuration key
     */
    void removeConfiguration(String key) {
        // An empty key is ignored without a log.
        if (StringUtils.isNotEmpty(key)) {
            // Keys not in the custom list are refused, so built-in values cannot be removed
            // through this method.
            if(PreferencesHelper.with(BreakingPush.getInstance().getContext()).getListString(CONFIGURATION_KEY_CUSTOM_KEY_PREFIX).contains(key)) {
                PreferencesHelper.with(BreakingPush.getInstance().getContext()).removeFromListString(CONFIGURATION_KEY_CUSTOM_KEY_PREFIX , key);//removing the custom key from the saved list
                if (PreferencesHelper.with(BreakingPush.getInstance().getContext()).remove(key)) {
                    Map<String, String> customConfiguration = new HashMap<>();
                    // An empty value for the prefixed key tells the console that the custom entry
                    // was removed.
                    customConfiguration.put(CONFIGURATION_KEY_CUSTOM_KEY_PREFIX + key, "");
                    notifyListeners();
                    ConsoleManager.getInstance().sendUpdatesToConsole(customConfiguration);
                }
            } else {
                PushLog.w(BreakingPush.TAG, "Application tried to delete a parameter which is not added to the custom parameters");
            }
        }
    }
    /**
     * Sets the PermissionRequestListener through the BreakingPush Library
     *
     * @param permissionRequestListener A listener that gets invoked when the Library needs to request permissions.
     */
    void setPermissionRequestListener(PermissionRequestListener permissionRequestListener) {
        // A null listener is accepted and only logged, and permission requests then fall back to
        // the error log in updateDeviceLocation.
        this.permissionRequestListener = permissionRequestListener;

        // In case Location updates are already started, remove them and start an immediate location update again
        if (locationUpdateHandler != null) {
            // Collapses any pending delayed pass into an immediate one, so a newly set listener
            // can request permission at once. This also restarts the loop if it stopped because
            // tracking was disabled.
            locationUpdateHandler.removeMessages(1);
            locationUpdateHandler.sendEmptyMessage(1);
        }
        if (permissionRequestListener == null) {
            PushLog.w(BreakingPush.TAG, "Application has set null as PermissionRequestListener. Breaking push library can not request for Location permissions anymore");
        }
    }
    /**
     * Subscribes to a push notification channel that the Push Notification publisher sends to.
     *
     * @param channelName name of the push notification channel that the application listens to
     */
    void subscribe(String channelName) {
        // Registration is triggered before the channel name is checked, so even an empty name
        // causes registration of an unregistered device.
        if (!ConsoleManager.getInstance().isRegistered()) {//If not already registered then registering the device with console
            ConsoleManager.getInstance().registerWithConsole();
        }
        // Listeners and the console are updated only when the helper reports that the channel was
        // added.
        if (StringUtils.isNotEmpty(channelName) && PreferencesHelper.with(BreakingPush.getInstance().getContext()).addToListString(CONFIGURATION_KEY_SUBSCRIBED_CHANNELS, channelName)) {
            notifyListeners();
            ConsoleManager.getInstance().sendChannelUpdatesToConsole();
        }
    }
    /**
     * Subscribes to a push notification channels that the Push Notification publisher sends to.
     *
     * @param channelNames names of the push notification channels that the application listens to
     */
    void subscribeToDefaultChannels(List<String> channelNames) {
        // As in subscribe, an unregistered device registers first, even if the list turns out to
        // be empty or null.
        if (!ConsoleManager.getInstance().isRegistered()) {//If not already registered then registering the device with console
            ConsoleManager.getInstance().registerWithConsole();
        }
        // A null or empty list stores nothing and sends no update. Otherwise an update is sent
        // regardless of whether the helper added anything.
        if (channelNames != null && channelNames.size() > 0) {
            PreferencesHelper.with(BreakingPush.getInstance().getContext()).addAllToListString(CONFIGURATION_KEY_SUBSCRIBED_CHANNELS, channelNames);
            notifyListeners();
            ConsoleManager.getInstance().sendChannelUpdatesToConsole();
        }
    }
    /**
     * UnSubscribes from a push notification channel that the Push Notification publisher sends to.
     *
     * @param channelName name of the push notification channel that the application listens to
     */
    void unSubscribe(String channelName) {
        // Nothing is sent for an empty name or when the helper reports that nothing was removed.
        if (StringUtils.isNotEmpty(channelName) && PreferencesHelper.with(BreakingPush.getInstance().getContext()).removeFromListString(CONFIGURATION_KEY_SUBSCRIBED_CHANNELS, channelName)) {
            notifyListeners();
            ConsoleManager.getInstance().sendChannelUpdatesToConsole();
            // When the last channel is gone and inactive devices are not registered automatically,
            // the flag is set so initialize and onTokenRefresh still register the device.
            if(StringUtils.isEmpty(StringUtils.join(getAllSubscribedChannels(),',')) && (!BreakingPush.getInstance().getRegisterDevicesIfInactive())){//If User have no channels then setting the boolean as true to send Register request
                PreferencesHelper.with(BreakingPush.getInstance().getContext()).putBoolean(CONFIGURATION_SEND_REGISTER_ON_INIT,true);
            }
        }
    }

    /**
     * UnSubscribes from all push notification channels.
     */
    void unSubscribeAll() {
        // This always notifies listeners and sends a channel update, even if no channels were
        // stored.
        PreferencesHelper.with(BreakingPush.getInstance().getContext()).removeAllFromListString(CONFIGURATION_KEY_SUBSCRIBED_CHANNELS);
        notifyListeners();
        ConsoleManager.getInstance().sendChannelUpdatesToConsole();
        // Same flag rule as unSubscribe, applied unconditionally because the list is now empty.
        if (!BreakingPush.getInstance().getRegisterDevicesIfInactive()) {
            PreferencesHelper.with(BreakingPush.getInstance().getContext()).putBoolean(CONFIGURATION_SEND_REGISTER_ON_INIT, true);
        }
    }

    /**
     * List.remove(Object) removes only the first occurrence, so a listener registered twice stays
     * subscribed once.
     */
    void unregister(PushConfigurationUpdateListener pushConfigurationUpdateListener) {
        this.pushConfigurationUpdateListeners.remove(pushConfigurationUpdateListener);
    }

    /**
     * Updates the stored device locale.
     *
     * @return changed device locale, or null if unchanged.
     */
    Map<String, String> updateDeviceLocals() {
        // Stores the default locale in toString form, for example "en_US", and reports it only
        // when the helper says the value changed.
        if (PreferencesHelper.with(BreakingPush.getInstance().getContext()).putString(CONFIGURATION_KEY_DEVICE_LOCALE, Locale.getDefault().toString())){
            Map<String, String> changedConfiguration = new HashMap<>();
            changedConfiguration.put(CONFIGURATION_KEY_DEVICE_LOCALE, getConfiguration(CONFIGURATION_KEY_DEVICE_LOCALE));
            return changedConfiguration;
        } else {
            return null;
        }
    }

    /**
     * Updates the stored device time zone and its offset.
     *
     * @return changed device time zone, or null if unchanged.
     */
    Map<String, String> updateDeviceTimeZone() {
        // Stores the time zone ID, for example "Asia/Kolkata".
        boolean timeZoneUpdated = PreferencesHelper.with(BreakingPush.getInstance().getContext()).putString(CONFIGURATION_KEY_DEVICE_TIME_ZONE, TimeZone.getDefault().getID());
        // The raw offset is converted from milliseconds to seconds: UTC+5:30 is 19800000 ms,
        // stored as "19800". The raw offset does not include daylight saving, so a summer clock
        // change alone does not alter it.
        timeZoneUpdated = PreferencesHelper.with(BreakingPush.getInstance().getContext()).putString(CONFIGURATION_KEY_DEVICE_TIME_ZONE_OFFSET, String.valueOf(TimeZone.getDefault().getRawOffset() / 1000)) || timeZoneUpdated;

        if (timeZoneUpdated) {
            Map<String, String> changedConfiguration = new HashMap<>();
            changedConfiguration.put(CONFIGURATION_KEY_DEVICE_TIME_ZONE, getConfiguration(CONFIGURATION_KEY_DEVICE_TIME_ZONE));
            changedConfiguration.put(CONFIGURATION_KEY_DEVICE_TIME_ZONE_OFFSET, getConfiguration(CONFIGURATION_KEY_DEVICE_TIME_ZONE_OFFSET));
            return changedConfiguration;
        } else {
            return null;
        }
    }

    /**
     * Synchronized so overlapping calls cannot interleave the refresh and registration steps.
     */
    private synchronized void initialize(boolean initialize) {
        // Trace of the flag: initialize(true) runs and sets initialized to true. The next
        // initialize() sees true, skips the refresh and resets it to false. Every later
        // initialize() then runs and leaves it false.
        if (initialize || !this.initialized) {
            // Stores the argument, not a fixed true, which produces the alternation traced above.
            this.initialized = initialize;
            this.updateDeviceProperties();
            this.updateDeviceLocals();
            this.updateDeviceTimeZone();
            this.notifyListeners();
            Context context = BreakingPush.getInstance().getContext();
            // Registration is requested under the same three conditions used in onTokenRefresh.
            if(StringUtils.isNotEmpty(StringUtils.join(this.getAllSubscribedChannels(),',')) || PreferencesHelper.with(context).getBoolean(CONFIGURATION_SEND_REGISTER_ON_INIT,false) || BreakingPush.getInstance().getRegisterDevicesIfInactive()){//If there are any channels which are subscribed then send the register request to console
                // ConsoleManager is asked to check its preferences and cancel pending work before
                // a new registration is started.
                ConsoleManager.getInstance().checkPreferencesAndCancelWork(context);
                ConsoleManager.getInstance().registerWithConsole();
            }
        } else {
            // A skipped call clears the flag, so the following no-argument call performs the
            // refresh.
            this.initialized = false;
        }
    }

    /**
     * Exposes the short push-token key "pk" so other classes can build console updates with the
     * same key.
     */
    public static String getConfigurationKeyPushKey(){
        return CONFIGURATION_KEY_PUSH_KEY;
    }
}
