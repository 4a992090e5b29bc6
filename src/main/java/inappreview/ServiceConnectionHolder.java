package inappreview;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The helper's connection to the review service: a connected binder is handed to the helper's
 * thread, where ServiceConnectedTask stores it and runs the queued tasks.
 */
final class ServiceConnectionHolder
    implements ServiceConnection
{

    final ReviewTaskHelper helper;

    ServiceConnectionHolder(ReviewTaskHelper reviewtaskhelper)
    {
        helper = reviewtaskhelper;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder)
    {
        helper.post(new ServiceConnectedTask(this, binder));
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
        helper.post(() -> ReviewTaskHelper.setService(helper, null));
    }
}
