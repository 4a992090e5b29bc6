package com.pelrivo.library.util;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.RequiresPermission;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps connectivity in static state and fans it out to a static listener list shared by every
 * receiver instance.
 */
public class Internet extends BroadcastReceiver {

    private static final String TAG = Internet.class.getSimpleName();

    /**
     * Interface to notify network changes. Needs to be added by
     * {@link #addListener}.
     * networkAvailable and networkUnavailable will be called on added
     * listener.
     */
    public interface NetworkStateReceiverListener {
        public void networkAvailable();

        public void networkUnavailable();
    }

    protected static List<NetworkStateReceiverListener> listeners = new ArrayList<NetworkStateReceiverListener>();

    /**
     * Add listener to notify network changes.
     *
     * @see #isConnected
     * @see NetworkStateReceiverListener
     */
    public static void addListener(NetworkStateReceiverListener l) {
        // A duplicate is not added again but still gets the current state. A new listener hears
        // the state at once if it is already known.
        if (!listeners.contains(l)) {
            listeners.add(l);
        } else {
            Log.d(TAG, "listener already added " + l.getClass().getSimpleName() + ", will only notify the current state.");
        }
        notifyState(l);
    }

    /** last known connection state, null until first checked */
    protected static Boolean isConnected = null;

    /**
     * Executes direct a connection check and stores the result.
     *
     * @param context
     * @return true if network is connected at means of time
     * @see #isConnected
     * @see NetworkStateReceiverListener
     */
    public static boolean check(Context context) {
        // The stored result lets later addListener calls report the state immediately.
        isConnected = isConnected(context);
        return isConnected;
    }

    /**
     * Checks generally if Device is connected to network
     *
     * @param context
     * @return
     */
    @RequiresPermission(allOf ={Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET})
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A connecting network counts as connected here.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    @RequiresPermission(allOf ={Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET})
    public static boolean isConnectedViaWiFi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Notify the known network state to the given listener. Does nothing if
     * no state is known yet or the listener is null.
     *
     * @param notifier
     */
    private static void notifyState(NetworkStateReceiverListener notifier) {
        if (isConnected == null || notifier == null)
            return;

        if (isConnected) {
            // Listener exceptions are caught per call, so one failing listener does not stop the
            // others.
            try {
                notifier.networkAvailable();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                notifier.networkUnavailable();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Notify state by Network to all added listeners.
     */
    private void notifyStateToAll() {
        // Iterates the live list. Listeners must not add or remove themselves from inside a
        // callback.
        for (NetworkStateReceiverListener l : listeners)
            notifyState(l);
    }

    /**
     * Remove listener to notify network changes.
     *
     * @see #isConnected
     * @see NetworkStateReceiverListener
     */
    public static void removeListener(NetworkStateReceiverListener l) {
        listeners.remove(l);
    }

    /** Internet connectivity receiver to call by onReceive(). */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // Reset first, so no active network, or a type other than WiFi or mobile, leaves
            // false. Only the type is checked here, not whether the network is connected as in
            // isConnected(Context).
            isConnected = false;

            //first call direct the check
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    isConnected = true;
                }

                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    isConnected = true;
                }
            }
            //now notify all added notifier-listeners if we got new results...
            notifyStateToAll();

        } catch (Exception ex) {
            Log.e(Internet.class.getSimpleName(), "got an error onReceive: \n", ex);
        }
    }
}
