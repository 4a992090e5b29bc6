/*
 * Runs a one-time background job that sends a channel update request to the console. It rebuilds a
 * string map from the job's input data, gets the update interface for the stored app id, and makes
 * the call synchronously on the worker thread. Only a response body whose error field is not
 * negative counts as success. Every other outcome ends in failure, so this job is never retried.
 */
package com.pelrivo.breakingpush.workers;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.pelrivo.breakingpush.console.ConsoleChannelUpdateInterface;
import com.pelrivo.breakingpush.console.ConsoleManager;
import com.pelrivo.breakingpush.console.ConsoleResponse;
import com.pelrivo.breakingpush.utils.PushLog;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class KonsoleChannelUpdateWorker extends Worker {
    static final String TAG = "KonsoleChannelUpdateWorker";

    public KonsoleChannelUpdateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // A job that is already stopped before it starts returns failure without touching the
        // network.
        if (isStopped()) {
            return Result.failure();
        }

        Data inputData = getInputData();
        PushLog.d(TAG, "inside doWork() :: EVENT = " + inputData.getString("state") + ", Work Uuid = " + getId());

        String appId = inputData.getString("app_id");
        String [] request_keys = inputData.getStringArray("request_keys");
        Map<String,String> requestParams = new HashMap<>();
        // Only keys named in request_keys are read, and a key whose value is null or empty is
        // dropped. For example, keys [a, b] with b empty send only a.
        if (request_keys != null && request_keys.length > 0) {
            String paramValue;
            for (String key: request_keys) {
                paramValue = inputData.getString(key);
                if (!StringUtils.isEmpty(paramValue)) {
                    requestParams.put(key, paramValue);
                }
            }
        }
        // An empty map, caused by a missing key list or by all values being empty, fails the job
        // instead of sending an empty request.
        if (requestParams.size() <= 0) {
            PushLog.e(TAG, "Unable to doWork()[No Request Params] for WorkRequest :: " + getId());
            return Result.failure();
        }

        if (StringUtils.isEmpty(appId)) {
            PushLog.e(TAG, "AppId from Worker is empty, cannot process the request!!");
            return Result.failure();
        }

        ConsoleChannelUpdateInterface consoleChannelUpdateInterface = ConsoleManager.getChannelUpdateInterface(getApplicationContext(), appId);
        try {
            // execute() blocks the worker thread. Retrofit leaves body() null for non-2xx replies,
            // so those fall through to failure.
            Response<ConsoleResponse> consoleResponseResponse = consoleChannelUpdateInterface.update(requestParams).execute();
            if (consoleResponseResponse.body() != null && consoleResponseResponse.body().error >= 0) {
                PushLog.d(TAG, "SUCCESS!!!! Work Id :: " + getId());
                return Result.success();
            }
            PushLog.e(TAG, "FAILED!!! ");
        } catch (IOException e) {
            e.printStackTrace();
            PushLog.e(TAG, "EXCEPTION!!! ");
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.e(TAG, "EXCEPTION!!! ");
        }

        return Result.failure();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        PushLog.w(TAG, "STOPPED!!!! -> Work Id :: " + getId());
    }
}
