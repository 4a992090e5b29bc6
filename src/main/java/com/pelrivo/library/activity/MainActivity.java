package com.pelrivo.library.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.pelrivo.library.R;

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

    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabLayout = findViewById(R.id.main_tabs);
        for (int i = 0; i < TABS.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setTag(TABS[i]).setText(TAB_TITLES[i]), false);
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

    /** The tag of the tab that is shown. */
    public String getSelectedTab() {
        return (String) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag();
    }

    /**
     * Shows the tab's fragment in the container, made once and kept under the tab's tag; a tab
     * without a fragment leaves the container empty.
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
