/*
 * Relays the system time-zone-change broadcast to the BreakingPush singleton, setting its context
 * before calling its time-zone handler.
 */
package com.pelrivo.breakingpush.libraryconfiguration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.breakingpush.utils.PushLog;

import org.apache.commons.lang3.StringUtils;

public class TimeZoneChangedReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if (StringUtils.equals(intent.getAction(), Intent.ACTION_TIMEZONE_CHANGED)) {
			// Set before onTimeZoneChanged runs, so that call sees this receiver's context.
			BreakingPush.getInstance().setContext(context);
			PushLog.d(BreakingPush.TAG, "TimeZone update received");
			BreakingPush.getInstance().onTimeZoneChanged();
		}

	}
}
