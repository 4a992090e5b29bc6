/*
 * Turns a binder into a review service interface, and lets a local implementation register under
 * the service descriptor.
 */
package inappreview;

import android.os.IBinder;
import android.os.IInterface;

public abstract class InAppReviewServiceStub extends ServiceStub
    implements InAppReviewService
{

    public static InAppReviewService asInterface(IBinder ibinder)
    {
        if (ibinder == null)
        {
            return null;
        }
        IInterface iinterface = ibinder.queryLocalInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
        // A binder in the same process returns the local object directly; any other binder is
        // wrapped in a proxy that sends calls as transactions.
        if (iinterface instanceof InAppReviewService)
        {
            return (InAppReviewService)iinterface;
        } else
        {
            return new InAppReviewServiceProxy(ibinder);
        }
    }

    protected InAppReviewServiceStub()
    {
        super("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
    }
}
