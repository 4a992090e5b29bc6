package newsbackend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the news backend's library endpoints (com.pelrivo.library.util.backend.BackendInterface),
 * registered on a {@link NewsBackend} under the paths its seed gives the config URLs:
 * GET /gallery?aid= (the article's gallery), GET /weatheralert?loc=&amp;list=1 (the alerts put within
 * 25 km of each ';'-separated "lat,lon"), POST /subscribe and /unsubscribe (dk, storyId: the device's followed stories),
 * POST /articlestate (dk, aid, state: the device's article states). Answers carry error (0, or -1 with
 * errDescr) as the app's response classes read them; what is posted is kept and can be read back.
 */
public class LibraryEndpoints {

    private static final Gson GSON = new Gson();
    private static final double ALERT_RADIUS_KM = 25;

    private final Map<String, List<Map<String, Object>>> galleries = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> alerts = new HashMap<>();
    private final Map<String, Set<String>> subscriptions = new HashMap<>();
    private final Map<String, String> articleStates = new HashMap<>();

    /** Registers the endpoints on backend (its constructor does). */
    public static LibraryEndpoints register(NewsBackend backend) {
        LibraryEndpoints endpoints = new LibraryEndpoints();
        backend.handle("/gallery", exchange -> endpoints.gallery(exchange));
        backend.handle("/weatheralert", exchange -> endpoints.weatherAlerts(exchange));
        backend.handle("/subscribe", exchange -> endpoints.subscribe(exchange, true));
        backend.handle("/unsubscribe", exchange -> endpoints.subscribe(exchange, false));
        backend.handle("/articlestate", exchange -> endpoints.articleState(exchange));
        return endpoints;
    }

    /** Adds an image (img URL, txt caption, copyright) to the gallery of article aid. */
    public synchronized void putGalleryItem(String aid, String img, String txt, String copyright) {
        galleries.computeIfAbsent(aid, key -> new ArrayList<>()).add(NewsBackend.fields("img", img, "txt", txt, "copyright", copyright));
    }

    /** Adds an alert for loc ("lat,lon"); onset and expires in epoch seconds. */
    public synchronized void putWeatherAlert(String loc, String alert, int severity, long onset, long expires, String description) {
        alerts.computeIfAbsent(loc, key -> new ArrayList<>()).add(NewsBackend.fields("alert", alert, "loc", loc,
                "severity", severity, "onset", onset, "expires", expires, "description", description));
    }

    public synchronized Set<String> getSubscriptions(String dk) {
        return new LinkedHashSet<>(subscriptions.getOrDefault(dk, new LinkedHashSet<>()));
    }

    public synchronized String getArticleState(String dk, String aid) {
        return articleStates.get(dk + "/" + aid);
    }

    private void gallery(HttpExchange exchange) throws IOException {
        String aid = NewsBackend.params(exchange).get("aid");
        synchronized (this) {
            List<Map<String, Object>> items = galleries.get(aid);
            answer(exchange, items == null ? error("no gallery for article " + aid) : ok(items));
        }
    }

    private void weatherAlerts(HttpExchange exchange) throws IOException {
        String loc = NewsBackend.params(exchange).get("loc");
        if (loc == null || loc.isEmpty()) {
            answer(exchange, error("missing loc"));
            return;
        }
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (this) {
            for (String one : loc.split(";")) {
                for (Map.Entry<String, List<Map<String, Object>>> area : alerts.entrySet()) {
                    if (near(area.getKey(), one.trim())) {
                        found.addAll(area.getValue());
                    }
                }
            }
        }
        answer(exchange, ok(found));
    }

    private void subscribe(HttpExchange exchange, boolean follow) throws IOException {
        Map<String, String> params = NewsBackend.params(exchange);
        String dk = params.get("dk"), storyId = params.get("storyId");
        if (isEmpty(dk) || isEmpty(storyId)) {
            answer(exchange, error("missing dk or storyId"));
            return;
        }
        synchronized (this) {
            Set<String> stories = subscriptions.computeIfAbsent(dk, key -> new LinkedHashSet<>());
            if (follow) {
                stories.add(storyId);
            } else {
                stories.remove(storyId);
            }
        }
        answer(exchange, ok(null));
    }

    private void articleState(HttpExchange exchange) throws IOException {
        Map<String, String> params = NewsBackend.params(exchange);
        String dk = params.get("dk"), aid = params.get("aid"), state = params.get("state");
        if (isEmpty(dk) || isEmpty(aid) || isEmpty(state)) {
            answer(exchange, error("missing dk, aid or state"));
            return;
        }
        synchronized (this) {
            articleStates.put(dk + "/" + aid, state);
        }
        answer(exchange, ok(null));
    }

    /** Whether two "lat,lon" places lie within ALERT_RADIUS_KM (places that are no coordinates: when equal). */
    private static boolean near(String a, String b) {
        String[] p = a.split(","), q = b.split(",");
        try {
            double dLat = Double.parseDouble(p[0]) - Double.parseDouble(q[0]);
            double dLon = (Double.parseDouble(p[1]) - Double.parseDouble(q[1])) * Math.cos(Math.toRadians(Double.parseDouble(p[0])));
            return Math.sqrt(dLat * dLat + dLon * dLon) * 111.2 <= ALERT_RADIUS_KM;
        } catch (RuntimeException e) {
            return a.equals(b);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, Object> ok(List<Map<String, Object>> data) {
        Map<String, Object> answer = NewsBackend.fields("error", 0);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static Map<String, Object> error(String description) {
        return NewsBackend.fields("error", -1, "errDescr", description);
    }

    private static void answer(HttpExchange exchange, Map<String, Object> answer) throws IOException {
        NewsBackend.respond(exchange, 200, GSON.toJson(answer));
    }
}
