package inappreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

import handler.HandlerFactory;

/**
 * Asks the store's review service for the review flow. Work runs on the helper's own thread: the
 * first request binds the service and waits in the pending list until it is connected; the
 * service's answer arrives through a callback and completes the request's task.
 */
public final class ReviewTaskHelper
{

    private static final String TAG = "ReviewTaskHelper";

    private final Context context;
    private final Intent serviceIntent;
    private final Handler handler;
    private final List<Runnable> pendingTasks = new ArrayList<>();
    private final ServiceConnectionHolder connection = new ServiceConnectionHolder(this);
    private boolean connecting;
    private InAppReviewService service;

    public ReviewTaskHelper(Context context, Intent serviceIntent)
    {
        this.context = context.getApplicationContext();
        this.serviceIntent = serviceIntent;
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        handler = HandlerFactory.create(thread.getLooper());
    }

    /**
     * The task completes with the service's answer bundle, or fails when the service can't be
     * bound or reached.
     */
    public Task<Bundle> requestReviewFlow()
    {
        final TaskCompletionSource<Bundle> source = new TaskCompletionSource<>();
        final String packageName = context.getPackageName();
        CompletableTask launch = new CompletableTask(source)
        {
            @Override
            protected void execute()
            {
                try
                {
                    service.launchReviewFlow(packageName, new Bundle(), new InAppReviewCallbackStub()
                    {
                        @Override
                        public void onResult(Bundle bundle)
                        {
                            source.trySetResult(bundle);
                        }
                    });
                }
                catch (RemoteException exception)
                {
                    fail(exception);
                }
            }
        };
        post(new FinishTask(this, source, launch));
        return source.getTask();
    }

    void post(Runnable runnable)
    {
        handler.post(runnable);
    }

    /**
     * Runs the task now if the service is connected; else queues it, binding the service first
     * unless a bind is under way.
     */
    static void finish(ReviewTaskHelper helper, CompletableTask task)
    {
        if (helper.service != null)
        {
            task.run();
            return;
        }
        helper.pendingTasks.add(task);
        if (helper.connecting)
        {
            return;
        }
        helper.connecting = true;
        if (!helper.context.bindService(helper.serviceIntent, helper.connection, Context.BIND_AUTO_CREATE))
        {
            helper.connecting = false;
            for (Runnable pending : helper.pendingTasks)
            {
                ((CompletableTask) pending).fail(new RemoteException("Failed to bind to the service."));
            }
            helper.pendingTasks.clear();
        }
    }

    static void setService(ReviewTaskHelper helper, InAppReviewService service)
    {
        helper.service = service;
    }

    static void notifyConnected(ReviewTaskHelper helper)
    {
        Log.i(TAG, "connected to " + helper.serviceIntent);
    }

    static void setConnecting(ReviewTaskHelper helper, boolean connecting)
    {
        helper.connecting = connecting;
    }

    static List<Runnable> getPendingTasks(ReviewTaskHelper helper)
    {
        return helper.pendingTasks;
    }
}
