package com.pelrivo.library.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelrivo.android.library.data.ConfigDataObject;
import com.pelrivo.android.library.data.DataManager;
import com.pelrivo.android.library.util.PreferenceHelper;
import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.console.NotificationArticleData;
import com.pelrivo.library.data.ArticlesDataObject;
import com.pelrivo.library.data.DataConstants;
import com.pelrivo.library.fragment.article.ArticleFragment;
import com.pelrivo.library.fragment.article.MoreInfoWebViewFragment;
import com.pelrivo.library.fragment.mynews.MyStorysFragment;
import com.pelrivo.library.fragment.news.AllStorysFragment;
import com.pelrivo.library.fragment.radiotv.RadioTvFragment;
import com.pelrivo.library.fragment.settings.RegionSelectionFragment;
import com.pelrivo.library.fragment.settings.SettingsFragment;
import com.pelrivo.library.fragment.settings.StateSelectionFragment;
import com.pelrivo.library.fragment.settings.StufeFragment;
import com.pelrivo.library.fragment.settings.TextFragment;
import com.pelrivo.library.fragment.traffic.TrafficDetailFragment;
import com.pelrivo.library.fragment.traffic.TrafficFragment;
import com.pelrivo.library.fragment.traffic.TrafficItem;
import com.pelrivo.library.fragment.weather.FragmentWeatherDetail;
import com.pelrivo.library.fragment.weather.WarningDetailFragment;
import com.pelrivo.library.fragment.weather.WeatherFragment;
import com.pelrivo.library.fragment.weather.WeatherSearchFragment;
import com.pelrivo.library.jsbridge.RegionSelectJavascriptInterface;
import com.pelrivo.library.util.ArticlesSortingHelper;
import com.pelrivo.library.util.DummyIndicatorFactory;
import com.pelrivo.library.util.Internet;
import com.pelrivo.library.util.ResourceHelper;
import com.pelrivo.library.util.backend.WeatherAlert;
import com.pelrivo.library.widget.player.Player;
import com.pelrivo.media.library.service.ExoPlayerService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one screen: a tab bar (all stories, my stories, radio/TV, traffic, weather) below a
 * container that shows the selected tab's fragment, and the more-settings popup the tabs' toolbars
 * open.
 */
public class MainActivity extends AppCompatActivity {

    public static final String TAB_NEWS = "news";
    public static final String TAB_MYNEWS = "mynews";
    public static final String TAB_RADIOTV = "radiotv";
    public static final String TAB_TRAFFIC = "traffic";
    public static final String TAB_WEATHER = "weather";

    private static final String[] TABS = {TAB_NEWS, TAB_MYNEWS, TAB_RADIOTV, TAB_TRAFFIC, TAB_WEATHER};
    private static final int[] TAB_TITLES = {R.string.tab_news, R.string.tab_mynews, R.string.tab_radiotv, R.string.tab_traffic, R.string.tab_weather};

    /** A tab that shows articles and rebuilds its list when they change. */
    public interface ArticleUpdateListener {
        void articleUpdate();
    }

    private final List<ArticleUpdateListener> articleUpdateListeners = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Application.getInstance().setMainActivity(this);

        // Each tab's icon switches between the app's selected and unselected image.
        ResourceHelper resourceHelper = Application.getResourceHelper();
        TabLayout tabLayout = findViewById(R.id.main_tabs);
        for (int i = 0; i < TABS.length; i++) {
            String title = getString(TAB_TITLES[i]);
            Map<String, Object> indicator = DummyIndicatorFactory.createIndicatorOptions(this, title,
                    resourceHelper.getTabSelectedIcon(TABS[i]), resourceHelper.getTabUnselectedIcon(TABS[i]));
            tabLayout.addTab(tabLayout.newTab().setTag(TABS[i]).setText(title)
                    .setIcon((Drawable) indicator.get(DummyIndicatorFactory.INDICATOR_OPTION_DRAWABLE))
                    .setContentDescription((String) indicator.get(DummyIndicatorFactory.INDICATOR_OPTION_CONTENT_DESCRIPTION)), false);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab((String) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabLayout.getTabAt(0).select();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Application.getTrackingHelper().onActivityStart(this);
        BreakingPush.getInstance().onMainActivityStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Application.getInstance().onActivityInForeground();
    }

    @Override
    protected void onPause() {
        timestampPaused = startNewActivity ? timestampPaused : System.currentTimeMillis();
        startNewActivity = false;
        Application.getInstance().onActivityInBackground();
        super.onPause();
    }

    @Override
    protected void onStop() {
        Application.getTrackingHelper().onActivityStop();
        if (isFinishing()) BreakingPush.getInstance().onApplicationClose();
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BreakingPush.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void addArticleUpdateListener(ArticleUpdateListener listener) {
        if (!articleUpdateListeners.contains(listener)) {
            articleUpdateListeners.add(listener);
        }
    }

    public void removeArticleUpdateListener(ArticleUpdateListener listener) {
        articleUpdateListeners.remove(listener);
    }

    /** Tells the tabs that show articles to rebuild their lists. */
    public void updateArticles() {
        for (ArticleUpdateListener listener : articleUpdateListeners) {
            listener.articleUpdate();
        }
    }

    /**
     * Shows the tab's fragment in the container, under the tab's tag, over any detail pages left
     * open.
     */
    private void showTab(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createTabFragment(tag);
        }
        if (fragment != fragmentManager.findFragmentById(R.id.main_container)) {
            fragmentManager.beginTransaction().replace(R.id.main_container, fragment, tag).commitNow();
        }
    }

    /** The fragment of a tab. */
    private Fragment createTabFragment(String tag) {
        if (TAB_NEWS.equals(tag)) {
            return AllStorysFragment.getInstance();
        }
        if (TAB_MYNEWS.equals(tag)) return MyStorysFragment.getInstance();
        if (TAB_RADIOTV.equals(tag)) return RadioTvFragment.getInstance();
        if (TAB_TRAFFIC.equals(tag)) return TrafficFragment.getInstance();
        return WeatherFragment.getInstance();
    }

    /** The popup of the tabs' "more" button: settings, imprint, data protection and category statistics. */
    public void showMoreSettingsPopup(View anchor) {
        PopupMenu popup = new PopupMenu(this, anchor);
        popup.getMenu().add(R.string.more_settings);
        popup.getMenu().add(R.string.more_imprint);
        popup.getMenu().add(R.string.more_data_protection);
        popup.getMenu().add(R.string.more_category_statistics);
        popup.setOnMenuItemClickListener(item -> showMoreSettingsPage(String.valueOf(item.getTitle())));
        popup.show();
    }

    // ---- news: article lists, regions and the article detail (All stories tab, article fragments)

    /** The read count a category must pass before its read share adds a bonus to an article's rank. */
    private static final int MIN_COUNT_READ_FOR_RATING = 5;
    /** After this long in the background the All stories list starts again at its top. */
    private static final long RESUME_TIMEOUT_MILLIS = 30 * 60 * 1000L;
    private static final String ARTICLES_SQL = "SELECT data.*, news_state.read FROM data"
            + " LEFT OUTER JOIN news_state ON data.did = news_state.articleId WHERE data.typ = ?";

    private long timestampPaused;
    private boolean startNewActivity;
    private final Map<String, String> registeredRegions = new HashMap<>();
    /** Rebuilds the article tabs whenever article or regional data arrives. */
    private final DataManager.IDataListener<ArticlesDataObject> articlesDataListener = (dataName, event) -> updateArticles();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        forceDataRefresh();
    }

    @Override
    protected void onDestroy() {
        registeredRegions.clear();
        Application.getDataManager().unregisterListener(articlesDataListener, "article");
        Application.getDataManager().unregisterListener(articlesDataListener, "category");
        Application.getDataManager().unregisterListener(articlesDataListener, "config");
        Application.getDataManager().unregisterListener(articlesDataListener, "region1");
        Application.getDataManager().unregisterListener(articlesDataListener, "region2");
        super.onDestroy();
    }

    /** Loads the articles, their categories (which rank them) and the selected regions' articles now. */
    public void forceDataRefresh() {
        Application.getDataManager().registerListener(articlesDataListener, "article", null, true);
        Application.getDataManager().registerListener(articlesDataListener, "category", null, true);
        Application.getDataManager().registerListener(articlesDataListener, "config", null, true);
        registeredRegions.clear();
        Pair<Integer, Integer> regions = getSelectedRegion();
        if (regions.first > 0) {
            loadRegion(String.valueOf(regions.first), "region1");
        }
        if (regions.second > 0) {
            loadRegion(String.valueOf(regions.second), "region2");
        }
    }

    /** Loads the articles of region regionId under dataKey, unless they already load there. */
    private void loadRegion(String regionId, String dataKey) {
        if (!regionId.equals(registeredRegions.put(dataKey, regionId))) {
            registerForRegionalArticlesData(articlesDataListener, regionId, dataKey);
        }
    }

    public void registerForArticlesData(DataManager.IDataListener listener) {
        Application.getDataManager().registerListener(listener, "article", null, true);
    }

    public void unregisterForArticlesData(DataManager.IDataListener listener) {
        Application.getDataManager().unregisterListener(listener, "article");
    }

    /** Listens to the articles of region regionId, loaded under dataKey ("region1" or "region2"). */
    public void registerForRegionalArticlesData(DataManager.IDataListener listener, String regionId, String dataKey) {
        Map<String, String> params = new HashMap<>();
        params.put("subtyp", regionId);
        Application.getDataManager().registerListener(listener, dataKey, params, true);
    }

    public void unregisterForRegionalArticlesData(DataManager.IDataListener listener, String dataKey) {
        Application.getDataManager().unregisterListener(listener, dataKey);
    }

    /** The articles of the timeline, ranked by sort and category bonus, without the fixed top article. */
    public List<ArticlesDataObject> getArticlesDataObjects() {
        List<ArticlesDataObject> articles = Application.getDataManager().getDataByRawQuery2("db", ARTICLES_SQL, ArticlesDataObject.class, "article");
        if (articles == null) {
            return null;
        }
        articles.remove(getFixedTopArticle());
        return ArticlesSortingHelper.sortListWithCategoryBonus(this, articles);
    }

    /**
     * The article the backend's config fixedTopArticleData names (its id kept in the setting key_fta_id, which the
     * article page reads), while it is shown: unopened for FixedTopArticleShowSecNew seconds from its time, opened
     * for FixedTopArticleShowSecOpend seconds from key_fta_read_time.
     */
    public ArticlesDataObject getFixedTopArticle() {
        Map<String, String> config = new HashMap<>();
        for (ConfigDataObject row : Application.getDataManager().getData2(DataConstants.DATAVIEWKEY_FIXED_TOP_ARTICLE_CONFIG, ConfigDataObject.class)) {
            config.put(row.getK1(), row.getK2());
        }
        String ftaId = config.get(DataConstants.DATA_KEY_FIXED_TOP_ARTICLE_ID);
        if (!Objects.equals(ftaId, PreferenceHelper.getString(this, getString(R.string.key_fta_id)))) {
            PreferenceHelper.putString(this, getString(R.string.key_fta_id), ftaId);
            PreferenceHelper.putInt(this, getString(R.string.key_fta_read_time), 0);
        }
        ArticlesDataObject article = ftaId == null || ftaId.isEmpty() ? null : ArticlesDataObject.GetArticleByID(ftaId, NotificationArticleData.NOTIFICATION_TYPE_ARTICLE);
        if (article == null) {
            return null;
        }
        int readTime = PreferenceHelper.getInt(this, getString(R.string.key_fta_read_time), 0);
        try {
            long shownUntil = readTime > 0 ? readTime + Long.parseLong(config.get(DataConstants.DATA_KEY_FIXED_OPENED_TOP_ARTICLE_SHOWTIME))
                    : Long.parseLong(article.getTimestamp()) + Long.parseLong(config.get(DataConstants.DATA_KEY_FIXED_NEW_TOP_ARTICLE_SHOWTIME));
            return System.currentTimeMillis() / 1000 < shownUntil ? article : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int getMinCountReadForRating() {
        return MIN_COUNT_READ_FOR_RATING;
    }

    /** The two selected region ids (indexes into R.array.regions, 0 = none). */
    public Pair<Integer, Integer> getSelectedRegion() {
        return new Pair<>(PreferenceHelper.getInt(this, getString(R.string.settings_key_region1), 0),
                PreferenceHelper.getInt(this, getString(R.string.settings_key_region2), 0));
    }

    public Pair<String, String> getSelectedRegionsName() {
        String[] names = getResources().getStringArray(R.array.regions);
        Pair<Integer, Integer> regions = getSelectedRegion();
        return new Pair<>(regions.first > 0 && regions.first < names.length ? names[regions.first] : null,
                regions.second > 0 && regions.second < names.length ? names[regions.second] : null);
    }

    public List<ArticlesDataObject> getRegion1DataObjects(String regionId) {
        return getRegionDataObjects(regionId, "region1");
    }

    public List<ArticlesDataObject> getRegion2DataObjects(String regionId) {
        return getRegionDataObjects(regionId, "region2");
    }

    /** The stored articles of a region, highest sort first; a region not yet loaded is loaded under dataKey. */
    private List<ArticlesDataObject> getRegionDataObjects(String regionId, String dataKey) {
        loadRegion(regionId, dataKey);
        return Application.getDataManager().getDataByRawQuery2("db", ARTICLES_SQL
                + " AND data.subtyp = ? ORDER BY data.sort DESC", ArticlesDataObject.class, "region", regionId);
    }

    /** The other articles of a region, newest first ("more from the region"). */
    public List<ArticlesDataObject> getRegionArticleDataObjectsSortByDate(String subType, String excludeArticleId) {
        return Application.getDataManager().getDataByRawQuery2("db", ARTICLES_SQL
                + " AND data.subtyp = ? AND data.did <> ? ORDER BY data.i1 DESC", ArticlesDataObject.class, "region", subType, excludeArticleId);
    }

    /** The other articles of a story, newest first ("more on this topic"). */
    public List<ArticlesDataObject> getMoreRelatedNews(String storyId, String excludeArticleId) {
        return Application.getDataManager().getDataByRawQuery2("db", ARTICLES_SQL
                + " AND data.i2 = ? AND data.did <> ? ORDER BY data.i1 DESC", ArticlesDataObject.class, "article", storyId, excludeArticleId);
    }

    public void showDetailedViewFragment(ArticlesDataObject article, NotificationArticleData notificationArticleData) {
        showDetail(ArticleFragment.newInstance(article, notificationArticleData, false));
    }

    public void showMoreNewsDetailedViewFragment(ArticlesDataObject article, boolean isMoreNewsFragment) {
        showDetail(ArticleFragment.newInstance(article, null, true));
    }

    /** Shows an article's extra HTML page (the "more info" row of its detail). */
    public void showMoreInfoWebViewFragment(ArticlesDataObject article) {
        Bundle arguments = new Bundle();
        arguments.putString("moreInfoHTML", article.getHTML());
        arguments.putString("title", article.getMoreInfoTitle());
        arguments.putString("storyID", article.getStoryID());
        arguments.putString("storyTitle", article.getStoryTitle());
        arguments.putString("type", article.getType());
        arguments.putString("subType", article.getSubType());
        arguments.putString("articleTitle", article.getTitle());
        arguments.putString("articleId", article.getArticleId());
        arguments.putString("categories", article.getCategories());
        arguments.putString("ugf", article.getUserGrp());
        arguments.putString("timestamp", article.getTimestamp());
        Fragment fragment = MoreInfoWebViewFragment.newInstance();
        fragment.setArguments(arguments);
        showDetail(fragment);
    }

    /** Shows a detail over the tab; back returns to it. */
    private void showDetail(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment)
                .addToBackStack(null).commit();
    }

    public void startAudioOrVideoFromArticle(String url, String title, long position, boolean isVideo, PlayerView playerView,
                                             PlayerControlView playerControlView, int streamType, ExoPlayerService.StreamListener listener) {
        Player.getInstance().setup(this, playerView, playerControlView, streamType);
        // playStream hands the listener on only while the player is not bound yet
        Player.getInstance().registerPlayerListener(listener);
        Player.getInstance().playStream(this, url, isVideo, title, position, listener);
    }

    /** Stops what the player plays and stops telling listener about it. */
    public void stopAnyPlayingMedia(ExoPlayerService.StreamListener listener) {
        Player.getInstance().unregisterPlayerListener(listener);
        if (Player.getInstance().isPlaying() || Player.getInstance().isBuffering()) {
            Player.getInstance().stopStream();
        }
    }

    // ---- radiotv: live radio and full-screen TV (Radio/TV tab)

    public Player getPlayer() {
        return Player.getInstance();
    }

    /** Stops the live radio while it plays or loads, else plays url as live radio in the background. */
    public void startOrStopRadio(String url, String title, ExoPlayerService.StreamListener listener) {
        Player player = Player.getInstance();
        if (player.isLiveRadio() && (player.isPlaying() || player.isBuffering())) {
            player.stopStream();
            return;
        }
        // live radio binds without creating the service, so it is started here
        startService(new Intent(this, ExoPlayerService.class));
        player.setup(this, null, null, Player.STREAM_TYPE_RADIO_LIVE);
        // playStream hands the listener on only while the player is not bound yet
        player.registerPlayerListener(listener);
        player.playStream(this, url, false, title, listener);
    }

    /** Opens the full-screen player for url; the tracking values go with it. */
    public void startFullScreenTv(String url, String title, String trackingChapter, String trackingPage, String trackingArticleId,
                                  String trackingStoryId, String trackingPubDate, String trackingCategories, String trackingUserGroup) {
        setStartNewActivity(true);
        startActivity(new Intent(this, FullscreenVideoPlayerActivity.class).putExtra("streamURL", url).putExtra("title", title)
                .putExtra("trackingChapter", trackingChapter).putExtra("trackingPage", trackingPage)
                .putExtra("trackingArticleId", trackingArticleId).putExtra("trackingStoryId", trackingStoryId)
                .putExtra("trackingPubDate", trackingPubDate).putExtra("trackingCategories", trackingCategories)
                .putExtra("trackingUserGroup", trackingUserGroup));
    }

    /** Set before another activity of the app is started, so the app does not count as left. */
    public void setStartNewActivity(boolean startNewActivity) {
        this.startNewActivity = startNewActivity;
    }

    public void setTimestampPaused(long timestampPaused) {
        this.timestampPaused = timestampPaused;
    }

    public boolean timedOutAfterResume() {
        return timestampPaused > 0 && System.currentTimeMillis() - timestampPaused > RESUME_TIMEOUT_MILLIS;
    }

    public void checkAndShowAlertDialogForNoInternet(String title, String message) {
        if (!Internet.check(this)) {
            showRegionSelectionAlertDialog(title, message);
        }
    }

    /** A message with an OK button. */
    public void showRegionSelectionAlertDialog(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.dialog_option_ok, null).show();
    }

    // ---- mynews: the My stories tab

    /** A subscription was removed on My stories: the All stories list, where shown, redraws its bells. */
    public void notifyDatasetChangedAllStorys() {
        AllStorysFragment allStorys = AllStorysFragment.getInstance();
        if (allStorys.getView() != null) {
            allStorys.fetchArticles();
        }
    }

    // Settings, the region and state pickers and the text pages (from the more-settings popup).

    /** The region page opened from the news card, over the whole screen, while it is open. */
    private WebView regionWebView;
    /** The regions picked on that page so far (0 = none); it is shown them again when it reloads. */
    private int tmpRegion1, tmpRegion2;

    /** Opens the page of a more-settings popup entry over the current tab; back returns to the tab. */
    private boolean showMoreSettingsPage(String title) {
        if (getString(R.string.more_settings).equals(title)) {
            showDetail(new SettingsFragment());
        } else if (getString(R.string.more_imprint).equals(title)) {
            showDetail(TextFragment.createInstance("settings_impressum"));
        } else if (getString(R.string.more_data_protection).equals(title)) {
            showDetail(TextFragment.createInstance("settings_data_protection"));
        } else if (getString(R.string.more_category_statistics).equals(title)) {
            showDetail(TextFragment.createInstance("settings_categorys"));
        } else {
            return false;
        }
        return true;
    }

    public void showStufeFragment() {
        showDetail(StufeFragment.getInstance());
    }

    public void showStateSelectionWebView() {
        showDetail(new StateSelectionFragment());
    }

    /**
     * The region picker. From the settings (origin 1) its page with the chosen regions and a confirm
     * button below; from the news card (origin 0) the page alone, which confirms or cancels itself
     * through RegionSelectJavascriptInterface.
     */
    public void showRegionSelectionWebView(int origin) {
        if (origin == 1) {
            showDetail(new RegionSelectionFragment());
            return;
        }
        closeRegionSelection();
        Pair<Integer, Integer> selected = getSelectedRegion();
        tmpRegion1 = selected.first;
        tmpRegion2 = selected.second;
        regionWebView = new WebView(this);
        regionWebView.getSettings().setJavaScriptEnabled(true);
        regionWebView.addJavascriptInterface(new RegionSelectJavascriptInterface(this), "appBridge");
        regionWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.loadUrl("javascript:setRegions(" + tmpRegion1 + ", " + tmpRegion2 + ")");
            }
        });
        regionWebView.loadUrl(getString(R.string.region_selection_url));
        addContentView(regionWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTmpRegion1(int regionId) {
        tmpRegion1 = regionId;
    }

    public void setTmpRegion2(int regionId) {
        tmpRegion2 = regionId;
    }

    /** Closes the region page of the news card without storing its picks, on the UI thread (its bridge calls from another). */
    public void closeRegionSelection() {
        runOnUiThread(() -> {
            if (regionWebView != null) {
                ((ViewGroup) regionWebView.getParent()).removeView(regionWebView);
                regionWebView.destroy();
                regionWebView = null;
            }
        });
    }

    @Override
    public void onBackPressed() {
        runOnUiThread(() -> {
            if (regionWebView != null) {
                closeRegionSelection();
            } else {
                super.onBackPressed();
            }
        });
    }

    /**
     * Stores the chosen regions (0 = none), sends them to the push console while "Meine Regionen" is on
     * (as its switch does) and has the tabs rebuild their region parts.
     */
    public void updateSelectedRegionSharedPrefs(int region1, int region2, boolean changeFooter) {
        PreferenceHelper.putInt(this, getString(R.string.settings_key_region1), region1);
        PreferenceHelper.putInt(this, getString(R.string.settings_key_region2), region2);
        if (PreferenceHelper.getBooleanOrDefault(this, getString(R.string.setting_regions_notif_push_key), false)) {
            BreakingPush.getInstance().addConfiguration(getString(R.string.breaking_push_key_region_ids),
                    (region1 > 0 ? region1 + (region2 > 0 ? "," : "") : "") + (region2 > 0 ? region2 : ""));
        }
        runOnUiThread(this::updateArticles);
    }

    /** The chosen state: "bw", "rp", "bwrp" or "none". */
    public String getSelectedStates() {
        return PreferenceHelper.getStringOrDefault(this, getString(R.string.setting_key_region), "none");
    }

    /** Stores the chosen state, which ranks the regional categories, and has the tabs rebuild. */
    public void updateSelectedStateSharedPrefs(String state) {
        PreferenceHelper.putString(this, getString(R.string.setting_key_region), state);
        updateArticles();
    }

    // ---- traffic: the messages of one road (Traffic tab)

    /** Shows the road's messages over the Traffic tab; back returns to the list where it was. */
    public void showTrafficDetails(TrafficItem trafficItem) {
        showDetail(TrafficDetailFragment.getInstance(trafficItem));
    }

    // ---- weather: the city search, a city's forecast and its warnings (Weather tab)

    public void showWeatherSearchFragment() {
        showDetail(WeatherSearchFragment.getInstance());
    }

    /** Opens the forecast of the city at savedCityIndex in WeatherPrefs.getSavedCities. */
    public void showWeatherDetailFragment(int savedCityIndex) {
        Bundle arguments = new Bundle();
        arguments.putInt("cityId", savedCityIndex);
        Fragment fragment = new FragmentWeatherDetail();
        fragment.setArguments(arguments);
        showDetail(fragment);
    }

    public void showLocationSearchResultDialog(String title, String message) {
        showRegionSelectionAlertDialog(title, message);
    }

    public void showWarningFragment(List<WeatherAlert> alerts, String place) {
        showDetail(WarningDetailFragment.getInstance(alerts, place));
    }
}
