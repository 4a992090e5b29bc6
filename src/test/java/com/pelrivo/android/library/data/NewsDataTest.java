/*
 * Runs the app's DataManager against a seeded NewsBackend. Before each test the backend starts and
 * its URL goes into the backend.url system property; after each, updates stop, the backend stops
 * and the property is cleared. The listener turns every status into a string in a blocking queue
 * that tests poll with a timeout, while the log checks read ShadowLog. The tests cover the first
 * load, a refresh with a changed and a removed entry, a skipped unforced load and failed loads.
 */
package com.pelrivo.android.library.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelrivo.android.library.util.Logger;
import com.pelrivo.library.Application;
import com.pelrivo.library.data.ArticlesDataObject;
import com.pelrivo.library.data.TextDataObject;
import com.pelrivo.library.data.TrafficDataObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import newsbackend.NewsBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The news data from the app's start: DataManager loads each entry of data_config.properties from
 * the backend stand-in into the database and tells the listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDataTest {

    private NewsBackend backend;
    private DataManager dataManager;
    /**
     * Listener callbacks add here and the test thread takes out, so poll can wait for events that
     * arrive later.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    /**
     * Each status becomes name, a space and status, for example texts NEW.
     */
    private final DataManager.IDataListener<DataObject> listener =
            (name, event) -> events.add(name + " " + event.getStatus());

    @Before
    public void startBackend() throws IOException {
        backend = new NewsBackend(0);
        backend.seed();
        backend.start();
        System.setProperty("backend.url", backend.getUrl());
        dataManager = Application.getDataManager();
    }

    @After
    public void stopBackend() {
        dataManager.stopUpdates();
        backend.stop();
        System.clearProperty("backend.url");
    }

    private String nextEvent() throws InterruptedException {
        // Waits at most 20 seconds and returns null if no event came, which the callers'
        // assertions then reject.
        return events.poll(20, TimeUnit.SECONDS);
    }

    private List<TextDataObject> texts() {
        return dataManager.getData2("texts", TextDataObject.class);
    }

    @Test
    public void firstLoadFillsTheDatabaseAndCallsTheListeners() throws Exception {
        // Logging is switched on so that the check for load errors below sees any that happen.
        Logger.enabled = true;
        for (String name : Arrays.asList("config", "article", "category", "texts", "traffic_detail")) {
            dataManager.registerForData(listener, name, false);
        }

        ((Application) RuntimeEnvironment.getApplication()).onActivityInForeground();

        Set<String> loaded = new HashSet<>();
        // Five entries load first, and the two regions registered once five NEW events are in
        // bring the count to seven; the Set ignores repeated events, and every event must end with
        // NEW.
        while (loaded.size() < 7) {
            String event = nextEvent();
            assertTrue(event + " after " + loaded, event != null && event.endsWith(" NEW"));
            loaded.add(event);
            // the regions are chosen after the first refresh
            if (loaded.size() == 5) {
                dataManager.registerListener(listener, "region1", Map.of("subtyp", "1"), false);
                dataManager.registerListener(listener, "region2", Map.of("subtyp", "2"), false);
            }
        }
        // before, region1/region2 had no region to load, and no load failed
        assertTrue(ShadowLog.getLogsForTag("KonsoleLabsDataUpdateStrategy1").stream()
                .noneMatch(log -> log.msg.startsWith("dataLoadError")));
        // The config entry streamurl holds the backend URL plus /stream.
        assertEquals(backend.getUrl() + "/stream",
                dataManager.getFirstData("config", "streamurl", null, ConfigDataObject.class).getK2());
        assertEquals(10, Application.getBonusForReadArticles(1, 4));
        // Ordered by sort descending, so the first of the five articles is the one with the
        // highest sort.
        List<ArticlesDataObject> articles = dataManager.getDataByRawQuery2("db",
                "SELECT * FROM data WHERE typ='article' ORDER BY sort DESC", ArticlesDataObject.class);
        assertEquals(5, articles.size());
        assertEquals("Landtag beschließt Haushalt", articles.get(0).getTitle());
        assertEquals(2, dataManager.getDataByRawQuery2("db",
                "SELECT * FROM data WHERE typ='region' AND subtyp='2'", ArticlesDataObject.class).size());
        assertEquals(5, dataManager.getData2("category", DataObject.class).size());
        assertEquals("Datenschutz", dataManager.getFirstData("texts", "texts_privacy", null, TextDataObject.class).getTitle());
        assertEquals("A8", dataManager.getDataWithParams("traffic_detail", null, TrafficDataObject.class).get(0).getRoad());
    }

    @Test
    public void refreshBringsAChangedAndARemovedItem() throws Exception {
        dataManager.registerForData(listener, "texts", true);
        assertEquals("texts NEW", nextEvent());
        // The seeded texts are privacy and imprint, as the next steps show.
        assertEquals(2, texts().size());

        backend.put("texts", "", "privacy", NewsBackend.fields("k1", "privacy",
                "d", NewsBackend.fields("t", "Datenschutz neu", "s", "<p>Neu.</p>")));
        backend.delete("texts", "", "imprint");
        // With privacy changed and imprint removed on the backend, this load reports NEW.
        dataManager.registerForData(listener, "texts", true);

        assertEquals("texts NEW", nextEvent());
        assertEquals("Datenschutz neu", dataManager.getFirstData("texts", "texts_privacy", null, TextDataObject.class).getTitle());
        assertNull(dataManager.getFirstData("texts", "texts_imprint", null, TextDataObject.class));
        dataManager.registerForData(listener, "texts", true);
        // A load with nothing changed reports UPTODATE, and the removed entry leaves one text.
        assertEquals("texts UPTODATE", nextEvent());
        assertEquals(1, texts().size());
    }

    @Test
    public void anUnforcedLoadWhileTheLastOneRunsIsSkipped() throws Exception {
        Logger.enabled = true;
        CountDownLatch answer = new CountDownLatch(1);
        // Holds the first request until the latch opens or 20 seconds pass, then answers 500, so
        // that load is still running when the second call comes.
        backend.handle("/data/texts", exchange -> {
            try {
                answer.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            NewsBackend.respond(exchange, 500, "");
        });
        DataConfig.DataConfigEntry texts = dataManager.getDataConfigEntry("texts");

        // as the timer's refresh asks, without force
        texts.getUpdater().updateData(texts, new HashMap<>(), false);
        // Made while the first load waits, this call is expected to log dataLoadSkipped for texts.
        texts.getUpdater().updateData(texts, new HashMap<>(), false);
        // Releases the held request, and its load then fails with 500.
        answer.countDown();

        assertTrue(ShadowLog.getLogsForTag("KonsoleLabsDataUpdateStrategy1").stream()
                .anyMatch(log -> log.msg.equals("dataLoadSkipped (texts)")));
    }

    @Test
    public void failedLoadKeepsTheEarlierData() throws Exception {
        dataManager.registerForData(listener, "texts", true);
        assertEquals("texts NEW", nextEvent());

        // A body cut off mid-object fails to parse: the listener gets ERROR and the two earlier
        // texts stay.
        backend.handle("/data/texts", exchange -> NewsBackend.respond(exchange, 200, "{\"typ\":\"texts\","));
        dataManager.registerForData(listener, "texts", true);
        assertEquals("texts ERROR", nextEvent());
        assertEquals(2, texts().size());

        backend.stop();
        Logger.enabled = true;
        dataManager.registerForData(listener, "texts", true);
        // Polls the logs every 50 ms for up to 20 s, since the failing load gives no listener
        // event to wait for.
        long end = System.currentTimeMillis() + 20000;
        while (ShadowLog.getLogsForTag("KonsoleLabsDataUpdateStrategy1").stream()
                .noneMatch(log -> log.msg.equals("dataLoadError (texts)")) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(ShadowLog.getLogsForTag("KonsoleLabsDataUpdateStrategy1").stream()
                .anyMatch(log -> log.msg.equals("dataLoadError (texts)")));
        // The test expects a load that cannot reach the backend to log an error but send the
        // listener nothing, unlike the parse failure above.
        assertTrue(events.isEmpty());
        assertEquals("Datenschutz", dataManager.getFirstData("texts", "texts_privacy", null, TextDataObject.class).getTitle());
        assertEquals(2, texts().size());
    }
}
