/*
 * Keeps one process-wide sensor listener that sorts each degree reading into PORTRAIT or LANDSCAPE
 * and calls the single registered listener only when that result changes. OrientationEventListener
 * delivers readings only between enable() and disable().
 */
package com.pelrivo.library.widget.player;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held, from its sensor, and tells the listener when that turns between
 * portrait (1) and landscape (2). Angles between the two keep the last orientation.
 */
public class OrientationManager extends OrientationEventListener {

    public static final int PORTRAIT = 1;
    public static final int LANDSCAPE = 2;

    public interface OrientationChangeListener {
        void onOrientationChanged(int orientation);
    }

    private static OrientationManager instance;
    private OrientationChangeListener listener;
    /**
     * Starts at 0, which is neither constant, so the first reading inside a band is always
     * reported.
     */
    private int orientation;

    private OrientationManager(Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Only the application context is kept, so no activity is held; once the instance exists,
     * later calls ignore their argument.
     */
    public static synchronized OrientationManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new OrientationManager(activity.getApplicationContext());
        }
        return instance;
    }

    /**
     * Holds one listener; a new one replaces the old, and null silences reports.
     */
    public void setOrientationChangedListener(OrientationChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        int next = orientation;
        // For example, 90 gives LANDSCAPE and 180 gives PORTRAIT, while 45 or 135 (and the exact
        // band edges such as 30 or 60) fall between bands and keep the previous value.
        if ((degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300)) {
            next = LANDSCAPE;
        } else if (degrees < 30 || degrees > 330 || (degrees > 150 && degrees < 210)) {
            next = PORTRAIT;
        }
        if (next != orientation) {
            orientation = next;
            if (listener != null) {
                listener.onOrientationChanged(next);
            }
        }
    }
}
