/*
 * Starts the app the way the launcher would under Robolectric and checks its first screen. The
 * launcher activity is found from the package manager's launch intent rather than named in the
 * test. The Picasso provider is registered before the activity is built. The checks then cover the
 * application class, that the library's application instance holds the new activity as its main
 * activity, and the tab bar's count, selection and first and last labels.
 */
package com.pelrivo.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.pelrivo.library.R;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    /** Starts the app as the launcher does: the launcher activity shows the tab bar, first tab selected. */
    @Test
    public void launcherStartsMainActivityWithTheTabBar() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is loaded by reflection from the launch intent's component, so the
        // test follows whatever the manifest declares. The launch intent is null if no launcher
        // activity is declared. asSubclass throws ClassCastException if the class is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);

        Robolectric.setupContentProvider(PicassoProvider.class); // as the system creates the manifest's providers
        // setup() drives the activity through create, start, resume and visible, so its views
        // exist before the checks run.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        Activity activity = controller.get();

        // Robolectric builds the application class named in the manifest, so this checks that the
        // app module's manifest is the one in use.
        assertEquals(com.pelrivo.swraktuell.Application.class, context.getClass());
        assertEquals(activity, com.pelrivo.library.Application.getInstance().getMainActivity());
        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        assertTrue(tabs.isShown());
        // Of the five tabs, only the labels at positions 0 and 4, the first and the last, are
        // checked.
        assertEquals(5, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(context.getString(R.string.tab_news), tabs.getTabAt(0).getText().toString());
        assertEquals(context.getString(R.string.tab_weather), tabs.getTabAt(4).getText().toString());
        controller.pause(); // in the background the app stops its data updates, which would outlive this test
    }
}
