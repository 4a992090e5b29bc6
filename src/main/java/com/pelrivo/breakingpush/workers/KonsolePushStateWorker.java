/*
 * Runs a one-time background job that reports a push state to the console, retrying on failure. It
 * rebuilds the request map from the input keys listed in request_keys, gets the push state
 * interface for app_id, and calls it synchronously. A response body whose error field is not
 * negative counts as success. A null body, a negative error or an exception asks WorkManager for a
 * retry while the attempt count allows it. Missing params or a missing app id fail at once, with
 * no retry.
 */
package com.pelrivo.breakingpush.workers;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.pelrivo.breakingpush.console.ConsoleManager;
import com.pelrivo.breakingpush.console.ConsolePushStateInterface;
import com.pelrivo.breakingpush.console.ConsoleResponse;
import com.pelrivo.breakingpush.utils.PushLog;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class KonsolePushStateWorker extends Worker {
    static final String TAG = "KonsolePushStateWorker";

    public KonsolePushStateWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data inputData = getInputData();
        PushLog.d(TAG, "inside doWork() :: EVENT = " + inputData.getString("state") + ", Work Uuid = " + getId());
        // This count is 0 on the first run and goes up by one with each retry, and it drives the
        // retry limit at the end of doWork.
        int runCount = getRunAttemptCount();
        PushLog.d(TAG, "getRunCount :: " + runCount);
        String appId = inputData.getString("app_id");
        String [] request_keys = inputData.getStringArray("request_keys");
        Map<String,String> requestParams = new HashMap<>();
        // Only keys listed in request_keys are sent, and a key with a null or empty value is left
        // out of the request.
        if (request_keys != null && request_keys.length > 0) {
            String paramValue;
            for (String key: request_keys) {
                paramValue = inputData.getString(key);
                if (!StringUtils.isEmpty(paramValue)) {
                    requestParams.put(key, paramValue);
                }
            }
        }
        // These checks come before any network call and return failure, not retry, because
        // rerunning with the same input data would fail again.
        if (requestParams.size() <= 0) {
            PushLog.e(TAG, "Unable to doWork()[No Request Params] for WorkRequest :: " + getId());
            return Result.failure();
        }

        if (StringUtils.isEmpty(appId)) {
            PushLog.e(TAG, "AppId from Worker is empty, cannot process the request!!");
            return Result.failure();
        }

        ConsolePushStateInterface consolePushStateInterface = ConsoleManager.getPushStateInterface(getApplicationContext(), appId);
        try {
            Response<ConsoleResponse> consoleResponseResponse = consolePushStateInterface.pushState(requestParams).execute();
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
        
        // Attempts 0 through 12 ask for a retry, so the job runs at most 14 times. The wait
        // between runs follows the exponential backoff from 900 s that KonsoleWorkManager sets.
        if (runCount <= 12) {
            PushLog.w(TAG, "Retrying WorkRequest :: " + getId());
            return Result.retry();
        }

        return Result.failure();
    }
}
