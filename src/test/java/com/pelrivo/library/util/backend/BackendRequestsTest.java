/*
 * Runs BackendRequests against a local NewsBackend started once for the class and seeded with a
 * gallery and a weather alert. The app reads the backend's address from the backend.url property.
 * Before each test the app goes to the foreground and the test waits until the config holds the
 * article-state address. Requests run asynchronously, so each test polls either the backend's
 * recorded state or an Answer callback through waitFor until the expected result appears.
 */
package com.pelrivo.library.util.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelrivo.android.library.data.ConfigDataObject;
import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.library.Application;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import newsbackend.NewsBackend;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class BackendRequestsTest {

    /**
     * Static so that one server, and its recorded subscriptions and article states, serves every
     * test in the class.
     */
    private static NewsBackend backend;

    /** Before the app starts: its setting backend.url points it at the stand-in, which has a gallery and an alert. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new NewsBackend(0);
        backend.seed();
        // Gallery "101" has one image whose URL lies on the same server.
        backend.library.putGalleryItem("101", backend.getUrl() + "/img/101-1.jpg", "Im Landtag", "Beispiel");
        // The alert runs from 1700000000 to 1700003600, one hour or 3600 s later; the second value
        // comes back as expires.
        backend.library.putWeatherAlert("48.78,9.18", "Sturmböen", 2, 1700000000L, 1700003600L, "Böen bis 80 km/h");
        backend.start();
        // The property is set after start() so that getUrl returns the running server's address.
        System.setProperty("backend.url", backend.getUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("backend.url");
    }

    /** The app's start, in the foreground (data updates on); the backend's addresses come with its config. */
    @Before
    public void startApp() throws Exception {
        Application.getInstance().onActivityInForeground();
        // Waits until the config holds "articlestateurl", since the requests need the backend
        // addresses that arrive with the config.
        waitFor(() -> Application.getDataManager().getFirstData("config", "articlestateurl", null, ConfigDataObject.class) != null);
    }

    /** In the background the app stops its data updates, which would outlive the test. */
    @After
    public void pauseApp() {
        Application.getInstance().onActivityInBackground();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round sleeps 20 ms of real time for network threads and moves the looper clock 100
        // ms for posted callbacks; at most 200 rounds, about 4 s of real time.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        // The final check fails the test if the condition never came true.
        assertTrue(condition.call());
    }

    /**
     * Holds the body of a successful call for the test to poll; a failure rethrows the
     * RetrofitError instead of leaving the body null.
     */
    private static class Answer<T> implements Callback<T> {
        T body;

        @Override
        public void success(T body, Response response) {
            this.body = body;
        }

        @Override
        public void failure(RetrofitError error) {
            throw error;
        }
    }

    @Test
    public void eachCallReachesTheBackend() throws Exception {
        BackendRequests.subscribeStory("dk1", "11");
        // Each call is checked by waiting until the backend's own records show its effect.
        waitFor(() -> backend.library.getSubscriptions("dk1").contains("11"));
        BackendRequests.unSubscribeStory("dk1", "11");
        waitFor(() -> backend.library.getSubscriptions("dk1").isEmpty());
        BackendRequests.setArticleState("OPEN", "dk1", "101");
        waitFor(() -> "OPEN".equals(backend.library.getArticleState("dk1", "101")));

        final Answer<WeatherAlertResponse> alerts = new Answer<>();
        BackendRequests.getWeatherAlerts("48.78,9.18", alerts);
        waitFor(() -> alerts.body != null);
        // One alert is stored for this location, and its fields come back unchanged.
        assertEquals(1, alerts.body.data.length);
        assertEquals("Sturmböen", alerts.body.data[0].alert);
        assertEquals(Long.valueOf(1700003600L), alerts.body.data[0].expires);

        final Answer<GalleryResponse> gallery = new Answer<>();
        BackendRequests.getGallery("101", gallery);
        waitFor(() -> gallery.body != null);
        assertEquals("Im Landtag", gallery.body.data[0].txt);
        final Answer<GalleryResponse> none = new Answer<>();
        BackendRequests.getGallery("999", none);
        waitFor(() -> none.body != null);
        // An unknown gallery is answered as a success with error -1, not through failure().
        assertEquals(-1, none.body.error);
    }

    @Test
    public void aRefusedArticleStateIsSentAgainWithThePushDeviceKey() throws Exception {
        // Gives the push library the device key "dk2", which the retry is expected to read.
        BreakingPush.getInstance().addConfiguration("dk", "dk2");
        // no device key yet: the backend refuses, and the retry reads the push library's key
        BackendRequests.setArticleState("OPEN", null, "102");
        // The state arrives under "dk2", so the refused first request was sent again with the push
        // library's key.
        waitFor(() -> "OPEN".equals(backend.library.getArticleState("dk2", "102")));
    }
}
