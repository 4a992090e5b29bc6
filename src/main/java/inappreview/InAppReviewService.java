/*
 * Binder interface for starting a review flow, given a string, a Bundle and a callback for the
 * result.
 */
package inappreview;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface InAppReviewService
    extends IInterface
{

    public abstract void launchReviewFlow(String s, Bundle bundle, InAppReviewCallback inappreviewcallback)
        throws RemoteException;
}
