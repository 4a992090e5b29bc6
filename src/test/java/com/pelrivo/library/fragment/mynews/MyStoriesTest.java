/*
 * Exercises the My stories tab end to end against a local NewsBackend server, started once per
 * class after its seed and one extra region-1 article. The server's URL is handed over through the
 * "backend.url" system property. Each test starts the app from its launcher with chosen region
 * preferences, after clearing the tab fragments' static instances. It then waits until the All
 * stories list shows a known headline and usually subscribes two stories by their bell before
 * switching to tab 1. Rows are checked by binding them through ListRows or, where layout matters,
 * by idling the main looper and reading the holders laid out on screen.
 */
package com.pelrivo.library.fragment.mynews;

import static com.pelrivo.library.fragment.ListRows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrivo.android.library.util.PreferenceHelper;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.data.ArticlesDataObject;
import com.pelrivo.library.fragment.article.ArticleFragment;
import com.pelrivo.library.fragment.news.AllStorysFragment;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;

import newsbackend.NewsBackend;

/**
 * The My stories tab, from the app's launcher with the news backend stand-in's seed: story
 * "Landtag" has two articles of the same second, "Autobauer" one; region 1 (Stuttgart) three, with one added,
 * region 2 (Mainz) two of the same second.
 */
@RunWith(RobolectricTestRunner.class)
public class MyStoriesTest {

    private static NewsBackend backend;
    private static ActivityController<? extends Activity> app;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new NewsBackend(0);
        backend.seed();
        // Adds article 203 to region 1. Its i1 value is the current Unix time in seconds less
        // 2000, so it is set relative to the class's start.
        backend.put("region", "1", "203", NewsBackend.fields("s", 20, "i1", System.currentTimeMillis() / 1000L - 2000, "i2", 23,
                "k2", "Stuttgart", "d", NewsBackend.fields("t", "Stuttgarter Markt öffnet", "d", "Der Markt beginnt.")));
        backend.start();
        // Set once per class, before any test builds the activity.
        System.setProperty("backend.url", backend.getUrl());
    }

    /** In the background the app stops its data updates; the database goes with the test. */
    @After
    public void pauseApp() {
        app.pause();
        // Dropping the database keeps one test's subscriptions out of the next test's My stories
        // list.
        app.get().deleteDatabase("swraktuell");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Starts the app from its launcher with the given regions and waits for the All stories list. */
    private static MainActivity startApp(int region1, int region2) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Both region preferences are written before the activity is built, so the app's first
        // load already sees them.
        PreferenceHelper.putInt(context, context.getString(R.string.settings_key_region1), region1);
        PreferenceHelper.putInt(context, context.getString(R.string.settings_key_region2), region2);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // a new process: no tab fragment is left from an app started before
        for (Class<?> tab : new Class<?>[] {AllStorysFragment.class, MyStorysFragment.class}) {
            // The field is static, so it outlives the previous test's activity. setAccessible
            // opens the private field, and set(null, null) clears it, since a static field takes
            // no target object.
            java.lang.reflect.Field instance = tab.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Kept in the static field so pauseApp can pause this activity after the test.
        app = Robolectric.buildActivity(launcher, launch).setup();
        MainActivity activity = (MainActivity) app.get();
        RecyclerView news = activity.findViewById(R.id.newsList);
        // The list fills asynchronously from the backend, so the test polls until a known headline
        // is bound.
        waitFor(() -> newsRow(news, "Heimsieg am Wochenende") != null);
        return activity;
    }

    /** Subscribes the stories of the two articles with the bell on All stories, then opens My stories. */
    private static RecyclerView subscribeAndOpenMyStories(MainActivity activity) throws Exception {
        RecyclerView news = activity.findViewById(R.id.newsList);
        // newsRow returns null if the headline is missing, and this line then fails with a
        // NullPointerException.
        newsRow(news, "Opposition kritisiert Haushalt").findViewById(R.id.subscribe_layout).performClick();
        newsRow(news, "Autobauer meldet Rekordumsatz").findViewById(R.id.subscribe_layout).performClick();
        // Tab index 1 is the My stories tab.
        selectTab(activity, 1);
        return activity.findViewById(R.id.subscribed_newsList);
    }

    private static void selectTab(MainActivity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(index).select();
        // Runs the main-thread work the selection posted, so the tab's fragment and its list exist
        // before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 300 times, sleeping 30 ms each time (at most about 9 s), and idles the main
        // looper each round so responses posted from the backend are handled. The loop stops as
        // soon as the condition holds.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks the condition once more, so a timeout fails with the message "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The All stories row with this headline, or null. */
    private static View newsRow(RecyclerView news, String headline) {
        // Binds each position in turn into a fresh holder, so rows that are off screen can be
        // searched too. Each call creates and binds a new view.
        for (int i = 0; i < news.getAdapter().getItemCount(); i++) {
            View row = row(news, i);
            TextView title = row.findViewById(R.id.tv_news_listitem_headline);
            // title is null for row types without a headline view. contentEquals compares against
            // the CharSequence without converting it first.
            if (title != null && headline.contentEquals(title.getText())) {
                return row;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        // Throws NullPointerException if the view lacks the id, and ClassCastException if it is
        // not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int visibility(View view, int id) {
        return view.findViewById(id).getVisibility();
    }

    @Test
    public void subscribedStoriesShowNewestFirstStackedWithARegionGroupEach() throws Exception {
        RecyclerView list = subscribeAndOpenMyStories(startApp(1, 2));
        // The two subscribed stories plus one group each for regions 1 and 2 give four rows.
        assertEquals(4, list.getAdapter().getItemCount());

        // stories and region groups by their newest article
        String[] headers = {"Landtag", "Region Stuttgart", "Region Mainz", "Autobauer"};
        for (int i = 0; i < headers.length; i++) {
            assertEquals(headers[i], text(row(list, i), R.id.subscribed_news_list_header_title));
        }
        View landtag = row(list, 0);
        assertEquals("Landtag beschließt Haushalt", text(landtag, R.id.subscribed_news_list_main_content));
        // Landtag's two articles show one stacked layer, not two, and its expanded area stays
        // hidden until a tap.
        assertEquals(View.VISIBLE, visibility(landtag, R.id.mynews_listitem_stack_1));
        assertEquals(View.GONE, visibility(landtag, R.id.mynews_listitem_stack_2));
        assertEquals(View.GONE, visibility(landtag, R.id.expand_subscribed_news));
        // Autobauer, at position 3, has a single article, so it shows no stack.
        assertEquals(View.GONE, visibility(row(list, 3), R.id.mynews_listitem_stack_1));
        View stuttgart = row(list, 1);
        assertEquals("Neue Stadtbahnlinie in Stuttgart", text(stuttgart, R.id.subscribed_news_list_main_content));
        assertEquals(View.VISIBLE, visibility(stuttgart, R.id.mynews_listitem_stack_1));
        // Mainz's two articles (as Landtag's) share a second: both are kept, stacked
        assertEquals(View.VISIBLE, visibility(row(list, 2), R.id.mynews_listitem_stack_1));
    }

    /**
     * The fixed xxhdpi density makes the pixel margin checked below predictable.
     */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void tappingAStackedCardExpandsItAndFewerCollapsesIt() throws Exception {
        // Only region 1 is selected, so Landtag is at position 0 and one region group follows it.
        RecyclerView list = subscribeAndOpenMyStories(startApp(1, 0));
        View landtag = row(list, 0);

        // A tap on a stacked card expands it in place instead of opening an article.
        landtag.findViewById(R.id.subscribed_news_card_layout).performClick();

        assertEquals(View.VISIBLE, visibility(landtag, R.id.expand_subscribed_news));
        assertEquals(View.GONE, visibility(landtag, R.id.mynews_listitem_stack_1));
        ViewGroup expanded = landtag.findViewById(R.id.expand_subscribed_news);
        // One child, Landtag's second article, the one not shown in the main card.
        assertEquals(1, expanded.getChildCount());
        assertEquals("Opposition kritisiert Haushalt", text(expanded.getChildAt(0), R.id.subscribed_news_list_main_content));
        // 4dp apart: 12 pixels at density 3
        assertEquals(12, ((ViewGroup.MarginLayoutParams) expanded.getChildAt(0).getLayoutParams()).topMargin);
        // a rebind keeps the row open; its holder recycled for another stacked row shows that one closed
        assertEquals(View.VISIBLE, visibility(row(list, 0), R.id.expand_subscribed_news));
        // The test relies on the row view's tag holding its ViewHolder. Position 1 is a region
        // group with a stack.
        list.getAdapter().bindViewHolder((RecyclerView.ViewHolder) landtag.getTag(), 1);
        assertEquals(View.GONE, visibility(landtag, R.id.expand_subscribed_news));
        assertEquals(View.VISIBLE, visibility(landtag, R.id.mynews_listitem_stack_1));
        // Rebinding position 0 puts Landtag back in this holder, so the fewer button below acts on
        // the expanded row.
        list.getAdapter().bindViewHolder((RecyclerView.ViewHolder) landtag.getTag(), 0);

        landtag.findViewById(R.id.fewer_stories_btn).performClick();
        // Advances the main looper's clock by 500 ms, so the delayed work the click posted runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(View.GONE, visibility(landtag, R.id.expand_subscribed_news));
        assertEquals(View.GONE, visibility(landtag, R.id.fewer_stories_btn));
        assertEquals(View.VISIBLE, visibility(landtag, R.id.mynews_listitem_stack_1));
        // A freshly bound row is closed too, so the collapse is not held in this one view only.
        assertEquals(View.GONE, visibility(row(list, 0), R.id.expand_subscribed_news));
    }

    /** The row the list shows at position, as laid out on the screen. */
    private static View shownRow(RecyclerView list, int position) {
        // Lets 600 ms of posted main-thread work run so the list has laid out. If the position is
        // not laid out, findViewHolderForAdapterPosition returns null and this line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void editModeRemovesSubscriptionsAndAllStoriesFollows() throws Exception {
        MainActivity activity = startApp(1, 0);
        RecyclerView list = subscribeAndOpenMyStories(activity);
        // Switches My stories into edit mode, in which rows show their remove control.
        activity.findViewById(R.id.toolbar_edit).performClick();

        // region groups can't be removed, and a tap on a card does nothing in edit mode
        assertEquals(View.GONE, visibility(shownRow(list, 1), R.id.remove_mynews_layout));
        View autobauer = shownRow(list, 2);
        assertEquals("Autobauer", text(autobauer, R.id.subscribed_news_list_header_title));
        assertEquals(View.VISIBLE, visibility(autobauer, R.id.remove_mynews_layout));
        autobauer.findViewById(R.id.subscribed_news_card_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The main container still holds MyStorysFragment, so the tap opened no article.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MyStorysFragment);

        // the rows below a removed one move up: each remove takes its own row
        shownRow(list, 0).findViewById(R.id.remove_mynews_layout).performClick();
        // This view was taken at position 2. After Landtag's removal it sits at position 1, and
        // the count of 1 below shows that this click still removed Autobauer.
        autobauer.findViewById(R.id.remove_mynews_layout).performClick();
        // a second quick tap, before the row has gone, removes nothing more
        autobauer.findViewById(R.id.remove_mynews_layout).performClick();

        // Three rows, minus the two removed stories, leave only the Stuttgart region group.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Region Stuttgart", text(shownRow(list, 0), R.id.subscribed_news_list_header_title));
        // The removals reach the article data: articles 102 and 103 are no longer bookmarked.
        assertFalse(ArticlesDataObject.GetArticleByID("102", 1).isBookmarked());
        assertFalse(ArticlesDataObject.GetArticleByID("103", 1).isBookmarked());
        selectTab(activity, 0);
        RecyclerView news = activity.findViewById(R.id.newsList);
        // The All stories rows are rebuilt after the tab switch, so the test waits for them again.
        waitFor(() -> newsRow(news, "Autobauer meldet Rekordumsatz") != null);
        assertEquals(activity.getString(R.string.subscribe_text),
                text(newsRow(news, "Autobauer meldet Rekordumsatz"), R.id.news_listitem_subscribe));
        assertEquals(activity.getString(R.string.subscribe_text),
                text(newsRow(news, "Opposition kritisiert Haushalt"), R.id.news_listitem_subscribe));
    }

    @Test
    public void withNothingSubscribedTheEmptyViewShows() throws Exception {
        // region 3 is selected but has no articles: it makes no group
        MainActivity activity = startApp(3, 0);
        // No story is subscribed here, so My stories has neither a story nor a region group to
        // show.
        selectTab(activity, 1);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.subscribed_tv_empty_message).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.subscribed_newsList).getVisibility());
        // The edit button is hidden too, since nothing could be removed.
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_edit).getVisibility());
    }

    @Test
    public void aStoryWithOneArticleOpensItOnATap() throws Exception {
        MainActivity activity = startApp(0, 0);
        RecyclerView list = subscribeAndOpenMyStories(activity);
        // Position 1 is expected to hold Autobauer, whose single article means the fewer button
        // stays hidden.
        View autobauer = row(list, 1);
        assertEquals(View.GONE, visibility(autobauer, R.id.fewer_stories_btn));

        autobauer.findViewById(R.id.subscribed_news_card_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ArticleFragment article = (ArticleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // With one article, the tap replaces the main container with ArticleFragment instead of
        // expanding the card.
        assertEquals("Autobauer meldet Rekordumsatz", text(article.getView(), R.id.article_detailedview_headline));
    }
}
