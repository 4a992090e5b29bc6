/*
 * Client side of the review service: it packs a call's arguments into a Parcel and sends them over
 * the remote binder.
 */
package inappreview;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class InAppReviewServiceProxy extends ServiceProxy
    implements InAppReviewService
{

    InAppReviewServiceProxy(IBinder ibinder)
    {
        super(ibinder, "com.google.android.play.core.inappreview.protocol.IInAppReviewService");
    }

    public final void launchReviewFlow(String s, Bundle bundle, InAppReviewCallback inappreviewcallback)
        throws RemoteException
    {
        Parcel parcel = obtainData();
        // Arguments follow the interface token in the order string, bundle, callback, and the
        // receiving side must read them in that same order.
        parcel.writeString(s);
        ParcelHelper.writeParcelable(parcel, bundle);
        ParcelHelper.writeCallback(parcel, inappreviewcallback);
        transactOneWay(2, parcel);
    }
}
