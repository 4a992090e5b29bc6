/*
 * Receiving side of the review callback: it decodes incoming binder calls and passes the result
 * Bundle to onResult.
 */
package inappreview;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InAppReviewCallbackStub extends ServiceStub
    implements InAppReviewCallback
{

    public InAppReviewCallbackStub()
    {
        super("com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel1, int j)
        throws RemoteException
    {
        Bundle bundle;
        // Only transaction code 2 is handled; any other code returns false, so the binder reports
        // it as unknown.
        switch (i)
        {
        default:
            return false;

        case 2:
            bundle = (Bundle)ParcelHelper.readParcelable(parcel, Bundle.CREATOR);
            break;
        }
        ParcelHelper.enforceNoData(parcel);
        onResult(bundle);
        return true;
    }
}
