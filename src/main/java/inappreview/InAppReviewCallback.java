/*
 * Binder interface for the callback that receives a review flow result as a Bundle.
 */
package inappreview;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface InAppReviewCallback
    extends IInterface
{

    public abstract void onResult(Bundle bundle)
        throws RemoteException;
}
