package pushconsole;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the push console (the server behind com.pelrivo.breakingpush.console): a small HTTP
 * server on localhost. Under "/&lt;app id&gt;/" it takes form posts: "register" keeps a device's
 * fields by its key "dk" (app secret "as" required), "update" changes the fields of a registered
 * device, "channels" replaces its channel list "chn" (none when the request has no "chn"), "state"
 * records a push state, "activity" a user activity. It answers {"error":0}, or {"error":-1,"errDescr":...} for an unknown device or a
 * request without key or secret. It also serves the media a push names (pictures, alert sounds)
 * under "/media/&lt;name&gt;", as published with putMedia.
 * Run alone: java pushconsole.PushConsoleServer [port]; the app finds it through the manifest
 * meta-data com.pelrivo.breakingpush.CONSOLE_URL.
 */
public class PushConsoleServer {
    private final HttpServer server;
    private final Map<String, Map<String, String>> devices = new HashMap<>();
    private final List<Map<String, String>> pushStates = new ArrayList<>();
    private final List<Map<String, String>> activities = new ArrayList<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final Map<String, String> mediaTypes = new HashMap<>();

    public PushConsoleServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        PushConsoleServer console = new PushConsoleServer(args.length > 0 ? Integer.parseInt(args[0]) : 8086);
        System.out.println("push console on " + console.url());
    }

    /** Base address, e.g. http://localhost:8086/ */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Publishes a file; returns its address. */
    public synchronized String putMedia(String name, byte[] body, String contentType) {
        media.put(name, body);
        mediaTypes.put(name, contentType);
        return url() + "media/" + name;
    }

    /** The fields kept for a device key, or null when it never registered. */
    public synchronized Map<String, String> device(String deviceKey) {
        Map<String, String> device = devices.get(deviceKey);
        return device != null ? new HashMap<>(device) : null;
    }

    public synchronized List<Map<String, String>> pushStates() {
        return new ArrayList<>(pushStates);
    }

    public synchronized List<Map<String, String>> activities() {
        return new ArrayList<>(activities);
    }

    private synchronized String answer(String request, Map<String, String> form) {
        String deviceKey = form.get("dk");
        if (deviceKey == null || form.get("as") == null) {
            return error("key or secret missing");
        }
        if (request.equals("register")) {
            devices.put(deviceKey, new HashMap<>(form));
            return "{\"error\":0}";
        }
        Map<String, String> device = devices.get(deviceKey);
        if (device == null || !form.get("as").equals(device.get("as"))) {
            return error("unknown device");
        }
        switch (request) {
            case "channels":
                // The full list; the library leaves out an empty one.
                device.put("chn", "");
                device.putAll(form);
                return "{\"error\":0}";
            case "update":
                device.putAll(form);
                return "{\"error\":0}";
            case "state":
                pushStates.add(form);
                return "{\"error\":0}";
            case "activity":
                activities.add(form);
                return "{\"error\":0}";
            default:
                return error("unknown request " + request);
        }
    }

    private static String error(String description) {
        return "{\"error\":-1,\"errDescr\":\"" + description + "\"}";
    }

    private void serveMedia(HttpExchange exchange, String name) throws IOException {
        byte[] body;
        String contentType;
        synchronized (this) {
            body = media.get(name);
            contentType = mediaTypes.get(name);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String request = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/media/")) {
            serveMedia(exchange, request);
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] answer = answer(request, Collections.unmodifiableMap(form)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
