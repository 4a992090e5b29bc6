// Stand-in for the app store's in-app review service, which can't be had here. It speaks the
// binder protocol of inappreview.InAppReviewService (call code 2: package name, request bundle,
// callback binder) and answers each request on the callback with a bundle that holds the
// request's extras, the asking package and how many times that package has asked. It shows no
// review sheet.
package store;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class StandInReviewService extends Service {
    static final String SERVICE = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";
    static final String CALLBACK = "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback";

    private final Map<String, Integer> requests = new HashMap<>();

    private final Binder binder = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 2) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(SERVICE);
            String packageName = data.readString();
            Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            IBinder callback = data.readStrongBinder();
            Bundle answer = extras == null ? new Bundle() : new Bundle(extras);
            answer.putString("package_name", packageName);
            answer.putInt("request_count", requests.merge(packageName, 1, Integer::sum));
            Parcel out = Parcel.obtain();
            try {
                out.writeInterfaceToken(CALLBACK);
                out.writeInt(1);
                answer.writeToParcel(out, 0);
                callback.transact(2, out, null, IBinder.FLAG_ONEWAY);
            } finally {
                out.recycle();
            }
            return true;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
