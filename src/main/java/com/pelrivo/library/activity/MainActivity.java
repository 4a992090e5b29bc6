package com.pelrivo.library.activity;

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

import com.pelrivo.android.library.util.PreferenceHelper;
import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.fragment.settings.RegionSelectionFragment;
import com.pelrivo.library.fragment.settings.SettingsFragment;
import com.pelrivo.library.fragment.settings.StateSelectionFragment;
import com.pelrivo.library.fragment.settings.StufeFragment;
import com.pelrivo.library.fragment.settings.TextFragment;
import com.pelrivo.library.jsbridge.RegionSelectJavascriptInterface;
import com.pelrivo.library.util.DummyIndicatorFactory;
import com.pelrivo.library.util.ResourceHelper;

import java.util.List;
import java.util.Map;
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
        Application.getInstance().onActivityInBackground();
        super.onPause();
    }

    @Override
    protected void onStop() {
        Application.getTrackingHelper().onActivityStop();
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
     * open; a tab without a fragment leaves the container empty.
     */
    private void showTab(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = createTabFragment(tag);
        }
        Fragment shown = fragmentManager.findFragmentById(R.id.main_container);
        if (fragment == null) {
            if (shown != null) {
                fragmentManager.beginTransaction().remove(shown).commitNow();
            }
        } else if (fragment != shown) {
            fragmentManager.beginTransaction().replace(R.id.main_container, fragment, tag).commitNow();
        }
    }

    /** The fragment of a tab; each tab's fragment joins here with its issue. */
    private Fragment createTabFragment(String tag) {
        return null;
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

    // Settings, the region and state pickers and the text pages (from the more-settings popup).

    /** The region page opened from the news card, over the whole screen, while it is open. */
    private WebView regionWebView;
    /** The regions picked on that page so far (0 = none); it is shown them again when it reloads. */
    private int tmpRegion1, tmpRegion2;

    /** Opens the page of a more-settings popup entry over the current tab; back returns to the tab. */
    private boolean showMoreSettingsPage(String title) {
        if (getString(R.string.more_settings).equals(title)) {
            showPage(new SettingsFragment());
        } else if (getString(R.string.more_imprint).equals(title)) {
            showPage(TextFragment.createInstance("settings_impressum"));
        } else if (getString(R.string.more_data_protection).equals(title)) {
            showPage(TextFragment.createInstance("settings_data_protection"));
        } else if (getString(R.string.more_category_statistics).equals(title)) {
            showPage(TextFragment.createInstance("settings_categorys"));
        } else {
            return false;
        }
        return true;
    }

    private void showPage(Fragment page) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, page).addToBackStack(null).commit();
    }

    public void showStufeFragment() {
        showPage(StufeFragment.getInstance());
    }

    public void showStateSelectionWebView() {
        showPage(new StateSelectionFragment());
    }

    /**
     * The region picker. From the settings (origin 1) its page with the chosen regions and a confirm
     * button below; from the news card (origin 0) the page alone, which confirms or cancels itself
     * through RegionSelectJavascriptInterface.
     */
    public void showRegionSelectionWebView(int origin) {
        if (origin == 1) {
            showPage(new RegionSelectionFragment());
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

    /** Closes the region page of the news card without storing its picks. */
    public void closeRegionSelection() {
        if (regionWebView != null) {
            ((ViewGroup) regionWebView.getParent()).removeView(regionWebView);
            regionWebView.destroy();
            regionWebView = null;
        }
    }

    @Override
    public void onBackPressed() {
        if (regionWebView != null) {
            closeRegionSelection();
        } else {
            super.onBackPressed();
        }
    }

    /** The chosen regions, indexes into R.array.regions (0 = none). */
    public Pair<Integer, Integer> getSelectedRegion() {
        return new Pair<>(PreferenceHelper.getInt(this, getString(R.string.settings_key_region1), 0),
                PreferenceHelper.getInt(this, getString(R.string.settings_key_region2), 0));
    }

    /** The chosen regions' names, null where none is chosen. */
    public Pair<String, String> getSelectedRegionsName() {
        Pair<Integer, Integer> selected = getSelectedRegion();
        String[] regions = getResources().getStringArray(R.array.regions);
        return new Pair<>(selected.first > 0 ? regions[selected.first] : null, selected.second > 0 ? regions[selected.second] : null);
    }

    /** Stores the chosen regions (0 = none) and has the tabs rebuild their region parts. */
    public void updateSelectedRegionSharedPrefs(int region1, int region2, boolean changeFooter) {
        PreferenceHelper.putInt(this, getString(R.string.settings_key_region1), region1);
        PreferenceHelper.putInt(this, getString(R.string.settings_key_region2), region2);
        updateArticles();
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
}
