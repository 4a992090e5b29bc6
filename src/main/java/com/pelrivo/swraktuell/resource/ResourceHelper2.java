/*
 * Maps each MainActivity tab tag to a drawable id through a string switch, with one method for
 * unselected and one for selected icons, plus two fixed images for the help overlay.
 */
package com.pelrivo.swraktuell.resource;

import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.util.ResourceHelper;

import de.briritra.swraktuell.R;

/**
 * The app's images for the tab bar, by the tab tags of MainActivity, and for the help overlay.
 */
public class ResourceHelper2 implements ResourceHelper {

    @Override
    public int getTabUnselectedIcon(String tab) {
        // Any tag other than the four listed, the news tab included, falls to the news icon; a
        // null tag throws NullPointerException from the string switch.
        switch (tab) {
            case MainActivity.TAB_MYNEWS:
                return R.drawable.tab_mynews;
            case MainActivity.TAB_RADIOTV:
                return R.drawable.tab_radiotv;
            case MainActivity.TAB_TRAFFIC:
                return R.drawable.tab_traffic;
            case MainActivity.TAB_WEATHER:
                return R.drawable.tab_weather;
            default:
                return R.drawable.tab_news;
        }
    }

    @Override
    public int getTabSelectedIcon(String tab) {
        // Must list the same tags as getTabUnselectedIcon so each tab swaps between its own pair
        // of icons.
        switch (tab) {
            case MainActivity.TAB_MYNEWS:
                return R.drawable.tab_mynews_selected;
            case MainActivity.TAB_RADIOTV:
                return R.drawable.tab_radiotv_selected;
            case MainActivity.TAB_TRAFFIC:
                return R.drawable.tab_traffic_selected;
            case MainActivity.TAB_WEATHER:
                return R.drawable.tab_weather_selected;
            default:
                return R.drawable.tab_news_selected;
        }
    }

    @Override
    public int getHelpCloseImage() {
        return R.drawable.help_close;
    }

    @Override
    public int getHelpSkipImage() {
        return R.drawable.help_skip;
    }
}
