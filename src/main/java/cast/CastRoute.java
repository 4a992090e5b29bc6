package cast;

import bh.k_2;
import bh.t_2;

import com.google.android.gms.cast.CastDevice;

/**
 * Value type pairing a media route with its descriptor, cast device and target. equals and
 * hashCode cover all four fields.
 */
public final class CastRoute {

    private final androidx.mediarouter.media.l0_2.g_2 route;
    private final androidx.mediarouter.media.f0_2 routeDescriptor;
    private final CastDevice device;
    private final CastTarget target;

    public CastRoute(androidx.mediarouter.media.l0_2.g_2 route, androidx.mediarouter.media.f0_2 routeDescriptor, CastDevice device, CastTarget target) {
        super();
        // Only route must be non-null; descriptor, device and target may be null.
        t_2.h(route, "route");

        this.route = route;
        this.routeDescriptor = routeDescriptor;
        this.device = device;
        this.target = target;
    }

    // Fills in the defaults for the arguments flagged in mask.
    public CastRoute(androidx.mediarouter.media.l0_2.g_2 route, androidx.mediarouter.media.f0_2 routeDescriptor, CastDevice device, CastTarget target, int mask, k_2 marker) {
        // Mask bit 2 derives the descriptor, bit 4 the device and bit 8 the target from route.d().
        // Bit 1 is ignored. With bit 8 the target is built from the derived device if bit 4 is
        // set, else from the device argument. Example: mask 14 derives all three.
        this(route,
                (mask & 2) != 0 ? androidx.mediarouter.media.f0_2.b(route.d()) : routeDescriptor,
                (mask & 4) != 0 ? CastDevice.n(route.d()) : device,
                (mask & 8) != 0 ? CastTarget.Companion.fromRoute(route, (mask & 4) != 0 ? CastDevice.n(route.d()) : device) : target);
    }

    public final CastDevice getDevice() {
        return device;
    }

    public final androidx.mediarouter.media.l0_2.g_2 getRoute() {
        return route;
    }

    public final androidx.mediarouter.media.f0_2 getRouteDescriptor() {
        return routeDescriptor;
    }

    public final CastTarget getTarget() {
        return target;
    }

    public int hashCode() {
        // Each step multiplies by 31, and null fields add 0.
        int result = route.hashCode() * 31;
        androidx.mediarouter.media.f0_2 descriptor = routeDescriptor;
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
            if (!t_2.d(route, ((CastRoute) obj).route)) {
                return false;
            } else if (!t_2.d(routeDescriptor, ((CastRoute) obj).routeDescriptor)) {
                return false;
            } else if (!t_2.d(device, ((CastRoute) obj).device)) {
                return false;
            } else if (!t_2.d(target, ((CastRoute) obj).target)) {
                return false;
            }
            return true;
        }
    }

    public String toString() {
        return "CastRoute(route=" + route + ", routeDescriptor=" + routeDescriptor + ", device=" + device + ", target=" + target + ")";
    }
}
