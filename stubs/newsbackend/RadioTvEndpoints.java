package newsbackend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the radio/TV programme and its media server, registered on a {@link NewsBackend}:
 * GET /radiotv/shows?dt=ddHHmm (the app's R.string.radio_tv_show_data_url below backend.url, dt the
 * device's local day, hour and minute) answers {"radio":{"title","start","end"},"tv":{"bw":{"title",
 * "url"},"rp":{..}}} with the show of the day's radio schedule on air at dt (times in epoch seconds)
 * and the last TV broadcast of each region that has one. GET /stream (the config's streamurl) is the
 * live radio, a WAV stream with a tone that doesn't end; GET /tv/... a broadcast it has (a last TV
 * broadcast's url), a WAV file with a tone of {@link #SECONDS}, else 404.
 */
public class RadioTvEndpoints {

    private static final Gson GSON = new Gson();
    static final int SECONDS = 5;
    private static final int RATE = 8000;

    /** The day's radio schedule: the shows by their start. */
    private final TreeMap<Long, Map<String, Object>> radio = new TreeMap<>();
    private final Map<String, Object> tv = new LinkedHashMap<>();

    /** Registers the endpoints on backend (its constructor does). */
    public static RadioTvEndpoints register(NewsBackend backend) {
        RadioTvEndpoints endpoints = new RadioTvEndpoints();
        backend.handle("/radiotv/shows", exchange -> endpoints.shows(exchange));
        backend.handle("/stream", RadioTvEndpoints::live);
        backend.handle("/tv/", endpoints::broadcast);
        return endpoints;
    }

    /** Puts a show into the radio schedule in place of the shows it overlaps; start and end in epoch seconds, end 0: open. */
    public synchronized void setRadio(String title, long start, long end) {
        radio.values().removeIf(show -> (end == 0 || (Long) show.get("start") < end)
                && ((Long) show.get("end") == 0 || start < (Long) show.get("end")));
        radio.put(start, NewsBackend.fields("title", title, "start", start, "end", end));
    }

    /** The last TV broadcast of region ("bw" or "rp"); a null url removes it. */
    public synchronized void setTv(String region, String title, String url) {
        if (url == null) {
            tv.remove(region);
        } else {
            tv.put(region, NewsBackend.fields("title", title, "url", url));
        }
    }

    private void shows(HttpExchange exchange) throws IOException {
        long at;
        try {
            at = epochSecond(NewsBackend.params(exchange).get("dt"));
        } catch (RuntimeException e) {
            NewsBackend.respond(exchange, 400, "dt (ddHHmm) missing or bad");
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        synchronized (this) {
            Map.Entry<Long, Map<String, Object>> show = radio.floorEntry(at);
            if (show != null && ((Long) show.getValue().get("end") == 0 || at < (Long) show.getValue().get("end"))) {
                answer.put("radio", show.getValue());
            }
            answer.put("tv", tv);
        }
        NewsBackend.respond(exchange, 200, GSON.toJson(answer));
    }

    /** The epoch second of dt (ddHHmm, local time) on the day of that number nearest today. */
    private static long epochSecond(String dt) {
        ZonedDateTime now = ZonedDateTime.now();
        ZonedDateTime day = now;
        for (int days = -1; days <= 1; days++) {
            if (now.plusDays(days).getDayOfMonth() == Integer.parseInt(dt.substring(0, 2))) {
                day = now.plusDays(days);
            }
        }
        return day.withHour(Integer.parseInt(dt.substring(2, 4))).withMinute(Integer.parseInt(dt.substring(4, 6)))
                .withSecond(0).withNano(0).toEpochSecond();
    }

    /**
     * The live stream: a WAV file of unknown length whose tone goes on until the listener hangs up,
     * sent as it is played (after a first few seconds at once, for the player's buffer).
     */
    private static void live(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, 0);
        byte[] second = tone(1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(header(-1));
            for (int sent = 0; ; sent++) {
                out.write(second);
                out.flush();
                if (sent >= 3) {
                    Thread.sleep(1000);
                }
            }
        } catch (IOException | InterruptedException hungUp) {
            exchange.close();
        }
    }

    /** A broadcast: a WAV file with a tone of {@link #SECONDS}; 404 for a path that no last broadcast has. */
    private void broadcast(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (this) {
            if (tv.values().stream().noneMatch(broadcast -> ((String) ((Map<?, ?>) broadcast).get("url")).endsWith(path))) {
                NewsBackend.respond(exchange, 404, "no broadcast " + path);
                return;
            }
        }
        byte[] tone = tone(SECONDS);
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        exchange.sendResponseHeaders(200, 44 + tone.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(header(tone.length));
            out.write(tone);
        }
    }

    /** The header of 16-bit mono PCM at 8 kHz with dataBytes of samples (-1: as many as fit). */
    private static byte[] header(int dataBytes) {
        return ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes(StandardCharsets.US_ASCII))
                .putInt(dataBytes == -1 ? -1 : 36 + dataBytes).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataBytes).array();
    }

    /** A 440 Hz tone of seconds. */
    private static byte[] tone(int seconds) {
        ByteBuffer samples = ByteBuffer.allocate(RATE * 2 * seconds).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < RATE * seconds; i++) {
            samples.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / RATE)));
        }
        return samples.array();
    }
}
