/*
 * Drives the app's Weather tab end to end under Robolectric against a seeded local news backend
 * that runs for the whole class. Each test launches the app through its launcher intent, after
 * resetting WorkManager, Picasso and the static weather fragment instances. It then saves the
 * chosen cities, waits for the weather-feed address from the backend config, and selects tab 4.
 * Two shadows supply what the device would: KnownPlaces answers geocoder lookups from a static
 * list and records whether any lookup ran on the main thread, and DeviceLocation returns a fixed
 * last location from fused location. Row 0 of the overview is the location row (current place, or
 * a prompt about permission or location), followed by the saved cities. In edit mode an add row
 * follows them.
 */
package com.pelrivo.library.fragment.weather;

import static com.pelrivo.library.fragment.ListRows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import com.pelrivo.android.library.data.ConfigDataObject;
import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.fragment.weather.weather0ld.WeatherPrefs;
import com.pelrivo.library.fragment.weather.weather0ld.dataHolder.WeatherCity;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import newsbackend.NewsBackend;

/**
 * The Weather tab, from the app's launcher with the news backend stand-in, whose seed has weather
 * stations in Stuttgart (21.4°), Mainz (18.6°, with a storm alert) and Freiburg (24.2°).
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTabTest {

    /**
     * The id joins latitude and longitude with an underscore. The push configuration checked later
     * lists the same coordinates as "48.78,9.18".
     */
    private static final WeatherCity STUTTGART = new WeatherCity("48.78_9.18", 48.78, 9.18, "Stuttgart, Deutschland");
    private static final WeatherCity MAINZ = new WeatherCity("50.0_8.27", 50.0, 8.27, "Mainz, Deutschland");

    private static NewsBackend backend;
    private ActivityController<? extends Activity> app;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new NewsBackend(0);
        // Seeds the data first, then starts the server, then publishes its URL, so the app never
        // sees an empty backend.
        backend.seed();
        backend.start();
        System.setProperty("backend.url", backend.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // The property is cleared so that later test classes do not inherit this backend's
        // address.
        System.clearProperty("backend.url");
    }

    /** In the background the app stops its data updates, which would outlive the test. */
    @After
    public void pauseApp() {
        app.pause();
        // The database is deleted so saved state does not leak into the next test's fresh launch.
        app.get().deleteDatabase("swraktuell");
    }

    /**
     * The device's geocoder with a list of known places. Robolectric's ShadowGeocoder answers only
     * the listener form of a name search, and only on the instance given the places; the app asks
     * new Geocoders synchronously. It notes whether it was asked on the UI thread, where its
     * network wait would freeze the screen.
     */
    @Implements(Geocoder.class)
    public static class KnownPlaces {
        /**
         * Static so each test can set it before or after launch; the shadow reads it on every
         * call.
         */
        static List<Address> places = List.of();
        /**
         * Sticky through |=: once a lookup runs on the main looper it stays true until
         * startWeatherTab resets it.
         */
        static boolean askedOnUiThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            askedOnUiThread |= Looper.myLooper() == Looper.getMainLooper();
            // Returns at most maxResults entries from the front of the list; with an empty list it
            // returns an empty list.
            return places.subList(0, Math.min(maxResults, places.size()));
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults, double lowerLeftLatitude,
                double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude) {
            askedOnUiThread |= Looper.myLooper() == Looper.getMainLooper();
            List<Address> found = new ArrayList<>();
            for (Address place : places) {
                // Case-insensitive prefix match on the locality, so "Freiburg" finds "Freiburg im
                // Breisgau" and "Atlantis" finds nothing. The bounding-box arguments are ignored.
                if (found.size() < maxResults && place.getLocality().toLowerCase().startsWith(name.toLowerCase())) {
                    found.add(place);
                }
            }
            return found;
        }
    }

    /** Google Play services' fused location, which the device has and Robolectric hasn't: it knows the last location. */
    @Implements(LocationServices.class)
    public static class DeviceLocation {
        static Location last;

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
            // A dynamic proxy stands for the client. getLastLocation gets an already-completed
            // Task holding last, and any other method returns null.
            return (FusedLocationProviderClient) Proxy.newProxyInstance(DeviceLocation.class.getClassLoader(),
                    new Class<?>[] {FusedLocationProviderClient.class},
                    (client, method, args) -> "getLastLocation".equals(method.getName()) ? Tasks.forResult(last) : null);
        }
    }

    /** Freiburg as the geocoder knows it. */
    private static Address freiburg() {
        return place("Freiburg im Breisgau", 47.99, 7.85);
    }

    private static Address place(String locality, double latitude, double longitude) {
        Address place = new Address(Locale.GERMANY);
        place.setLocality(locality);
        place.setCountryName("Deutschland");
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        return place;
    }

    /** Location granted, the device's last location at place (which the geocoder knows). */
    private static void locateAt(Address place) {
        // Fine location is granted here; a test can deny it again afterwards while keeping the
        // location set up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        KnownPlaces.places = List.of(place);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(place.getLatitude());
        here.setLongitude(place.getLongitude());
        // The time is set to now, so the location carries a current timestamp.
        here.setTime(System.currentTimeMillis());
        DeviceLocation.last = here;
        // The same location is also the network provider's last known location, for code that asks
        // LocationManager instead of fused location.
        ShadowLocationManager locationManager = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        locationManager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    private MainActivity startWeatherTab() throws Exception {
        return startWeatherTab(STUTTGART, MAINZ);
    }

    /** Starts the app from its launcher with the cities saved, and opens the Weather tab. */
    private MainActivity startWeatherTab(WeatherCity... saved) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Cleared on every launch so each test's askedOnUiThread check covers only its own
        // lookups.
        KnownPlaces.askedOnUiThread = false;
        // WorkManager and Picasso as their providers give them in the app
        WorkManagerTestInitHelper.initializeTestWorkManager(context);
        Robolectric.setupContentProvider(PicassoProvider.class);
        // a new process: no weather fragment is left from an app started before
        for (Class<?> singleton : new Class<?>[] {WeatherFragment.class, WeatherSearchFragment.class, WarningDetailFragment.class}) {
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class is taken from the manifest's launcher entry; the cast below assumes
        // it is MainActivity.
        app = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        MainActivity activity = (MainActivity) app.get();
        for (WeatherCity city : saved) {
            // Cities are saved after setup, so they are already in the preferences when the tab is
            // opened below.
            WeatherPrefs.saveCity(activity, city);
        }
        // the feed's address comes with the backend's config
        waitFor(() -> Application.getDataManager().getFirstData("config", "config_weatherurl", null, ConfigDataObject.class) != null);
        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        // Tab index 4 is Weather.
        tabs.getTabAt(4).select();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Row position of the overview once its forecast arrived. */
    private static View cityRow(MainActivity activity, int position) throws InterruptedException {
        View row = row(activity.findViewById(R.id.recycler_view), position);
        // "--" is the temperature text before the forecast arrives, so the wait ends once a real
        // value is shown. Waits can take up to about 9 s, as in waitFor.
        waitFor(() -> !"--".equals(text(row, R.id.textview_titleA)));
        return row;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits for a dialog with the message. */
    private static void awaitDialog(String message) throws InterruptedException {
        // Only the most recent dialog is checked, by its message text; an earlier dialog with the
        // same message does not count.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && message.equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString()));
    }

    private static void goOffline(Context context) {
        // A null active network is how the connectivity shadow reports no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Opens the forecast of an overview row and returns its list once it is filled. */
    private static ListView openForecast(MainActivity activity, View row) throws InterruptedException {
        row.findViewById(R.id.main_content).performClick();
        idle();
        // The detail view is measured and laid out at 720 × 1280 by hand; the waitFor on its
        // ListView's adapter count follows this layout.
        View detail = shown(activity).getView();
        detail.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        detail.layout(0, 0, 720, 1280);
        idle();
        ListView list = detail.findViewById(R.id.weather_city_detail_list);
        // Four entries are expected; index 0 is the current conditions, 1 today and 2 tomorrow.
        waitFor(() -> list.getAdapter().getCount() == 4);
        return list;
    }

    @Test
    public void theTabShowsTheSavedCitiesWithTheirTemperatures() throws Exception {
        MainActivity activity = startWeatherTab();
        assertTrue(shown(activity) instanceof WeatherFragment);

        View stuttgart = cityRow(activity, 1);
        // 21.4° is expected as "21°", and 18.6° below as "18°", so the fraction is dropped rather
        // than rounded.
        assertEquals("21\u00B0", text(stuttgart, R.id.textview_titleA));
        assertEquals("Stuttgart, Deutschland", text(stuttgart, R.id.textviewB));
        assertEquals(View.VISIBLE, stuttgart.findViewById(R.id.sign).getVisibility());
        View mainz = cityRow(activity, 2);
        assertEquals("18\u00B0", text(mainz, R.id.textview_titleA));
        assertEquals("Mainz, Deutschland", text(mainz, R.id.textviewB));
    }

    @Test
    @Config(shadows = KnownPlaces.class)
    public void aCityFoundBySearchIsAdded() throws Exception {
        MainActivity activity = startWeatherTab();
        // The place is set after launch; the lookup happens only when the search runs.
        KnownPlaces.places = List.of(freiburg());

        activity.findViewById(R.id.edit).performClick();
        RecyclerView overview = activity.findViewById(R.id.recycler_view);
        // Row 3 follows the location row and the two cities; in edit mode it holds the add button.
        row(overview, 3).findViewById(R.id.add_weather).performClick();
        idle();
        EditText query = activity.findViewById(R.id.editTextSearchQuery);
        query.setText("Freiburg");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search fragment's list uses the same recycler_view id, and findViewById now finds
        // it.
        RecyclerView results = activity.findViewById(R.id.recycler_view);
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        // The lookup must have run off the main thread.
        assertFalse(KnownPlaces.askedOnUiThread);
        View result = row(results, 0);
        assertEquals("Freiburg im Breisgau, Deutschland", text(result, R.id.search_item));

        result.performClick();
        idle();
        assertTrue(shown(activity) instanceof WeatherFragment);
        // The new city is appended after Stuttgart and Mainz, at index 2, and shown as overview
        // row 3 with 24.2° as "24°".
        assertEquals("Freiburg im Breisgau, Deutschland", WeatherPrefs.getSavedCities(activity).get(2).getName());
        assertEquals("24\u00B0", text(cityRow(activity, 3), R.id.textview_titleA));
    }

    @Test
    public void aCityOpensItsForecastDays() throws Exception {
        MainActivity activity = startWeatherTab();
        ListView forecast = openForecast(activity, cityRow(activity, 1));

        assertEquals("Stuttgart, Deutschland", text(shown(activity).getView(), R.id.title_view));
        View current = forecast.getAdapter().getView(0, null, forecast);
        assertEquals("21\u00B0", text(current, R.id.weather_current_temp));
        assertEquals(View.INVISIBLE, current.findViewById(R.id.alert).getVisibility());
        View today = forecast.getAdapter().getView(1, null, forecast);
        assertTrue(text(today, R.id.weather_day_title).startsWith("Heute: "));
        // Today's row shows two temperatures separated by " / ".
        assertEquals("24\u00B0 / 22\u00B0", text(today, R.id.weather_day_noon_temp));
        assertTrue(text(forecast.getAdapter().getView(2, null, forecast), R.id.weather_day_title).startsWith("Morgen: "));

        // the same in the activity that a rotation recreates, which gets the tab's fragment again
        app.recreate();
        MainActivity recreated = (MainActivity) app.get();
        ((TabLayout) recreated.findViewById(R.id.main_tabs)).getTabAt(4).select();
        idle();
        openForecast(recreated, cityRow(recreated, 1));
        assertEquals("Stuttgart, Deutschland", text(shown(recreated).getView(), R.id.title_view));
    }

    @Test
    public void aCityWithAnAlertShowsTheWarnIconAndOpensTheWarning() throws Exception {
        MainActivity activity = startWeatherTab();
        View mainz = cityRow(activity, 2);
        // Only Mainz has an alert in the seed, so its warn icon is visible and Stuttgart's is not.
        assertEquals(View.VISIBLE, mainz.findViewById(R.id.warn).getVisibility());
        assertEquals(View.INVISIBLE, cityRow(activity, 1).findViewById(R.id.warn).getVisibility());

        ListView forecast = openForecast(activity, mainz);
        View current = forecast.getAdapter().getView(0, null, forecast);
        current.findViewById(R.id.alert).performClick();
        idle();

        View warning = shown(activity).getView();
        // The title is the localized warning text, a space, then the city name.
        assertEquals(activity.getString(R.string.warning_text) + " Mainz, Deutschland", text(warning, R.id.title_view));
        View alert = row(warning.findViewById(R.id.recycler_view), 0);
        assertEquals("Sturmböen", text(alert, R.id.title));
        // trim() drops whitespace left around the alert text.
        assertEquals("Böen bis 80 km/h aus Südwest.", text(alert, R.id.detail).trim());
    }

    @Test
    @Config(shadows = {DeviceLocation.class, KnownPlaces.class}, instrumentedPackages = "com.google.android.gms.location")
    public void withoutLocationPermissionTheFirstRowAsksForItAndTheApproximateLocationIsEnough() throws Exception {
        // locateAt grants fine location; the denial on the next line removes it before launch.
        locateAt(freiburg());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = startWeatherTab();
        View first = row(activity.findViewById(R.id.recycler_view), 0);
        assertEquals(activity.getString(R.string.weather_no_permission_title), text(first, R.id.title));

        first.findViewById(R.id.no_location_message).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Fine is requested before coarse; the result array below follows this order.
        assertEquals(List.of(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                List.of(request.requestedPermissions));

        // the user allows the approximate location only
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        RecyclerView overview = activity.findViewById(R.id.recycler_view);
        // The row's layout changes from the permission prompt to a city row, which has textviewB;
        // the wait runs until that view exists.
        waitFor(() -> row(overview, 0).findViewById(R.id.textviewB) != null);
        assertEquals("Freiburg im Breisgau, Deutschland", text(cityRow(activity, 0), R.id.textviewB));
    }

    @Test
    public void withLocationPermissionButNoLocationTheFirstRowAsksToTurnItOn() throws Exception {
        // Permission is granted, but no location is set up in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = startWeatherTab();
        View first = row(activity.findViewById(R.id.recycler_view), 0);
        assertEquals(activity.getString(R.string.weather_no_gps_title), text(first, R.id.title));
        assertEquals(activity.getString(R.string.weather_no_gps_text), text(first, R.id.text));
    }

    @Test
    @Config(shadows = {DeviceLocation.class, KnownPlaces.class}, instrumentedPackages = "com.google.android.gms.location")
    public void withPermissionTheFirstRowIsTheCurrentLocation() throws Exception {
        locateAt(freiburg());
        MainActivity activity = startWeatherTab();
        View first = cityRow(activity, 0);
        // Both the reverse lookup for the current place and the forecast ran without a geocoder
        // call on the main thread.
        assertFalse(KnownPlaces.askedOnUiThread);
        assertEquals("Freiburg im Breisgau, Deutschland", text(first, R.id.textviewB));
        assertEquals("24\u00B0", text(first, R.id.textview_titleA));
        // The arrow appears only on the location row here; it is not checked for saved cities.
        assertEquals(View.VISIBLE, first.findViewById(R.id.arrow).getVisibility());
    }

    @Test
    public void editModeDeletesACityAndTellsThePushServerTheRest() throws Exception {
        MainActivity activity = startWeatherTab();
        // Saved cities are sent to the push server as "lat,lon" pairs joined by ";", in saved
        // order.
        assertEquals("48.78,9.18;50.0,8.27", BreakingPush.getInstance().getConfiguration("loc"));
        activity.findViewById(R.id.edit).performClick();
        RecyclerView overview = activity.findViewById(R.id.recycler_view);
        View stuttgart = row(overview, 1);

        stuttgart.findViewById(R.id.delete).performClick();

        assertEquals(1, WeatherPrefs.getSavedCities(activity).size());
        assertEquals("Mainz, Deutschland", WeatherPrefs.getSavedCities(activity).get(0).getName());
        // Three rows remain: location, Mainz and the add row. The push configuration shrinks to
        // the single remaining pair.
        assertEquals(3, overview.getAdapter().getItemCount());
        assertEquals("50.0,8.27", BreakingPush.getInstance().getConfiguration("loc"));
    }

    @Test
    @Config(shadows = {DeviceLocation.class, KnownPlaces.class}, instrumentedPackages = "com.google.android.gms.location")
    public void offlineTheCitiesKeepTheirLastForecast() throws Exception {
        // Konstanz and Trier saved, a storm alert near Trier, the device at Heidelberg
        backend.weather.putStation("Konstanz", "78462", 47.66, 9.18, 19.3, 1, 200, 10, 20);
        // Stations are added to the shared backend before launch, so the app's first load gets
        // them.
        backend.weather.putStation("Trier", "54290", 49.75, 6.64, 12.8, 63, 250, 25, 80);
        backend.weather.putStation("Heidelberg", "69117", 49.41, 8.69, 16.5, 2, 90, 5, 30);
        long now = System.currentTimeMillis() / 1000;
        // The alert is keyed by the same "lat,lon" form as Trier's coordinates.
        backend.library.putWeatherAlert("49.75,6.64", "Sturmböen", 2, now, now + 3600, "<p>Böen bis 90 km/h.</p>");
        locateAt(place("Heidelberg", 49.41, 8.69));
        MainActivity activity = startWeatherTab(new WeatherCity("47.66_9.18", 47.66, 9.18, "Konstanz, Deutschland"),
                new WeatherCity("49.75_6.64", 49.75, 6.64, "Trier, Deutschland"));
        // Rows 0 to 2 (Heidelberg, Konstanz, Trier) all show a forecast before the feed goes
        // silent.
        for (int position = 0; position < 3; position++) {
            cityRow(activity, position);
        }
        // the feed down: its client's proxy (RequestWeather reads http.proxyHost) takes the requests and answers none
        ServerSocket silentFeed = new ServerSocket(0);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(silentFeed.getLocalPort()));
        // The first refresh goes out while online and hangs on the silent proxy; the next two run
        // after goOffline.
        WeatherFragment.getInstance().onRefresh();
        idle();
        goOffline(activity);
        WeatherFragment.getInstance().onRefresh();
        idle();
        WeatherFragment.getInstance().onRefresh();
        idle();
        // the feed gives up: the first refresh's answers land late
        silentFeed.close();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // About 1.5 s of idling so the late failures reach the UI before the checks.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(30);
            idle();
        }

        // Konstanz keeps its temperature from before the outage.
        assertEquals("19\u00B0", text(cityRow(activity, 1), R.id.textview_titleA));
        RecyclerView overview = activity.findViewById(R.id.recycler_view);
        // Row 0 is read with findViewByPosition.
        assertEquals("16\u00B0", text(overview.getLayoutManager().findViewByPosition(0), R.id.textview_titleA));
    }

    @Test
    @Config(shadows = KnownPlaces.class)
    public void aSearchWithoutResultOrOfflineSaysSo() throws Exception {
        MainActivity activity = startWeatherTab();
        KnownPlaces.places = List.of();
        // Opens the search directly rather than through edit mode and the add row.
        activity.showWeatherSearchFragment();
        idle();
        EditText query = activity.findViewById(R.id.editTextSearchQuery);
        query.setText("Atlantis");

        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With an empty place list the search finds nothing and shows the no-data dialog.
        awaitDialog(activity.getString(R.string.weather_no_data_title));

        goOffline(activity);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The same query offline gets the no-connection message instead.
        awaitDialog(activity.getString(R.string.dialog_no_connection_message));
    }
}
