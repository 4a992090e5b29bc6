/*
 * Bundles a media router route with its descriptor, cast device and cast target as an immutable
 * value. Only the route must be non-null, and the synthetic constructor can derive the other three
 * fields from the route's extras bundle. Equality and hashing cover all four fields, so two
 * instances are equal only when every field is.
 */
package cast;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

public final class CastRoute {

    /**
     * Required, and checked for null in the constructor; every derived field is read from its
     * extras.
     */
    private final MediaRouter.RouteInfo route;
    private final MediaRouteDescriptor routeDescriptor;
    private final CastDevice device;
    /**
     * May stay null; when it is derived, it is built from the route together with the device.
     */
    private final CastTarget target;

    public CastRoute(MediaRouter.RouteInfo route, MediaRouteDescriptor routeDescriptor, CastDevice device, CastTarget target) {
        super();
        // Only route is checked here; the other three may be null, and equals, hashCode and
        // toString all allow for that.
        Intrinsics.checkNotNullParameter(route, "route");

        this.route = route;
        this.routeDescriptor = routeDescriptor;
        this.device = device;
        this.target = target;
    }

    // Fills in the defaults for the arguments flagged in mask.
    public CastRoute(MediaRouter.RouteInfo route, MediaRouteDescriptor routeDescriptor, CastDevice device, CastTarget target, int mask, DefaultConstructorMarker marker) {
        // Mask bit 2 derives the descriptor, bit 4 the device and bit 8 the target from route.getExtras().
        // Bit 1 is ignored. With bit 8 the target is built from the derived device if bit 4 is
        // set, else from the device argument. Example: mask 14 derives all three.
        this(route,
                (mask & 2) != 0 ? MediaRouteDescriptor.fromBundle(route.getExtras()) : routeDescriptor,
                (mask & 4) != 0 ? CastDevice.getFromBundle(route.getExtras()) : device,
                (mask & 8) != 0 ? CastTarget.Companion.fromRouteAndDevice(route, (mask & 4) != 0 ? CastDevice.getFromBundle(route.getExtras()) : device) : target);
    }

    public final CastDevice getDevice() {
        return device;
    }

    public final MediaRouter.RouteInfo getRoute() {
        return route;
    }

    public final MediaRouteDescriptor getRouteDescriptor() {
        return routeDescriptor;
    }

    public final CastTarget getTarget() {
        return target;
    }

    public int hashCode() {
        // Combines the fields in declaration order with the multiplier 31, and a null field adds
        // 0. For example, with only the route set the result is route.hashCode() * 31 * 31 * 31.
        int result = route.hashCode() * 31;
        MediaRouteDescriptor descriptor = routeDescriptor;
        result = (result + (descriptor == null ? 0 : descriptor.hashCode())) * 31;
        CastDevice castDevice = device;
        result = (result + (castDevice == null ? 0 : castDevice.hashCode())) * 31;
        CastTarget castTarget = target;
        return result + (castTarget == null ? 0 : castTarget.hashCode());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof CastRoute)) {
            return false;
        } else {
            obj = (CastRoute) obj;
            // Intrinsics.areEqual compares with equals and treats two nulls as equal, which
            // matches hashCode mapping null to 0.
            if (!Intrinsics.areEqual(route, ((CastRoute) obj).route)) {
                return false;
            } else if (!Intrinsics.areEqual(routeDescriptor, ((CastRoute) obj).routeDescriptor)) {
                return false;
            } else if (!Intrinsics.areEqual(device, ((CastRoute) obj).device)) {
                return false;
            } else if (!Intrinsics.areEqual(target, ((CastRoute) obj).target)) {
                return false;
            }
            return true;
        }
    }

    public String toString() {
        return "CastRoute(route=" + route + ", routeDescriptor=" + routeDescriptor + ", device=" + device + ", target=" + target + ")";
    }
}
