package com.pelrivo.library.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.library.Application;
import com.pelrivo.library.R;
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

    /** The popup of the tabs' "more" button: settings, imprint and data protection. */
    public void showMoreSettingsPopup(View anchor) {
        PopupMenu popup = new PopupMenu(this, anchor);
        popup.getMenu().add(R.string.more_settings);
        popup.getMenu().add(R.string.more_imprint);
        popup.getMenu().add(R.string.more_data_protection);
        popup.show();
    }
}
