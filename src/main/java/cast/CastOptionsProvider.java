/*
 * Supplies the Cast framework's options for the session: the SDK's default media receiver and the
 * two custom message namespaces whose constants are defined in CastMessageChannels.
 */
package cast;

import android.content.Context;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;

/**
 * The Cast SDK's options, named in the manifest: receiver application and the custom message
 * namespaces that CastMessageChannels uses.
 */
public final class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        // The default media receiver id comes from the SDK itself, so no receiver application id
        // of this app's own is set here.
        return new CastOptions.Builder()
                .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
                .setSupportedNamespaces(List.of(CastMessageChannels.CC_EVENT_NAMESPACE, CastMessageChannels.MC_NAMESPACE))
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Null means no session providers beyond the Cast one.
        return null;
    }
}
