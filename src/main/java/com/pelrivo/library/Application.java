package com.pelrivo.library;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLES10;
import android.os.Build;
import android.util.Log;

import com.pelrivo.android.library.data.ConfigDataObject;
import com.pelrivo.android.library.data.DataEvent;
import com.pelrivo.android.library.data.DataManager;
import com.pelrivo.android.library.util.PreferenceHelper;
import com.pelrivo.android.library.util.PropertiesLoader;
import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.breakingpush.InitializationException;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.util.ResourceHelper;
import com.pelrivo.library.util.TrackingHelper;
import com.pelrivo.media.library.service.ExoPlayerService;

import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Class for global application behavior, initialization etc.
 * 
 * When creating a derived class in the app please keep in mind
 * to add you application class in your Manifest.xml.
 */
public abstract class Application extends android.app.Application implements DataManager.IDataListener<ConfigDataObject> {

    public static final String PUSH_STREAM_CHANNEL_ID = "10001";
    public static final String PUSH_NOTIFICATION_CHANNEL_ID = "10002";

	private static final String TAG = "Application";
	
	private static Application theInstance;
	private static TrackingHelper trackingHelper;
	private static ResourceHelper resourceHelper;
	private static DataManager dataManager;
	private static String currentBaseDataUrl;
	private static boolean appIsInForeground;
    private static NavigableMap<Integer, Integer> bonusMap;
	
	private static final int oldVersion = 8;  // the oldest supported project version, having migrator code for all newer versions

    private MainActivity mainActivity = null;

    /**
	 * Return the un-localized resource Helper to be used during app start
	 * @return ResourceHelper
	 */
    protected abstract ResourceHelper getResourceHelperInternal();

    /**
     * Return the version code to be used during migration code
     * @return the version code
     */
    public abstract int getVersionCode();

    /**
     * @return the current Version name of the app for the first setup
     */
    public abstract String getVersionName();

    /**
     * @return the Application ID
     */
    public abstract String getApplicationID();
	
	public static Application getInstance() {
		return theInstance;
	}
	
	public static TrackingHelper getTrackingHelper() {
		return trackingHelper;
	}
	
	public static ResourceHelper getResourceHelper() {
        Log.v(TAG, "getResourceHelper(" + resourceHelper + ")");
		return resourceHelper;
	}
	
	public static DataManager getDataManager() {
		return dataManager;
	}
	
	public static String getCurrentBaseUrl() {
		return currentBaseDataUrl;
	}

    public static boolean isAppInForeground() {
        return appIsInForeground;
    }

    /**
     * Takes the percentage of lendLimit over totalArticles and returns the bonus of the highest
     * threshold at or below it. For example, 3 of 10 gives 30, and with thresholds 0, 25 and 50
     * the bonus for 25 is returned. A zero total, or a percentage outside 0..100, gives 0.
     */
    public static int getBonusForReadArticles(Integer lendLimit, Integer totalArticles){
	    int perc;
	    // The map is built on first use and rebuilt by onDataRefresh when new config arrives.
	    if(bonusMap == null) setBonusMap();
	    try{
	        // Integer division truncates, so 2 of 3 gives 66, not 67.
	        perc = lendLimit * 100 / totalArticles;
        }catch (ArithmeticException | NumberFormatException e){
	        Log.e(TAG, e.getMessage());
	        perc = 0;
        }
		if (perc < 0 || perc > 100) return 0;
		try{
			// floorEntry returns null when perc is below every threshold. The resulting exception
			// is caught and yields 0.
			return bonusMap.floorEntry(perc).getValue();
		}catch(Exception e){
			if(e.getMessage() != null) Log.e(TAG, e.getMessage());
			return 0;
		}

    }

    /**
     * Creates a temporary 64x64 pbuffer with a GLES 1 context, because glGetIntegerv needs a
     * current context. Everything is released before returning, and the size is in element 0 of
     * the result.
     */
    public static int[] getMaxTextureSize() {
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        int[] version = new int[2];
        egl.eglInitialize(display, version);

        final int[] attributes = {
                12351 /*EGL_COLOR_BUFFER_TYPE*/, 12430 /*EGL_RGB_BUFFER*/,
                12329 /*EGL_LEVEL*/, 0,
                12339 /*EGL_SURFACE_TYPE*/, 1 /*EGL_PBUFFER_BIT*/,
                12344 /*EGL_NONE*/
        };

        EGLConfig[] configurationsList = new EGLConfig[1];
        int[] totalConfigurations = new int[1];
        egl.eglChooseConfig(display, attributes, configurationsList, 1, totalConfigurations);
        int configCount = totalConfigurations[0];

        EGLConfig config = configurationsList[0];
        int[] attr = {
                12375 /*EGL_WIDTH*/, 64,
                12374 /*EGL_HEIGHT*/, 64,
                12344 /*EGL_NONE*/
        };
        EGLSurface surface = egl.eglCreatePbufferSurface(display, config, attr);
        int[] contextAttributes = {
                12440 /*EGL_CONTEXT_CLIENT_VERSION*/, 1,
                12344 /*EGL_NONE*/
        };
        EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttributes);
        egl.eglMakeCurrent(display, surface, surface, context);

        final int GL_MAX_TEXTURE_SIZE = 3379;
        int[] value = new int[1];
        GLES10.glGetIntegerv(GL_MAX_TEXTURE_SIZE, value, 0);

        // The context is unbound before the surface and context are destroyed, and the display is
        // terminated last.
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        egl.eglDestroySurface(display, surface);
        egl.eglDestroyContext(display, context);
        egl.eglTerminate(display);

        return value;
    }

    public static NavigableMap<Integer, Integer> getBonusMap() {
        return bonusMap;
    }

    /**
     * Reads ten threshold and bonus pairs from keys "percThres_0".."percThres_9" and
     * "bonus_0".."bonus_9". A missing row keeps the previous pair's value, and an unparsable one
     * becomes 0. Equal thresholds overwrite each other, so the later bonus wins.
     */
    public static void setBonusMap() {
        bonusMap = new TreeMap<Integer, Integer>();
        Integer thres = 0;
        Integer bonus = 0;
        for (int i=0;i<10;i++){
            String get_threshold = "Select * FROM data WHERE k1='percThres_"+i+"';";
            String get_bonus = "Select * FROM data WHERE k1='bonus_"+i+"';";
            List threshold = Application.getDataManager().getDataByRawQuery2("db", get_threshold, ConfigDataObject.class);
            if(threshold != null){
                try{
                    if(threshold.size() > 0)
                        thres = Integer.valueOf(((ConfigDataObject) threshold.get(0)).getK2());
                }catch (Exception e){
                    thres = 0;
                }
            }
            List reward = Application.getDataManager().getDataByRawQuery2("db", get_bonus, ConfigDataObject.class);
            if(reward != null){
                try{
                    if(reward.size() > 0)
                        bonus = Integer.valueOf(((ConfigDataObject) reward.get(0)).getK2());
                }catch (Exception e){
                    bonus = 0;
                }
            }
            bonusMap.put(thres,bonus);
        }
    }

    @Override
	public void onCreate() {
		Log.d(TAG, "onCreate");
		super.onCreate();
		// Set first so getInstance returns this app during the rest of startup.
		theInstance = this;

        // initialize the data manager
        dataManager = new DataManager(getApplicationContext(), "data_config.properties");

        // initialize the localized resource helper
        resourceHelper = getResourceHelperInternal();

        int migratedTo = PreferenceHelper.getInt(getApplicationContext(), getString(R.string.settings_version_migrated_to), oldVersion); // initializing with the oldVersion so only new migrators are called
        // On a fresh install with no stored value, migration runs from version 9 up to the current
        // version code. With 12 stored and version code 14, only versions 13 and 14 run.
        runCustomMigration(migratedTo + 1, getVersionCode()); // start with the next higher version to prevent from calling already done migrations during upgrades

        // initialize tracking
        trackingHelper = new TrackingHelper(this);
        trackingHelper.onApplicationCreate();

        PropertiesLoader.load(getApplicationContext(), "settings_config.properties");

        createNotificationChannel(this.getApplicationContext());

        try {
            BreakingPush.getInstance().onApplicationCreate(this.getApplicationContext());
        } catch (InitializationException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
    }


	/**
	 * Android calls onTerminate only in emulated processes, so on devices this cleanup does not
	 * run.
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
        dataManager.closeAll();
		trackingHelper.onApplicationTerminate();
		this.stopService(new Intent(this, ExoPlayerService.class));
		// removing the instance
		theInstance = null;
	}
	
	/**
	 * Config updates, and so bonus map rebuilds, are only received while an activity is in the
	 * foreground.
	 */
	public void onActivityInForeground() {
		appIsInForeground = true;
        getDataManager().startUpdates();
        getDataManager().registerForData(this, "config", true);
	}

    public void onActivityInBackground() {
        appIsInForeground = false;
        getDataManager().unregisterListener(this, "config");
        getDataManager().stopUpdates();
    }

    /**
     *
     * @param migrateFrom the first version that needs to be migrated (including this one)
     * @param migrateTo the last version that needs to be migrated (including this one)
     */
    private void runCustomMigration(int migrateFrom, int migrateTo) {
        // The loop is empty when migrateFrom is above migrateTo, as after a downgrade. The lower
        // version code is still stored afterwards.
        for (int i = migrateFrom; i <= migrateTo; i++) {    // iterate over every version that needs to be migrated, to make sure all the checks will be performed
            runMigrationForVersion(i);
        }

        // persist the latest version
        PreferenceHelper.setInt(this.getApplicationContext(), this.getString(R.string.settings_version_migrated_to), migrateTo);
    }

    /**
     * run the migration code for the given version: only run once the given version was lower than this version
     * @param version the version that should get changed when an update above is given
     */
    private void runMigrationForVersion(int version) {

        // version 9: invert the stored anonymous statistics setting
        if (version == 9 && PreferenceHelper.contains(this.getApplicationContext(), this.getString(R.string.setting_key_anonymousStatistics))) {
            // Only runs if the setting was ever stored, so fresh installs keep the default.
            // Running it a second time would flip the value back, which is why the stored version
            // must advance.
            boolean anonStatOn = PreferenceHelper.getBoolean(this.getApplicationContext(), this.getString(R.string.setting_key_anonymousStatistics), false);
            PreferenceHelper.setBoolean(this.getApplicationContext(), this.getString(R.string.setting_key_anonymousStatistics), !anonStatOn);
        }
    }

    /**
     * Sets the main activity instance for later usage inside the library.
     */
    public void setMainActivity(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Gets the main activity instance for later usage inside the library.
     */
    public MainActivity getMainActivity() {
        return this.mainActivity;
    }

    /**
     * Only the stream channel is created here. Creating a channel that already exists only updates
     * its name and description.
     */
    private void createNotificationChannel(Context context) {
        // Create the notification channel on Android O and newer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.stream_channel_name);
            String description = context.getString(R.string.stream_channel_description);

            NotificationManager nm = context.getSystemService(NotificationManager.class);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(PUSH_STREAM_CHANNEL_ID, name, importance);
            channel.setShowBadge(false);
            channel.setBypassDnd(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setDescription(description);

            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public void onDataRefresh(final String topic, DataEvent<ConfigDataObject> dataEvent) {
        // Only NEW config events rebuild the bonus map; other statuses and topics are ignored.
        if (("config".equals(topic)) && (dataEvent.getStatus() == DataEvent.Status.NEW)) {
            Application.setBonusMap();
        }
    }
}
