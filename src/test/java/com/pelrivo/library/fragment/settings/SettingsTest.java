/*
 * Drives the settings reached from the tabs' more-settings popup of MainActivity under Robolectric
 * and checks what each control writes. The writes checked are boolean and int preferences through
 * PreferenceHelper, the push channels subscribed in ConfigurationManager, and BreakingPush
 * configuration values. Navigation goes through openFromPopup and click, which idle the main
 * looper and return the view of the fragment then in main_container. The region and state pickers
 * are web pages; callBridge reaches their appBridge object by reflection and calls it on a
 * separate thread. Only the tests that need them start a NewsBackend or a PushConsoleServer, and
 * pauseApp stops whatever was started.
 */
package com.pelrivo.library.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrivo.android.library.data.DataObject;
import com.pelrivo.android.library.util.PreferenceHelper;
import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.breakingpush.ConfigurationManager;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.jsbridge.RegionSelectJavascriptInterface;
import com.squareup.picasso.PicassoProvider;

import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import newsbackend.NewsBackend;
import pushconsole.PushConsoleServer;

/** The settings, the storm level, region and state pickers and the text pages, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The Robolectric application, used by startApp, the popup lookup and every preference read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private NewsBackend backend;
    private PushConsoleServer console;

    /** In the background the app stops its data updates, which would outlive this test. */
    @After
    public void pauseApp() {
        // Null checks cover tests that never create the backend or the console, and a startApp
        // that failed before controller was set.
        if (controller != null) controller.pause();
        if (backend != null) {
            backend.stop();
            // Clears the property so later tests do not aim at a stopped backend.
            System.clearProperty("backend.url");
        }
        if (console != null) console.stop();
    }

    /** WorkManager and Picasso as their providers give them in the app (Robolectric starts no providers). */
    private void startApp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an entry of the tabs' more-settings popup as the user does; returns the page it opens. */
    private View openFromPopup(int title) {
        // The popup is anchored on the tab bar; the shadow returns the last popup window shown,
        // whose content is searched for its list.
        main.showMoreSettingsPopup(main.findViewById(R.id.main_tabs));
        ListView list = findList(shadowOf(app).getLatestPopupWindow().getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by their string value against the title's text; every match is
            // clicked, and if none matches, the page returned is whatever was shown before.
            if (app.getString(title).equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // Position and id are both i, and no row view is passed.
                list.performItemClick(null, i, i);
            }
        }
        return page();
    }

    private static ListView findList(View view) {
        // Depth-first, returning the first ListView found, or null when the tree holds none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private View page() {
        // Idling first commits the fragment transaction the click started, so the view belongs to
        // the new page; this throws if main_container holds no fragment.
        idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        return shown.getView();
    }

    private View click(View page, int id) {
        page.findViewById(id).performClick();
        return page();
    }

    private boolean pref(int key) {
        return PreferenceHelper.getBoolean(app, app.getString(key));
    }

    private List<String> channels() {
        return ConfigurationManager.getInstance().getAllSubscribedChannels();
    }

    private String pushConfig(int key) {
        return BreakingPush.getInstance().getConfiguration(app.getString(key));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Calls a method of the page's bridge appBridge as the page's script does, on a thread of its own as WebView does. */
    private static void callBridge(WebView webView, String method, String... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("appBridge");
        Class<?>[] types = new Class<?>[args.length];
        // Bridge methods are looked up with one String parameter per argument, so a method taking
        // other types is not found.
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        Exception[] failure = new Exception[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                // The cast spreads the array as the call's arguments instead of passing it as one
                // argument.
                m.invoke(bridge, (Object[]) args);
            } catch (Exception e) {
                // Failures, including an InvocationTargetException wrapping the bridge's own
                // exception, are kept and rethrown on the test thread after join.
                failure[0] = e;
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        if (failure[0] != null) throw failure[0];
        // Runs what the bridge posted to the main thread.
        idle();
    }

    @Test
    public void switchesChangeTheirPreferencesAndPushChannels() {
        startApp();
        View settings = openFromPopup(R.string.more_settings);

        // Each click toggles the switch, and the DEF channel follows the topnews switch both ways.
        settings.findViewById(R.id.eilmeldung_switch).performClick();
        assertTrue(pref(R.string.setting_topnews_push_key));
        assertTrue(channels().contains("DEF"));
        settings.findViewById(R.id.eilmeldung_switch).performClick();
        assertFalse(pref(R.string.setting_topnews_push_key));
        assertFalse(channels().contains("DEF"));

        settings.findViewById(R.id.subscribed_notifs).performClick();
        assertTrue(pref(R.string.setting_story_push_key));
        assertTrue(channels().contains("story"));

        // regional news need a region: without one the switch turns itself back off
        settings.findViewById(R.id.regional_notifs).performClick();
        assertFalse(pref(R.string.setting_regions_notif_push_key));
        assertFalse(channels().contains("regio"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("keine Regionen"));
        // Sets region slot 0 to id 2; the region ids sent to push then read "2".
        main.updateSelectedRegionSharedPrefs(0, 2, false);
        settings.findViewById(R.id.regional_notifs).performClick();
        assertTrue(pref(R.string.setting_regions_notif_push_key));
        assertTrue(channels().contains("regio"));
        assertEquals("2", pushConfig(R.string.breaking_push_key_region_ids));

        // The level row is shown only with the storm switch on; it starts at value index 2 with
        // the channel storm_3.
        assertFalse(settings.findViewById(R.id.stufe_item).isShown());
        settings.findViewById(R.id.unwetter_switch).performClick();
        assertTrue(channels().contains("storm_3"));
        assertTrue(settings.findViewById(R.id.stufe_item).isShown());
        assertEquals(app.getResources().getStringArray(R.array.setting_weather_warning_values)[2], text(settings, R.id.stufe_text));
        settings.findViewById(R.id.unwetter_switch).performClick();
        assertFalse(channels().contains("storm_3"));
        // After the switch is turned off the stored level is 4, read with a default of 0 so that a
        // missing value fails.
        assertEquals(4, PreferenceHelper.getInt(app, app.getString(R.string.setting_weather_warning_key), 0));

        // Read with a default of true, so this holds even when nothing is stored; the click must
        // store false.
        assertTrue(PreferenceHelper.getBoolean(app, app.getString(R.string.setting_key_autoWeatherLocalizing), true));
        settings.findViewById(R.id.automaticLocalWeather).performClick();
        assertFalse(PreferenceHelper.getBoolean(app, app.getString(R.string.setting_key_autoWeatherLocalizing), true));

        // The statistics switch likewise starts on, and the click turns it off.
        settings.findViewById(R.id.submitStatistics).performClick();
        assertFalse(PreferenceHelper.getBoolean(app, app.getString(R.string.setting_key_anonymousStatistics), true));

        assertEquals("Version 3.0.7", text(settings, R.id.setting_version_tv));
    }

    @Test
    public void stormLevelPickerSubscribesTheNewLevelAndDropsTheOld() throws Exception {
        startApp();
        View settings = openFromPopup(R.string.more_settings);
        settings.findViewById(R.id.unwetter_switch).performClick();
        assertTrue(channels().contains("storm_3"));

        View levels = click(settings, R.id.stufe_item);
        // Option 3 is checked, matching the current channel storm_3.
        assertTrue(levels.findViewById(R.id.option_3_check).getVisibility() == View.VISIBLE);
        // Picking option 1 swaps storm_3 for storm_1 and stores level 0, read with a default of 4
        // so that a missing value fails.
        levels.findViewById(R.id.option_1).performClick();
        assertTrue(channels().contains("storm_1"));
        assertFalse(channels().contains("storm_3"));
        assertEquals(0, PreferenceHelper.getInt(app, app.getString(R.string.setting_weather_warning_key), 4));
        assertEquals(View.VISIBLE, levels.findViewById(R.id.option_1_check).getVisibility());
        assertEquals(View.INVISIBLE, levels.findViewById(R.id.option_3_check).getVisibility());

        // the back arrow points left: drawn in the top right corner, not in the top left
        assertTrue(ImageIO.read(app.getResources().openRawResource(R.drawable.arrow_left)).getRGB(23, 0) >>> 24 > 0);
        settings = click(levels, R.id.more_options);
        // The settings row now shows value index 0 of the levels.
        assertEquals(app.getResources().getStringArray(R.array.setting_weather_warning_values)[0], text(settings, R.id.stufe_text));
    }

    @Test
    public void nightModeSendsItsTimes() {
        startApp();
        View settings = openFromPopup(R.string.more_settings);
        assertEquals("Von 23:00 bis 06:00 Uhr", text(settings, R.id.sleeptime));

        settings.findViewById(R.id.nachtmodus).performClick();
        assertTrue(pref(R.string.setting_key_night_mode));
        // Times go out as seconds after midnight: 23 × 3600 = 82800 and 6 × 3600 = 21600.
        assertEquals("82800,21600", pushConfig(R.string.breaking_push_key_night_mode_time));
        assertEquals("1", pushConfig(R.string.breaking_push_key_night_mode_activated));

        // the start picker, then the end picker
        settings.findViewById(R.id.sleeptime).performClick();
        TimePickerDialog start = (TimePickerDialog) ShadowDialog.getLatestDialog();
        start.updateTime(22, 30);
        start.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog end = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Confirming the start picker opens a second dialog for the end.
        assertTrue(end != start);
        end.updateTime(7, 5);
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // 22:30 is 22 × 3600 + 30 × 60 = 81000, and 07:05 is 7 × 3600 + 5 × 60 = 25500.
        assertEquals("81000,25500", pushConfig(R.string.breaking_push_key_night_mode_time));
        assertEquals("Von 22:30 bis 07:05 Uhr", text(settings, R.id.sleeptime));

        settings.findViewById(R.id.nachtmodus).performClick();
        assertEquals("0", pushConfig(R.string.breaking_push_key_night_mode_activated));
    }

    @Test
    public void regionAndStateChosenThroughThePageBridgeShowOnTheSettingsRows() throws Exception {
        console = new PushConsoleServer(0);
        // The console's URL goes into the app's package meta data before startApp, so the app can
        // find the console from its start.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString(app.getString(R.string.metadata_key_console_url), console.url());
        startApp();
        View settings = openFromPopup(R.string.more_settings);
        assertEquals(app.getString(R.string.region_no_info_text), text(settings, R.id.selectedRegions));

        View picker = click(settings, R.id.region_selection);
        WebView page = picker.findViewById(R.id.region_selection_wv);
        assertEquals(app.getString(R.string.region_selection_url), shadowOf(page).getLastLoadedUrl());
        // Slot 1 gets id 1 and slot 2 gets id 2; the settings row then lists "Stuttgart, Mainz".
        callBridge(page, "setRegion1", "1");
        callBridge(page, "setRegion2", "2");
        assertEquals("Mainz", text(picker, R.id.region2Name));
        settings = click(picker, R.id.confirmButton);
        assertEquals("Stuttgart, Mainz", text(settings, R.id.selectedRegions));
        assertEquals("Mainz", main.getSelectedRegionsName().second);
        // Turning on regional push makes the region change below reach the console.
        settings.findViewById(R.id.regional_notifs).performClick();

        // removing region 1 moves region 2 up; the page is told
        picker = click(settings, R.id.region_selection);
        picker.findViewById(R.id.remove_region_1).performClick();
        idle();
        // After the removal the page is sent a javascript: URL carrying the remaining region id.
        assertEquals("javascript:setRegions(2, false)", shadowOf((WebView) picker.findViewById(R.id.region_selection_wv)).getLastLoadedUrl());
        settings = click(picker, R.id.confirmButton);
        assertEquals("Mainz", text(settings, R.id.selectedRegions));
        // with "Meine Regionen" on, the push console gets the new regions
        Map<String, String> device = null;
        // Polls the console up to 200 times at 50 ms, about 10 s, until the device registered
        // under the push config value "dk" reports region ids "2".
        for (int i = 0; i < 200 && (device == null || !"2".equals(device.get("CUST_region_ids"))); i++) {
            Thread.sleep(50);
            device = console.device(BreakingPush.getInstance().getConfiguration("dk"));
        }
        assertEquals("2", device.get("CUST_region_ids"));

        View states = click(settings, R.id.state_selection);
        // The state "bw" is set through the page and shown on the settings row with its region_bw
        // label.
        callBridge(states.findViewById(R.id.state_selection_wv), "setBL", "bw");
        settings = click(states, R.id.confirmButton);
        assertEquals("bw", main.getSelectedStates());
        assertEquals(app.getString(R.string.region_bw), text(settings, R.id.selectedStates));
    }

    @Test
    public void regionPageOfTheNewsCardConfirmsOrCancelsItself() throws Exception {
        startApp();
        // The news card's region page shows as a web view over the main screen, found by searching
        // the decor view.
        main.showRegionSelectionWebView(0);
        WebView page = findWebView(main.getWindow().getDecorView());
        callBridge(page, "setRegion1", "3");
        // Passing "false" for region 2 leaves slot 2 at 0.
        callBridge(page, "setRegion2", "false");
        callBridge(page, "confirm");
        assertEquals(3, (int) main.getSelectedRegion().first);
        assertEquals(0, (int) main.getSelectedRegion().second);
        // Confirming removes the page and shows the tabs again.
        assertNull(findWebView(main.getWindow().getDecorView()));
        assertTrue(main.findViewById(R.id.main_tabs).isShown());

        main.showRegionSelectionWebView(0);
        page = findWebView(main.getWindow().getDecorView());
        callBridge(page, "setRegion1", "5");
        // Cancelling keeps region 3 from before and also removes the page.
        callBridge(page, "cancel");
        assertEquals(3, (int) main.getSelectedRegion().first);
        assertNull(findWebView(main.getWindow().getDecorView()));

        // a page that confirms right after its last pick, on the same bridge thread
        main.showRegionSelectionWebView(0);
        RegionSelectJavascriptInterface bridge = (RegionSelectJavascriptInterface)
                shadowOf(findWebView(main.getWindow().getDecorView())).getJavascriptInterface("appBridge");
        // The pick and the confirm run back to back on one thread with no idle between, and the
        // pick of 4 must still be the one confirmed.
        Thread pickAndConfirm = new Thread(() -> {
            bridge.setRegion1("4");
            bridge.confirm();
        });
        pickAndConfirm.start();
        pickAndConfirm.join();
        idle();
        assertEquals(4, (int) main.getSelectedRegion().first);
        assertNull(findWebView(main.getWindow().getDecorView()));
        // back on the first screen then leaves the app
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static WebView findWebView(View view) {
        // Same depth-first search as findList.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits (up to 20 s) for the page's text, loaded from the backend stand-in. */
    private View awaitText(int title, String expected) throws InterruptedException {
        View page = openFromPopup(title);
        // Up to 400 rounds, each a 50 ms sleep plus an idle, about 20 s in all; the page is
        // returned either way.
        for (int i = 0; i < 400 && !text(page, R.id.fragment_text_html).contains(expected); i++) {
            Thread.sleep(50);
            idle();
        }
        return page;
    }

    @Test
    public void textPagesShowTheirTexts() throws Exception {
        // The text pages load from this backend, which the property aims at and pauseApp clears.
        backend = new NewsBackend(0);
        backend.seed();
        backend.start();
        System.setProperty("backend.url", backend.getUrl());
        startApp();

        View imprint = awaitText(R.string.more_imprint, "Musterstraße 1");
        assertEquals("Impressum", text(imprint, R.id.detailedview_header));
        assertEquals("Version: 3.0.7", text(imprint, R.id.fragment_text_version));
        // Back leaves the text page so the popup can be opened again from the main screen.
        main.onBackPressed();

        View privacy = awaitText(R.string.more_data_protection, "nur auf dem Gerät");
        assertEquals("Datenschutz", text(privacy, R.id.detailedview_header));
        // The privacy page shows no version line.
        assertEquals("", text(privacy, R.id.fragment_text_version));
        main.onBackPressed();

        // a category's counts: 4 listed, 1 opened
        DataObject counts = new DataObject();
        counts.addValue("dt", "1");
        counts.addValue("categoryId", "11");
        counts.addValue("cnt_news_listed", "4");
        counts.addValue("cnt_news_read", "1");
        // One row for category 11 with 4 listed and 1 read; the table then shows 1 of 4 as "1
        // (25%)".
        com.pelrivo.library.Application.getDataManager().insertData("cat_cnt", counts);
        View statistics = openFromPopup(R.string.more_category_statistics);
        // The statistics page loads its HTML table with loadDataWithBaseURL, which the shadow
        // records.
        String table = shadowOf((WebView) statistics.findViewById(R.id.webview_textfragment)).getLastLoadDataWithBaseURL().data;
        assertTrue(table, table.contains("<td>11</td>"));
        assertTrue(table, table.contains("<td>1 (25%) </td>"));
        assertTrue(table, table.contains("<td>" + com.pelrivo.library.Application.getBonusForReadArticles(1, 4)));
        // The HTML text view stays empty because the table goes to the web view.
        assertEquals("", text(statistics, R.id.fragment_text_html));
    }
}
