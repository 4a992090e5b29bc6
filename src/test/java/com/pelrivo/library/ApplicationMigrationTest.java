/*
 * Runs the Application's onCreate against the default SharedPreferences and checks its settings
 * migration: the stored migration version and the anonymous statistics flag, which an update from
 * version 8 inverts.
 */
package com.pelrivo.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationMigrationTest {

    /**
     * Robolectric has already created the app once before each test, so the migration has already
     * run on empty preferences.
     */
    private final Application app = (Application) RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final String migratedTo = app.getString(R.string.settings_version_migrated_to);
    private final String anonymousStatistics = app.getString(R.string.setting_key_anonymousStatistics);

    /** An update from version 8 inverts the stored statistics setting once; later starts leave it. */
    @Test
    public void updateMigratesTheStatisticsSettingOnce() {
        // commit writes synchronously, so onCreate sees these values.
        prefs.edit().putInt(migratedTo, 8).putBoolean(anonymousStatistics, true).commit();

        app.onCreate();
        assertFalse(prefs.getBoolean(anonymousStatistics, true));
        assertEquals(18, prefs.getInt(migratedTo, 0));

        // The second start finds version 18 stored and leaves the flag false.
        app.onCreate();
        assertFalse(prefs.getBoolean(anonymousStatistics, true));
    }

    /** A fresh install has nothing to invert, and one already past version 9 isn't migrated again. */
    @Test
    public void freshInstallAndMigratedVersionsKeepTheSetting() {
        assertFalse(prefs.contains(anonymousStatistics));
        assertEquals(18, prefs.getInt(migratedTo, 0));

        // At version 9 the flag is treated as already migrated, so true stays true.
        prefs.edit().putInt(migratedTo, 9).putBoolean(anonymousStatistics, true).commit();
        app.onCreate();
        assertTrue(prefs.getBoolean(anonymousStatistics, false));
        assertSame(app, Application.getInstance());
    }
}
