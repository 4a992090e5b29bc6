/*
 * Reports whether telephony is usable by asking the system TelephonyManager for the SIM state, and
 * answers false when that service is absent.
 */
package com.pelrivo.library.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneHelper {

    public static boolean isTelephonyEnabled(Context context) {
        TelephonyManager telephonyManager =
                ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        return telephonyManager != null &&
                telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
