/*
 * Builds and enqueues the WorkManager jobs that deliver console requests, from a lazily created
 * singleton. Both enqueue methods copy the caller's map into the job's input data. They add the
 * configured app id under app_id and the key list under request_keys, so the worker can rebuild
 * the map. Both jobs require a connected network. Push state jobs are independent, start after a
 * random delay and retry with exponential backoff. Channel update jobs share one unique name, so a
 * newer request replaces a pending one.
 */
package com.pelrivo.breakingpush.workers;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.pelrivo.breakingpush.ConfigurationManager;
import com.pelrivo.breakingpush.utils.PushLog;

import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class KonsoleWorkManager {
    private static final String TAG = "KonsoleWorkManager";
    /**
     * Created on the first getInstance call.
     */
    private static KonsoleWorkManager instance;
    private static final int WORK_TYPE_NOTIFICATION_PUSH_STATE = 1;

    public static KonsoleWorkManager getInstance() {
        if (instance == null) {
            instance = new KonsoleWorkManager();
        }
        return instance;
    }

    public void init() {

    }

    /**
     * Enqueues a push state request with a random initial delay of 10 to 589 seconds.
     */
    public void addPushStateWork(Map<String, String> params) {
        PushLog.d(TAG, "adding addPushStateWork :: " + params);

        Set<String> keys = params.keySet();
        Data.Builder builder = new Data.Builder();
        // This is written before the params, so a params entry named app_id replaces the
        // configured value.
        builder.putString("app_id", ConfigurationManager.getAppID());
        for (String key : keys) {
            builder.putString(key, params.get(key));
        }
        // The worker sends only the entries named here. app_id is not in the list unless params
        // has that key, so normally it only selects the console interface.
        builder.putStringArray("request_keys", keys.toArray(new String[] {}));

        Random random = new Random();
        // nextInt(580) returns 0 to 579, so the delay runs from 10 s (for 0) to 589 s (for 579).
        int offSetTime = 10 + random.nextInt(580);

        Constraints.Builder consBuilder = new Constraints.Builder();
        consBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        // Battery and charging are left unconstrained, so only network connectivity can hold the
        // job back.
        consBuilder.setRequiresBatteryNotLow(false);
        consBuilder.setRequiresCharging(false);
        final Constraints constraints = consBuilder.build();

        OneTimeWorkRequest.Builder builder1 =
                new OneTimeWorkRequest.Builder(KonsolePushStateWorker.class);
        builder1.setInitialDelay(offSetTime, TimeUnit.SECONDS);
        // This takes effect when the worker returns retry: the wait starts at 900 s and grows
        // exponentially with each further attempt.
        builder1.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 900L, TimeUnit.SECONDS);
        // The tag lets all push state jobs be queried or cancelled together through WorkManager.
        builder1.addTag(KonsolePushStateWorker.TAG);
        builder1.setInputData(builder.build());
        builder1.setConstraints(constraints);

        final OneTimeWorkRequest workRequest = builder1.build();
        WorkManager.getInstance().enqueue(workRequest);
        PushLog.d(TAG, "WorkRequest Initial Delay :: " + offSetTime);
        PushLog.i(TAG, "Enqueued WorkRequest :: Work UUID :: " + workRequest.getId());
    }

    /**
     * Enqueues a channel update request after the given delay in seconds, replacing a pending one.
     * @return the id of the enqueued work request
     */
    public String addChannelUpdateWork(Map<String, String> params, int offSetTime) {
        PushLog.d(TAG, "adding addPushStateWork :: " + params);

        Set<String> keys = params.keySet();
        Data.Builder builder = new Data.Builder();
        // This follows the same layout as the push state input, which is what
        // KonsoleChannelUpdateWorker reads back.
        builder.putString("app_id", ConfigurationManager.getAppID());
        for (String key : keys) {
            builder.putString(key, params.get(key));
        }
        builder.putStringArray("request_keys", keys.toArray(new String[] {}));

        Constraints.Builder consBuilder = new Constraints.Builder();
        consBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        consBuilder.setRequiresBatteryNotLow(false);
        consBuilder.setRequiresCharging(false);
        final Constraints constraints = consBuilder.build();

        OneTimeWorkRequest.Builder builder1 =
                new OneTimeWorkRequest.Builder(KonsoleChannelUpdateWorker.class);
        // offSetTime is taken in seconds exactly as given, with no random spread, so 0 runs the
        // job as soon as the network constraint holds.
        builder1.setInitialDelay(offSetTime, TimeUnit.SECONDS);
        builder1.addTag(KonsoleChannelUpdateWorker.TAG);
        builder1.setInputData(builder.build());
        builder1.setConstraints(constraints);

        final OneTimeWorkRequest workRequest = builder1.build();
        // REPLACE under the fixed name cancels any pending or running channel update job, so two
        // calls within the delay result in one request carrying the later params.
        WorkManager.getInstance().enqueueUniqueWork(KonsoleChannelUpdateWorker.TAG, ExistingWorkPolicy.REPLACE, workRequest);
        PushLog.d(TAG, "ChannelUpdate - WorkRequest Initial Delay :: " + offSetTime);
        // The returned id lets the caller look up or cancel this particular job.
        return workRequest.getId().toString();
    }
}
