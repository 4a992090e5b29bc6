/*
 * Base for client binder proxies: it holds the remote binder, starts each outgoing Parcel with the
 * interface token and sends it as a one-way transaction.
 */
package inappreview;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceProxy
    implements IInterface
{

    private final IBinder remote;
    private final String descriptor;

    protected ServiceProxy(IBinder ibinder, String s)
    {
        remote = ibinder;
        descriptor = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";
    }

    public final IBinder asBinder()
    {
        return remote;
    }

    protected final Parcel obtainData()
    {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    protected final void transactOneWay(int i, Parcel parcel)
        throws RemoteException
    {
        try
        {
            // Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without a reply Parcel. The
            // finally block recycles the data Parcel even if transact throws.
            remote.transact(2, parcel, null, 1);
        }
        finally
        {
            parcel.recycle();
        }
    }
}
