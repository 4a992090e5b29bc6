/*
 * Tests the All stories tab and the article detail against a local NewsBackend server, started
 * once per class after its seed and three extra articles plus gallery items are added. startApp
 * sets state "bw" and regions 1 and 2, clears AllStorysFragment's static instance, launches the
 * app from its launcher and polls until the list has the expected row count. It also waits until
 * positions 2 and 3 hold region pagers. Tests read rows through ListRows binding, open articles by
 * clicking headlines, and check the fragment in main_container. Each test ends with pauseApp
 * deleting the database, and the backend stops after the class.
 */
package com.pelrivo.library.fragment.news;

import static com.pelrivo.library.fragment.ListRows.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelrivo.android.library.util.PreferenceHelper;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.FullscreenGalleryActivity;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.data.ArticlesDataObject;
import com.pelrivo.library.fragment.article.ArticleFragment;
import com.pelrivo.library.fragment.article.MoreInfoWebViewFragment;
import com.pelrivo.library.util.backend.GalleryItem;
import com.pelrivo.library.util.backend.GalleryResponse;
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
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import newsbackend.NewsBackend;

/**
 * The All stories tab and the article detail, from the app's launcher with the news backend
 * stand-in: its seed (articles of two states, the fixed top article, two articles of equal sort, regions 1 and 2
 * and an article in both) plus a gallery article, a
 * state-top article without image or share URL, and a second article of region 1.
 */
@RunWith(RobolectricTestRunner.class)
public class AllStoriesAndArticleTest {

    /**
     * Both are static: backend is shared by the whole class, and app is reassigned by each
     * startApp for pauseApp to pause.
     */
    private static NewsBackend backend;
    private static ActivityController<? extends Activity> app;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new NewsBackend(0);
        backend.seed();
        // One timestamp for all three added articles, so their relative ages stay fixed.
        long now = System.currentTimeMillis() / 1000L;
        // Article 105 is a gallery article. Its image and logo URLs point at the local server, so
        // image loads go there as well.
        backend.put("article", "", "105", NewsBackend.fields("s", 30, "i1", now - 4000, "i2", 11, "k2", "Landtag",
                "d", NewsBackend.fields("t", "Bilder aus dem Landtag", "d", "Die Sitzung in Bildern.", "categories", new int[] {2},
                        "hasGallery", "1", "url", "https://example.org/105", "showLogo", backend.getUrl() + "/logo.png",
                        "img", backend.getUrl() + "/105.jpg", "copyright", "Beispiel")));
        // Article 106 carries blTop "bw", matching the state set in startApp, and has neither img
        // nor url. Its h and ht values become the HTML row checked in the test of articles without
        // image or share URL.
        backend.put("article", "", "106", NewsBackend.fields("s", 10, "i1", now - 5000, "i2", 14, "k2", "Land",
                "d", NewsBackend.fields("t", "Neues Schulgesetz", "d", "Das Land ändert das Schulgesetz.", "categories", new int[] {1},
                        "blTop", "bw", "h", "<p>Hintergrund</p>", "ht", "Das Gesetz im Wortlaut")));
        backend.put("region", "1", "203", NewsBackend.fields("s", 20, "i1", now - 2000, "i2", 23, "k2", "Stuttgart",
                "d", NewsBackend.fields("t", "Stuttgarter Markt öffnet", "d", "Der Markt beginnt.", "categories", new int[] {4})));
        // Three pictures for 105, with captions "Bild 1" to "Bild 3" and credits "Fotograf 1" to
        // "Fotograf 3". The gallery test checks the second.
        for (int i = 1; i <= 3; i++) {
            backend.library.putGalleryItem("105", backend.getUrl() + "/g" + i + ".jpg", "Bild " + i, "Fotograf " + i);
        }
        // getUrl is already used above, before start, when building the image URLs.
        backend.start();
        System.setProperty("backend.url", backend.getUrl());
    }

    /**
     * In the background the app stops its data updates, which would outlive the test; the
     * database, which outlives it too, goes with it.
     */
    @After
    public void pauseApp() {
        app.pause();
        app.get().deleteDatabase("swraktuell");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Starts the app from its launcher, regions 1 and 2 and state "bw" chosen, and waits for the list. */
    private static MainActivity startApp(int expectedRows) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the system starts the manifest's Picasso provider with the app
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The state "bw" makes article 106 the state-top row and gives the regional bonus to the
        // sort.
        PreferenceHelper.putString(context, context.getString(R.string.setting_key_region), "bw");
        PreferenceHelper.putInt(context, context.getString(R.string.settings_key_region1), 1);
        PreferenceHelper.putInt(context, context.getString(R.string.settings_key_region2), 2);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // a new process: no tab fragment is left from an app started before
        Field instance = AllStorysFragment.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = Robolectric.buildActivity(launcher, launch).setup();
        MainActivity activity = (MainActivity) app.get();
        RecyclerView list = activity.findViewById(R.id.newsList);
        // pagerRow gives null until positions 2 and 3 are bound as region slider rows, so the test
        // waits for both as well as for the row count.
        waitFor(() -> list.getAdapter().getItemCount() == expectedRows && pagerRow(list, 2) != null && pagerRow(list, 3) != null);
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 600 rounds of 30 ms, about 18 s of sleep, with the main looper idled each round so
        // backend responses are handled.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            View row = row(list, i);
            // Positions 2 and 3 are region sliders and show a region name; all other rows show a
            // headline.
            rows.add(i == 2 || i == 3 ? text(row, R.id.selected_region_name) : text(row, R.id.tv_news_listitem_headline));
        }
        return rows;
    }

    private static ViewPager pagerRow(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.regional_news_pager);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static ArticleFragment openArticle(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.newsList);
        // The headline of a freshly bound row is clicked, and the looper is idled so the fragment
        // transaction completes before main_container is read.
        row(list, position).findViewById(R.id.tv_news_listitem_headline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ArticleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void allStoriesListsArticlesInTheAppsOrder() throws Exception {
        MainActivity activity = startApp(8);
        RecyclerView list = activity.findViewById(R.id.newsList);

        // the fixed top article; the state-top article of "bw"; the sliders of regions 1 and 2; then by sort
        // with the regional bonus of "bw" (the Autobauer article, 50 + 20, passes the Opposition's 60)
        List<String> expected = List.of("Landtag beschließt Haushalt", "Neues Schulgesetz", "Stuttgart", "Mainz",
                "Autobauer meldet Rekordumsatz", "Opposition kritisiert Haushalt", "Heimsieg am Wochenende",
                "Bilder aus dem Landtag");
        // the bonus needs the categories, which may arrive after the articles: the list is rebuilt then
        waitFor(() -> expected.equals(rows(list)));
        assertEquals(expected, rows(list));
        // every article is ranked, the two of equal sort (Opposition, Heimsieg) too
        assertEquals(6, activity.getArticlesDataObjects().size());
        assertEquals("Landtag", text(row(list, 0), R.id.tv_news_listitem_story_title));
        // Row 7 is the gallery article 105, so its type icon shows.
        assertEquals(View.VISIBLE, row(list, 7).findViewById(R.id.iv_news_list_article_type).getVisibility());

        // region 1 has three articles, highest sort first, paged with dots; the article of both regions is in each
        ViewPager region1 = pagerRow(list, 2);
        // Region 1 has the seed's articles plus 203, three pages in all; its page indicator shows.
        assertEquals(3, region1.getAdapter().getCount());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.region_news_page_indicator).getVisibility());
        assertEquals(2, pagerRow(list, 3).getAdapter().getCount());
        // A throwaway container, so page 0 can be created without a laid-out pager.
        FrameLayout page = new FrameLayout(activity);
        assertEquals("Neue Stadtbahnlinie in Stuttgart",
                text((View) region1.getAdapter().instantiateItem(page, 0), R.id.tv_news_listitem_headline));
    }

    @Test
    public void subscribingAStoryIsKeptAndShownByTheBell() throws Exception {
        MainActivity activity = startApp(8);
        RecyclerView list = activity.findViewById(R.id.newsList);
        View first = row(list, 0);
        assertEquals(activity.getString(R.string.subscribe_text), text(first, R.id.news_listitem_subscribe));

        // The bell of the first row, article 101, is clicked.
        first.findViewById(R.id.subscribe_layout).performClick();

        assertEquals(activity.getString(R.string.subscribed_text), text(first, R.id.news_listitem_subscribe));
        assertTrue(ArticlesDataObject.GetArticleByID("101", 1).isBookmarked());
        // the story is followed: another article of it shows the bell subscribed
        assertEquals(activity.getString(R.string.subscribed_text), text(row(list, 5), R.id.news_listitem_subscribe));
        assertEquals(activity.getString(R.string.subscribe_text), text(row(list, 4), R.id.news_listitem_subscribe));

        View again = row(list, 5);
        // Unsubscribing from a different article of the same story also clears article 101, so the
        // subscription is held per story.
        again.findViewById(R.id.subscribe_layout).performClick();
        assertEquals(activity.getString(R.string.subscribe_text), text(again, R.id.news_listitem_subscribe));
        assertFalse(ArticlesDataObject.GetArticleByID("101", 1).isBookmarked());
    }

    @Test
    public void openingAnArticleShowsItsTextAndRelatedRows() throws Exception {
        MainActivity activity = startApp(8);
        ArticleFragment article = openArticle(activity, 0);
        View view = article.getView();

        assertEquals("Landtag beschließt Haushalt", text(view, R.id.article_detailedview_headline));
        assertEquals("Der Landtag hat den Doppelhaushalt verabschiedet.", text(view, R.id.article_detailedview_big_news));
        assertEquals("Landtag", text(view, R.id.detailedview_header));
        assertEquals(activity.getString(R.string.photo_text) + " Beispiel", text(view, R.id.photo_copyright_text));
        // The status line must end in "vor 1" plus one digit, that is, 10 to 19 minutes ago.
        assertTrue(text(view, R.id.status_time_text).matches(activity.getString(R.string.status_time_text) + " vor 1\\d Minuten"));
        assertTrue(ArticlesDataObject.GetArticleByID("101", 1).isRead());
        // it is the fixed top article: opened, it stays on top for FixedTopArticleShowSecOpend seconds from now
        assertTrue(PreferenceHelper.getInt(activity, activity.getString(R.string.key_fta_read_time), 0) > 0);

        // more on this topic: the story's other articles, newest first; a tap opens one
        RecyclerView related = view.findViewById(R.id.more_news_list);
        // Landtag's two other articles, Opposition and the gallery article.
        assertEquals(2, related.getAdapter().getItemCount());
        View firstRelated = row(related, 0);
        assertEquals("Opposition kritisiert Haushalt", text(firstRelated, R.id.more_news_main_content));
        assertEquals("Bilder aus dem Landtag", text(row(related, 1), R.id.more_news_main_content));
        firstRelated.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertEquals("Opposition kritisiert Haushalt", text(shown.getView(), R.id.article_detailedview_headline));

        // Two pops: first the related article, then the first article, back to All stories.
        activity.getSupportFragmentManager().popBackStackImmediate();
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof AllStorysFragment);
    }

    @Test
    public void aGalleryArticlePagesThroughItsPictures() throws Exception {
        MainActivity activity = startApp(8);
        // Position 7 is the gallery article.
        ArticleFragment article = openArticle(activity, 7);
        article.getView().findViewById(R.id.iv_article_type).performClick();

        // Robolectric records the started intent without launching it, so the test builds the
        // gallery activity from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenGalleryActivity.class.getName(), intent.getComponent().getClassName());
        Activity gallery = Robolectric.buildActivity(FullscreenGalleryActivity.class, intent).setup().get();
        ViewPager pager = gallery.findViewById(R.id.gallery_pager);
        // The pictures come from the backend, so the test waits for all three pages.
        waitFor(() -> pager.getAdapter().getCount() == 3);

        assertEquals("Bilder aus dem Landtag", text(gallery.getWindow().getDecorView(), R.id.gallery_title));
        // The counter is the current position plus one, over the page count.
        assertEquals("1 / 3", text(gallery.getWindow().getDecorView(), R.id.gallery_counter));
        // Without smooth scrolling, the page changes at once, and the counter updates before the
        // next check.
        pager.setCurrentItem(1, false);
        assertEquals("2 / 3", text(gallery.getWindow().getDecorView(), R.id.gallery_counter));
        assertEquals("Bild 2\n" + activity.getString(R.string.photo_text) + " Fotograf 2",
                text(gallery.getWindow().getDecorView(), R.id.gallery_caption));

        // a gallery the backend answers without pictures shows none
        FullscreenGalleryActivity empty = Robolectric.buildActivity(FullscreenGalleryActivity.class,
                new Intent(intent).putExtra("ARTICLE_ID_KEY", "106")).setup().get();
        GalleryResponse none = new GalleryResponse();
        none.data = new GalleryItem[0];
        // success is called directly with an empty array, so the adapter's count of 0 does not
        // depend on the backend's answer.
        empty.success(none, null);
        assertEquals(0, ((ViewPager) empty.findViewById(R.id.gallery_pager)).getAdapter().getCount());
    }

    @Test
    public void anArticleWithoutImageOrShareUrlHidesThem() throws Exception {
        MainActivity activity = startApp(8);
        // Article 105 has both an image and a URL, so the share button and the image show.
        View withBoth = openArticle(activity, 7).getView();
        assertEquals(View.VISIBLE, withBoth.findViewById(R.id.share_button).getVisibility());
        assertEquals(View.VISIBLE, withBoth.findViewById(R.id.articleShowRefImage).getVisibility());
        // Back to the list, and idling lets the pop finish before the next article is opened.
        activity.getSupportFragmentManager().popBackStackImmediate();
        shadowOf(Looper.getMainLooper()).idle();

        View without = openArticle(activity, 1).getView();
        assertEquals("Neues Schulgesetz", text(without, R.id.article_detailedview_headline));
        assertEquals(View.INVISIBLE, without.findViewById(R.id.share_button).getVisibility());
        assertEquals(View.GONE, without.findViewById(R.id.articleShowRefImage).getVisibility());
        assertEquals(View.GONE, without.findViewById(R.id.photo_copyright_text).getVisibility());

        // its extra HTML is the first "more" row and opens in the HTML frame's page
        RecyclerView more = without.findViewById(R.id.more_news_list);
        // Row 0 of the more list is the HTML entry, titled by the article's ht value.
        View htmlRow = row(more, 0);
        assertEquals("Das Gesetz im Wortlaut", text(htmlRow, R.id.more_news_main_content));
        htmlRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof MoreInfoWebViewFragment);
    }

    @Test
    public void pullToRefreshOfflineShowsTheNoInternetDialog() throws Exception {
        MainActivity activity = startApp(8);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the device looks offline to the app.
        shadowOf(cm).setActiveNetworkInfo(null);

        // Calls the refresh handler directly, as a pull gesture would.
        AllStorysFragment.getInstance().onRefresh();

        // Robolectric keeps the most recent dialog shown, so it can be read without a window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.no_internet_full_functionality_wont_work),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
