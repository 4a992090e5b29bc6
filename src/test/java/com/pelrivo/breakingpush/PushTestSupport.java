package com.pelrivo.breakingpush;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.pelrivo.breakingpush.console.ConsoleManager;
import com.pelrivo.breakingpush.smartnotification.InteractionManager;
import com.pelrivo.breakingpush.smartnotification.SmartNotification;
import com.pelrivo.breakingpush.smartnotification.SmartNotificationManager;
import com.pelrivo.breakingpush.workers.KonsoleWorkManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.TimeZone;
import java.util.function.Supplier;

import pushconsole.PushConsoleServer;

/**
 * Starts the console stand-in on a free port, points the manifest's console address at it, gives
 * WorkManager its test driver and starts each test with fresh library singletons.
 */
public abstract class PushTestSupport {
    protected Application context;
    protected PushConsoleServer console;
    protected Bundle metaData;

    /** Drops the library's singletons and the notification counter, as a new process would. */
    protected void restart() throws Exception {
        Field counter = SmartNotification.class.getDeclaredField("counter");
        counter.setAccessible(true);
        ((AtomicInteger) counter.get(null)).set(0);
        for (Class<?> type : new Class<?>[]{BreakingPush.class, ConfigurationManager.class, ConsoleManager.class,
                SmartNotificationManager.class, KonsoleWorkManager.class, InteractionManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Before
    public void startConsole() throws Exception {
        // The app's start (Application.onCreate) has initialised BreakingPush; the rest starts fresh.
        BreakingPush started = BreakingPush.getInstance();
        restart();
        Field instance = BreakingPush.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, started);
        context = RuntimeEnvironment.getApplication();
        console = new PushConsoleServer(0);
        metaData = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
        metaData.putString(context.getString(R.string.metadata_key_console_url), console.url());
        Robolectric.setupContentProvider(PicassoProvider.class);
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    private final Locale locale = Locale.getDefault();
    private final TimeZone timeZone = TimeZone.getDefault();

    @After
    public void stopConsole() {
        console.stop();
        Locale.setDefault(locale);
        TimeZone.setDefault(timeZone);
    }

    protected String deviceKey() {
        return BreakingPush.getInstance().getConfiguration("dk");
    }

    /** Waits (up to 10 s) for the console to hold what the library sends from its own thread. */
    protected <T> T await(Supplier<T> value) throws InterruptedException {
        return await(50, value);
    }

    /** The same, letting the device clock run on by the given step (ms) on each of 200 tries. */
    protected <T> T await(long clockStep, Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(clockStep, TimeUnit.MILLISECONDS);
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("console never got it");
    }

    protected Map<String, String> awaitDevice(String field, String value) throws InterruptedException {
        return await(() -> {
            Map<String, String> device = console.device(deviceKey());
            return device != null && value.equals(device.get(field)) ? device : null;
        });
    }

    /** Runs the queued work of this tag as if its delay and constraints were met. */
    protected void runWork(String tag) throws Exception {
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(context);
        for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosByTag(tag).get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                driver.setAllConstraintsMet(info.getId());
                driver.setInitialDelayMet(info.getId());
            }
        }
    }
}
