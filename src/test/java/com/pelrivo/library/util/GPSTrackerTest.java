/*
 * Checks how GPSTracker.getLocation hands a result to its callback in three provider setups. With
 * both providers off the callback gets null. With the network provider on it gets that provider's
 * last known location. With only GPS on it gets nothing until the first simulated fix, and later
 * fixes are not delivered. The callback is got::add, so the list holds exactly what was delivered
 * and in what order.
 */
package com.pelrivo.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GPSTrackerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Longitude is the same in every location, so latitude is the only value the assertions use to
     * tell two locations apart.
     */
    private static Location location(String provider, double latitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(9.18);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void oneLocationFromTheNetworkOrTheFirstGpsFix() {
        // Both location permissions are granted before the first getLocation call, so each case
        // below runs with permission already given.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(manager);
        final List<Location> got = new ArrayList<>();

        // Both providers are off, so no location source is available.
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        new GPSTracker(app).getLocation(got::add);
        // The cast makes Arrays.asList build a one-element list that holds null; an uncast null
        // would be passed as the varargs array itself.
        assertEquals(Arrays.asList((Location) null), got);

        got.clear();
        // This location only comes back through setLastKnownLocation, so the assertion below shows
        // the tracker used the network provider's last known value.
        Location known = location(LocationManager.NETWORK_PROVIDER, 48.78);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadow.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, known);
        new GPSTracker(app).getLocation(got::add);
        // The exact same instance comes back, delivered before getLocation returned.
        assertEquals(Arrays.asList(known), got);

        got.clear();
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        new GPSTracker(app).getLocation(got::add);
        // With GPS on, nothing is delivered yet; a GPS result only arrives through a later fix.
        assertTrue(got.isEmpty());
        Location fix = location(LocationManager.GPS_PROVIDER, 48.80);
        shadow.simulateLocation(fix);
        // Idling the main looper runs the listener callbacks that simulateLocation queued.
        shadowOf(Looper.getMainLooper()).idle();
        // A second fix at 48.90 is sent as well, but the list still holds one entry at 48.80, so
        // the callback fires only for the first fix.
        shadow.simulateLocation(location(LocationManager.GPS_PROVIDER, 48.90));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(48.80, got.get(0).getLatitude(), 0.001);
    }
}
