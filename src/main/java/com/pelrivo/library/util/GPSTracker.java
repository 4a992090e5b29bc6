/*
 * Finds the device position once and hands it to a GPSListener. getLocation checks which providers
 * are enabled, registers this object for updates and tries each provider's last known location,
 * network first and then GPS. A cached fix is delivered at once; otherwise the first
 * onLocationChanged delivers it. Both paths call stopUsingGPS, so updates end after one result.
 * The listener field set in getLocation is what onLocationChanged reports to. showSettingsAlert
 * offers a jump to the system location settings.
 */
package com.pelrivo.library.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import com.pelrivo.library.activity.MainActivity;

/**
 * <p/>
 * <b>Required permissions</b>
 * <p/>
 * <pre>
 * 	<uses-permission android:name="android.permission.ACCESS_FINE_LOCATION" />
 * 	<uses-permission android:name="android.permission.ACCESS_COARSE_LOCATION" />
 * </pre>
 */
public class GPSTracker extends Service implements LocationListener {

    private static String TAG = GPSTracker.class.getSimpleName();
    private final Context mContext;
    /**
     * Set by getLocation only when at least one provider is enabled; onLocationChanged reports
     * only while it is non-null.
     */
    GPSListener listener;
    /**
     * Kept so stopUsingGPS can unregister this object; stays null until getLocation runs.
     */
    protected LocationManager locationManager;

    // minimum meters to check within updates
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters

    // minimum time between updates in milliseconds
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute

    public GPSTracker(Context myContext) {
        this.mContext = myContext;
    }

    /**
     * Permission lint is suppressed, so the caller must hold the location permissions listed in
     * the class doc; a missing permission surfaces as an exception caught at the end.
     */
    @SuppressLint("MissingPermission")
    public void getLocation(GPSListener listener) {

        try {
            locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

            if (locationManager != null) {
                // getting GPS status
                boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                // getting network status
                boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                // With neither provider on, the listener gets null right away and the field is
                // left unchanged.
                if (!isGPSEnabled && !isNetworkEnabled) {
                    if (listener != null)
                        listener.onLocationUpdated(null);
                } else {

                    this.listener = listener;

                    // First try network provider
                    if (isNetworkEnabled) {
                        // Removing first means this object holds at most one registration, so
                        // repeated calls do not stack update requests.
                        locationManager.removeUpdates(this);
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        Log.d(TAG, "Network Enabled");
                        if (locationManager != null) {
                            Log.d(TAG, "isNetworkEnabled - getLastKnownLocation");

                            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (location != null && listener != null) {

                                // Unregisters before reporting, so a later onLocationChanged
                                // cannot deliver a second result.
                                stopUsingGPS();
                                listener.onLocationUpdated(location);
                                // Returning here skips GPS. The network request was removed
                                // above, so the listener is called only once.
                                return;
                            } else {
                                Log.d(TAG, "isNetworkEnabled - location is null");
                            }
                        }
                    }
                    // Then try GPS provider
                    if (isGPSEnabled) {
                        // This also drops the network registration made above, so when both
                        // providers are on and the network had no cached fix, only GPS updates can
                        // complete the request.
                        locationManager.removeUpdates(this);
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES, MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        Log.d(TAG, "GPS Enabled");
                        if (locationManager != null) {
                            Log.d(TAG, "isGPSEnabled - getLastKnownLocation");
                            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (location != null && listener != null) {
                                Log.d(TAG, "isGPSEnabled - location is " + location.getLatitude() + "," + location.getLongitude());
                                stopUsingGPS();
                                listener.onLocationUpdated(location);
                            } else {
                                Log.d(TAG, "isGPSEnabled - location is null");
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure, such as a denied permission, only prints the trace; the listener is not
            // told.
            e.printStackTrace();
        }

    }

    /**
     * Stop using GPS listener
     * Calling this function will stop using GPS in your app
     */
    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(GPSTracker.this);
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {

        Log.d(TAG, "onLocationChanged - location:" + location);

        // Reports the fix and then unregisters, so the listener gets the first update and later
        // ones stop; the listener field stays set afterwards.
        if (listener != null) {
            listener.onLocationUpdated(location);
            stopUsingGPS();
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        Log.d(TAG, "onProviderDisabled - provider:" + provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.d(TAG, "onProviderEnabled - provider:" + provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.d(TAG, "onStatusChanged - provider:" + provider);
    }

    /**
     * Function to show settings alert dialog
     * On pressing Settings button will launch Settings Options
     */
    public void showSettingsAlert(String title, String message, String settings, String cancel) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        try {
            // Works only when the context is the MainActivity; any other context makes the cast
            // throw, which is logged, and the dialog is still shown. The flag is set before the
            // dialog appears, whichever button the user then presses.
            MainActivity main = ((MainActivity) mContext);
            main.setStartNewActivity(true);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
        // On pressing Settings button
        alertDialog.setPositiveButton(settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(
                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton(cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Receives the result of a getLocation call: a Location, or null when no provider is enabled.
     */
    public interface GPSListener {
        void onLocationUpdated(Location location);
    }
}
