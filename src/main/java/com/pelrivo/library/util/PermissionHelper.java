package com.pelrivo.library.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.HashSet;

/**
 * Singleton that checks runtime permissions and asks for the missing ones through a support
 * fragment.
 */
public class PermissionHelper {


    // region Singleton and Constructor
    // ============================================================================================
    @NonNull
    private static final PermissionHelper instance = new PermissionHelper();

    /**
     * get the singleton instance of the permission helper
     */
    public static PermissionHelper getInstance() {
        synchronized (instance) {
            return instance;
        }
    }

    /**
     * Private constructor to avoid direct instantiation.
     */
    private PermissionHelper() {
    }

    // endregion


    // region Helper
    // ============================================================================================

    /**
     * checks whether a given permission is granted
     *
     * @param activity   The activity you are in
     * @param permission the permission to check
     * @return true if the permission is granted
     */
    private boolean permissionGranted(@NonNull final Activity activity,
                                      @NonNull final String permission) {
        // Checks against the application context, so the answer is the app's grant state, not
        // anything tied to this activity.
        return ContextCompat.checkSelfPermission(activity.getApplicationContext(), permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * request a list of permission to be granted by the user
     *
     * @param activity    the calling fragment
     * @param requestCode the request code
     * @param permissions an array of permissions to request
     * @return true if all permissions are already granted
     */
    @SuppressWarnings("SameParameterValue")
    public boolean askAndRequestPermission(@NonNull final Fragment activity, final int requestCode, @NonNull final String... permissions) {
        // Runtime permission prompts exist only from API 23 (M). Below that the method reports
        // true and never prompts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return requestPermission(activity, requestCode, permissions);
        } else {
            // we don't need to request the permission below 23
            return true;
        }
    }

    // endregion

    private boolean requestPermission(@NonNull Fragment fragment,
                                      int requestCode,
                                      @NonNull String... permissions) {
        // Only permissions not yet granted are collected. The set means a permission passed twice
        // is requested once. An empty argument list returns true.
        HashSet<String> toBeGrantedPermissions = new HashSet<>();
        for (String currentPermission : permissions) {
            // The fragment must be attached, because getActivity() is passed on and dereferenced
            // in permissionGranted.
            if (!permissionGranted(fragment.getActivity(), currentPermission) &&
                    !toBeGrantedPermissions.contains(currentPermission)) {
                toBeGrantedPermissions.add(currentPermission);
            }
        }
        if (toBeGrantedPermissions.size() > 0) {
            // The user's answer arrives later in the fragment's onRequestPermissionsResult with
            // this requestCode. False tells the caller to wait for it. Set order is unspecified,
            // so the array order can differ from the arguments.
            fragment.requestPermissions(toBeGrantedPermissions.toArray(new String[toBeGrantedPermissions.size()]), requestCode);
            return false;
        }
        return true;
    }
}
