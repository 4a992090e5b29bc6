package castreceiver;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Cast SDK's route discovery, which needs Google Play services: it publishes a
 * media route for each receiver device stand-in it is given, in the Cast control category of the
 * app's receiver options and with the device in the route's extras, as the SDK does. Selecting a
 * route starts a session with that receiver in the session manager stand-in.
 */
public class ReceiverRouteProvider extends MediaRouteProvider {
    private final CastOptions options;
    private final ReceiverSessionManager sessions;
    private final Map<String, CastDevice> devices = new LinkedHashMap<>();

    public ReceiverRouteProvider(Context context, CastOptions options, ReceiverSessionManager sessions) {
        super(context);
        this.options = options;
        this.sessions = sessions;
    }

    public void publish(CastDevice device) {
        devices.put(device.getDeviceId(), device);
        IntentFilter filter = new IntentFilter();
        filter.addCategory(CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId(), options.getSupportedNamespaces()));
        List<MediaRouteDescriptor> routes = new ArrayList<>();
        for (CastDevice each : devices.values()) {
            Bundle extras = new Bundle();
            each.putInBundle(extras);
            routes.add(new MediaRouteDescriptor.Builder(each.getDeviceId(), each.getFriendlyName())
                    .setDescription(each.getModelName()).addControlFilter(filter).setExtras(extras).build());
        }
        setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoutes(routes).build());
    }

    @Override
    public RouteController onCreateRouteController(String routeId) {
        CastDevice device = devices.get(routeId);
        return new RouteController() {
            @Override
            public void onSelect() {
                sessions.startSession(new ReceiverSession(getContext(), options, device));
            }
        };
    }
}
