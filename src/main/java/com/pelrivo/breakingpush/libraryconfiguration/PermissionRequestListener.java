package com.pelrivo.breakingpush.libraryconfiguration;

/**
 * Set by the app; the library asks it to request a runtime permission (coarse location) and gets
 * the result back through BreakingPush.onRequestPermissionsResult.
 */
public interface PermissionRequestListener {
    void onPermissionRequested(String[] permissions, int requestCode);
}
