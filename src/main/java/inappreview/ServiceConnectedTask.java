/*
 * Runs once a service binder arrives. It stores the service on the helper, calls notifyConnected
 * and ends the connecting state. It then runs the tasks queued in the meantime and discards them.
 */
package inappreview;

import android.os.IBinder;

import java.util.List;

final class ServiceConnectedTask extends CompletableTask
{

    final ServiceConnectionHolder owner;
    final IBinder binder;

    ServiceConnectedTask(ServiceConnectionHolder serviceconnectionholder, IBinder ibinder)
    {
        owner = serviceconnectionholder;
        binder = ibinder;
    }

    @Override
    public final void execute()
    {
        ReviewTaskHelper.setService(owner.helper, InAppReviewServiceStub.asInterface(binder));
        ReviewTaskHelper.notifyConnected(owner.helper);
        ReviewTaskHelper.setConnecting(owner.helper, false);
        for (Runnable runnable : (List<Runnable>) ReviewTaskHelper.getPendingTasks(owner.helper))
        {
            runnable.run();
        }
        // The list is cleared only after the loop, because removing entries while iterating would
        // fail. An exception in one task skips the rest and leaves the list uncleared.
        ReviewTaskHelper.getPendingTasks(owner.helper).clear();
    }
}
