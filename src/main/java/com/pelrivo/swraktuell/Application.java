/*
 * Application subclass for this app. It supplies ResourceHelper2 to the base class and returns
 * fixed values for the application id, version code and version name. At creation it turns off
 * Logger and starts Adjust analytics in the production environment, enabled or disabled by the
 * stored anonymous-statistics preference. A lifecycle callback reports each activity resume and
 * pause to Adjust.
 */
package com.pelrivo.swraktuell;

import android.app.Activity;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.pelrivo.android.library.util.Logger;
import com.pelrivo.android.library.util.PreferenceHelper;
import com.pelrivo.swraktuell.resource.ResourceHelper2;

import de.briritra.swraktuell.R;

public class Application extends com.pelrivo.library.Application {
    @Override
    protected ResourceHelper2 getResourceHelperInternal() {
        return new ResourceHelper2();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Disables Logger output app-wide as soon as the base setup has run.
        Logger.enabled = false;

        String adjustToken = getString(R.string.adjust_token);
        AdjustConfig adjustConfig = new AdjustConfig(this, adjustToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        adjustConfig.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(adjustConfig);
        // When no preference is stored, tracking defaults to enabled.
        Adjust.setEnabled(PreferenceHelper.getBoolean(getApplicationContext(), getString(R.string.setting_key_anonymousStatistics), Boolean.TRUE));
        // Registered during onCreate, before any activity starts, so that the first activity's
        // resume is also reported.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());


    }

    @Override
    public String getApplicationID() {
        return "de.briritra.swraktuell";
    }

    @Override
    public int getVersionCode() {
        return 18;
    }

    @Override
    public String getVersionName() {
        return "3.0.7";
    }

    /**
     * Only onActivityResumed and onActivityPaused have bodies, forwarding to Adjust.onResume() and
     * Adjust.onPause(); the other callbacks are empty.
     */
    private static final class AdjustLifecycleCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }
    }
}
