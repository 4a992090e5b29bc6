/*
 * Drives the app's Traffic tab end to end under Robolectric against a local news backend that each
 * test fills with eight traffic messages. Every test launches the app through its launcher intent,
 * after clearing the static fragment instances so nothing carries over from an earlier launch. It
 * then selects tab 3 and waits until the list has its nine rows. The `rows` helper reads the list
 * by binding every adapter position into a fresh view holder, not by looking at the views on
 * screen. The tests check the grouping and counts, the detail list of one road with the way back
 * to the scroll position, and pull to refresh.
 */
package com.pelrivo.library.fragment.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.fragment.news.AllStorysFragment;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsbackend.NewsBackend;

/**
 * The Traffic tab, from the app's launcher with the news backend stand-in holding traffic
 * messages for A 5, Alte B 3, B 10, L 1100 and K 9000. A small screen, so the list scrolls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h200dp")
public class TrafficTest {

    /**
     * Epoch seconds, read once when the class loads. Message timestamps and the expected "Stand"
     * texts are both computed from this one base, so they match exactly.
     */
    private static final long NOW = System.currentTimeMillis() / 1000L;
    private NewsBackend backend;
    private ActivityController<? extends Activity> app;

    /** A backend of each test's own; L 1100 has three messages, the oldest put in the middle. */
    @Before
    public void startBackend() throws Exception {
        // The backend's URL is put in the backend.url system property before any activity starts,
        // so the app launched later talks to this instance.
        backend = new NewsBackend(0).start();
        System.setProperty("backend.url", backend.getUrl());
        put("a1", "A 5", "A 5 Karlsruhe: Stau", 100);
        put("a2", "A 5", "A 5 Bruchsal: Unfall", 200);
        put("b1", "Alte B 3", "Alte B 3: gesperrt", 300);
        put("b2", "B 10", "B 10 Pforzheim: Baustelle", 400);
        put("l1", "L 1100", "L 1100: Ölspur", 600);
        put("l2", "L 1100", "L 1100: Baustelle", 3600);
        put("l3", "L 1100", "L 1100: Wildunfall", 60);
        put("k1", "K 9000", "K 9000: Glätte", 900);
    }

    /** In the background the app stops its data updates; its database goes with the test. */
    @After
    public void pauseApp() {
        app.pause();
        app.get().deleteDatabase("swraktuell");
        // The backend stops only after the app is paused and its database deleted.
        backend.stop();
    }

    /**
     * Age is in seconds before NOW; for example age 3600 stores NOW - 3600, an hour old. The road
     * and a nested record holding the text and timestamp are stored under the message id.
     */
    private void put(String id, String road, String text, long age) {
        backend.put("traffic", "detail", id, NewsBackend.fields("k1", road, "d", NewsBackend.fields("t", text, "ts", NOW - age)));
    }

    /** Starts the app from its launcher, as a new process, and opens the Traffic tab. */
    private MainActivity startTrafficTab() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Each class must declare a static field named instance, otherwise getDeclaredField throws
        // NoSuchFieldException. Setting it to null makes the next launch build new fragments
        // instead of reusing ones bound to a previous test's activity.
        for (Class<?> singleton : new Class<?>[] {AllStorysFragment.class, TrafficFragment.class, TrafficDetailFragment.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The activity class comes from the manifest's launcher entry; the cast to MainActivity
        // below fails with ClassCastException if the launcher points elsewhere.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        app = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        MainActivity activity = (MainActivity) app.get();
        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        tabs.getTabAt(3).select();
        // Nine rows are four road-class headers plus the five roads.
        waitFor(() -> rows(activity).size() == 9);
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for at most 300 × 30 ms, about 9 s, and runs pending main-looper tasks on each
        // pass so posted UI updates get applied.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks the condition once more, so a condition that became true on the last pass still
        // passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The texts of all rows: a header's title, or a road's name and count. */
    private static List<String> rows(MainActivity activity) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.trafficList);
        // The list is absent until the tab's fragment has a view, and returning an empty list
        // keeps waitFor polling.
        if (list == null) {
            return rows;
        }
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder per position means rows scrolled off the 200dp-high screen are read as
            // well.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View card = holder.itemView.findViewById(R.id.trafficCard);
            // A visible card marks a road row; header rows hide the card and show only their
            // title.
            rows.add(card.getVisibility() == View.VISIBLE
                    ? text(card, R.id.textview_titleA) + " / " + text(card, R.id.textview_titleB)
                    : text(holder.itemView, R.id.textview_title));
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabGroupsTheRoadsByClassWithTheirCounts() throws Exception {
        MainActivity activity = startTrafficTab();

        assertEquals(List.of("Autobahnen", "A 5 / 2 Meldungen", "Bundesstraßen", "Alte B 3 / 1 Meldung", "B 10 / 1 Meldung",
                "Landesstraßen", "L 1100 / 3 Meldungen", "Kreisstraßen", "K 9000 / 1 Meldung"), rows(activity));
    }

    @Test
    public void aRoadOpensItsMessagesNewestFirstAndBackReturnsToIt() throws Exception {
        MainActivity activity = startTrafficTab();
        RecyclerView list = activity.findViewById(R.id.trafficList);
        // Position 6 is L 1100 (0 Autobahnen, 1 A 5, 2 Bundesstraßen, 3 Alte B 3, 4 B 10, 5
        // Landesstraßen). Scrolling first is needed because findViewHolderForAdapterPosition
        // returns null for rows not laid out.
        list.scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView messages = activity.findViewById(R.id.recycler_view);
        // Formats with the JVM's default time zone; timestamps are converted from seconds to
        // milliseconds below.
        SimpleDateFormat stand = new SimpleDateFormat("'Stand: 'dd.MM.yyyy HH:mm' Uhr'");
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < messages.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = messages.getAdapter().createViewHolder(messages, 0);
            messages.getAdapter().bindViewHolder(holder, i);
            shown.add(text(holder.itemView, R.id.detail) + " | " + text(holder.itemView, R.id.date));
        }
        // Expected order is ages 60, 600, 3600, although l2 (3600) was put between l1 and l3.
        assertEquals(List.of("L 1100: Wildunfall | " + stand.format(new Date((NOW - 60) * 1000)),
                "L 1100: Ölspur | " + stand.format(new Date((NOW - 600) * 1000)),
                "L 1100: Baustelle | " + stand.format(new Date((NOW - 3600) * 1000))), shown);

        // the close button goes back
        activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.more_options).performClick();
        // While the detail is shown the traffic list is not in the hierarchy, so this waits for it
        // to come back and then for its nine rows.
        waitFor(() -> activity.findViewById(R.id.trafficList) != null);
        RecyclerView again = activity.findViewById(R.id.trafficList);
        waitFor(() -> again.getAdapter().getItemCount() == 9);
        LinearLayoutManager layout = (LinearLayoutManager) again.getLayoutManager();
        // A first visible position above 0 shows the list kept its scroll position and did not
        // reset to the top; the next check shows row 6 is still on screen.
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        assertTrue(layout.findFirstVisibleItemPosition() <= 6 && 6 <= layout.findLastVisibleItemPosition());
    }

    @Test
    public void pullToRefreshShowsTheBackendsChange() throws Exception {
        MainActivity activity = startTrafficTab();
        // A new K 9000 message only 30 seconds old, added after the tab has loaded.
        put("k2", "K 9000", "K 9000: Nebel", 30);

        // Calls the fragment's refresh listener directly, just as a pull gesture would.
        TrafficFragment.getInstance().onRefresh();

        waitFor(() -> rows(activity).contains("K 9000 / 2 Meldungen"));
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefresh_traffic);
        assertFalse(swipe.isRefreshing());

        // with every message gone, the pull ends too
        for (String id : List.of("a1", "a2", "b1", "b2", "l1", "l2", "l3", "k1", "k2")) {
            backend.delete("traffic", "detail", id);
        }
        // The indicator is switched on by hand so the wait below can see it switched off even when
        // the refresh returns no messages at all.
        swipe.setRefreshing(true);
        TrafficFragment.getInstance().onRefresh();
        waitFor(() -> !swipe.isRefreshing());
    }
}
