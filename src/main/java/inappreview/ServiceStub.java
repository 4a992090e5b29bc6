/*
 * Base for local binder objects: it registers itself under a descriptor, checks incoming
 * transactions and routes them to dispatchTransaction.
 */
package inappreview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceStub extends Binder
    implements IInterface
{

    protected ServiceStub(String s)
    {
        attachInterface(this, s);
    }

    public final IBinder asBinder()
    {
        return this;
    }

    public final boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
        throws RemoteException
    {
        // Codes above 0xffffff lie outside the user transaction range and go to Binder's built-in
        // handling first. User codes must carry this interface's token, or enforceInterface
        // throws.
        if (i > 0xffffff)
        {
            if (super.onTransact(i, parcel, parcel1, j))
            {
                return true;
            }
        } else
        {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(i, parcel, parcel1, j);
    }

    protected boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel1, int j)
        throws RemoteException
    {
        throw null;
    }
}
