/*
 * Replaces CastContext under Robolectric. The constructor does nothing, and getSharedInstance
 * builds an instance through it by reflection. The session manager and options come from static
 * fields the test fills before use, and session transfer callbacks are ignored.
 */
package cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionTransferCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The Cast SDK's shared context loads Google Play services, which Robolectric hasn't: here it
 * hands out the receiver stand-ins' session manager and the app's cast options.
 */
@Implements(value = CastContext.class, isInAndroidSdk = false)
public class ShadowCastContext {
    /**
     * Null until a test assigns them, and shared by every CastContext built here.
     */
    static SessionManager sessions;
    static CastOptions options;

    /**
     * The parameter types must match the real constructor for Robolectric to replace it; the empty
     * body skips its setup.
     */
    @Implementation
    protected void __constructor__(Context context, CastOptions options, List providers,
            com.google.android.gms.internal.cast.zzbd router, com.google.android.gms.cast.internal.zzn client) {
    }

    @Implementation
    protected static Task<CastContext> getSharedInstance(Context context, Executor executor) {
        // Each call builds a new instance and wraps it in an already completed Task, so callers
        // get it without waiting; the null arguments reach only the empty constructor.
        return Tasks.forResult(ReflectionHelpers.callConstructor(CastContext.class,
                ClassParameter.from(Context.class, context), ClassParameter.from(CastOptions.class, options),
                ClassParameter.from(List.class, null),
                ClassParameter.from(com.google.android.gms.internal.cast.zzbd.class, null),
                ClassParameter.from(com.google.android.gms.cast.internal.zzn.class, null)));
    }

    @Implementation
    protected SessionManager getSessionManager() {
        return sessions;
    }

    @Implementation
    protected CastOptions getCastOptions() {
        return options;
    }

    @Implementation
    protected void addSessionTransferCallback(SessionTransferCallback callback) {
    }

    @Implementation
    protected void removeSessionTransferCallback(SessionTransferCallback callback) {
    }
}
