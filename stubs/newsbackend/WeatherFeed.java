package newsbackend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the weather feed (config row config_weatherurl), registered on a {@link NewsBackend}:
 * GET /weather?lat=&amp;lon=&amp;ts= answers the forecast XML that the app's Forecast model reads
 * (forecast, currents/current, dailyForecasts/dailyForecast with four hourForecasts each). It is
 * computed from the feed's own stations: the station nearest to the coordinates gives the readings,
 * the day parts and the next days are derived from them, sunrise and sunset from the coordinates
 * and the date, all times from ts (epoch ms).
 */
public class WeatherFeed {

    /** Condition codes the stations use, with the icon code and text the feed gives for each. */
    private static final Map<Integer, String[]> CONDITIONS = Map.of(0, new String[] {"000", "sonnig"},
            1, new String[] {"001", "heiter"}, 2, new String[] {"003", "bewölkt"}, 45, new String[] {"005", "Nebel"},
            61, new String[] {"008", "leichter Regen"}, 63, new String[] {"004", "Regen"},
            71, new String[] {"006", "Schneefall"}, 95, new String[] {"007", "Gewitter"});
    private static final String[] DIRECTIONS = {"N", "NO", "O", "SO", "S", "SW", "W", "NW"};
    /** Day parts (start hour) and how far each lies from the station's temperature. */
    private static final int[] PART_HOURS = {6, 12, 18, 0};
    private static final int[] PART_OFFSETS = {-3, 2, 0, -6};

    private static class Station {
        String name, zip;
        double lat, lon, temperature;
        int code, windDeg, windSpeed, chanceOfRain;
    }

    private final List<Station> stations = new ArrayList<>();

    /** Registers the feed on backend (its constructor does). */
    public static WeatherFeed register(NewsBackend backend) {
        WeatherFeed feed = new WeatherFeed();
        backend.handle("/weather", exchange -> feed.forecast(exchange));
        return feed;
    }

    /** Adds a station: its place, temperature (°C), condition code (see CONDITIONS), wind and rain chance (%). */
    public synchronized void putStation(String name, String zip, double lat, double lon, double temperature, int code,
            int windDeg, int windSpeed, int chanceOfRain) {
        Station station = new Station();
        station.name = name;
        station.zip = zip;
        station.lat = lat;
        station.lon = lon;
        station.temperature = temperature;
        station.code = code;
        station.windDeg = windDeg;
        station.windSpeed = windSpeed;
        station.chanceOfRain = chanceOfRain;
        stations.add(station);
    }

    private synchronized Station nearest(double lat, double lon) {
        Station nearest = null;
        double best = Double.MAX_VALUE;
        for (Station station : stations) {
            double dLat = station.lat - lat, dLon = (station.lon - lon) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLon * dLon < best) {
                best = dLat * dLat + dLon * dLon;
                nearest = station;
            }
        }
        return nearest;
    }

    private void forecast(HttpExchange exchange) throws IOException {
        Map<String, String> params = NewsBackend.params(exchange);
        double lat, lon;
        long ts;
        try {
            lat = Double.parseDouble(params.get("lat"));
            lon = Double.parseDouble(params.get("lon"));
            ts = params.containsKey("ts") ? Long.parseLong(params.get("ts")) : System.currentTimeMillis();
        } catch (NullPointerException | NumberFormatException e) {
            NewsBackend.respond(exchange, 400, "lat and lon must be numbers");
            return;
        }
        Station station = nearest(lat, lon);
        if (station == null) {
            NewsBackend.respond(exchange, 404, "no weather station");
            return;
        }
        NewsBackend.respond(exchange, 200, xml(station, lat, lon, ts));
    }

    private static String xml(Station station, double lat, double lon, long ts) {
        String[] condition = CONDITIONS.getOrDefault(station.code, new String[] {"003", "bewölkt"});
        ZoneId zone = ZoneId.systemDefault();
        LocalDate today = Instant.ofEpochMilli(ts).atZone(zone).toLocalDate();
        StringBuilder xml = new StringBuilder("<forecast zip=\"").append(station.zip).append("\" name=\"").append(station.name)
                .append("\" code=\"").append(station.code).append("\"><currents><current>")
                .append(element("code", station.code)).append(element("condition", condition[1]))
                .append(element("currentstamp", ts / 1000)).append(element("date", today))
                .append(element("datestamp", today.atStartOfDay(zone).toEpochSecond()))
                .append(element("sunrise", sun(today, lat, lon, -1))).append(element("sunset", sun(today, lat, lon, 1)))
                .append(element("temperature", station.temperature)).append("</current></currents><dailyForecasts>");
        for (int day = 0; day < 3; day++) {
            LocalDate date = today.plusDays(day);
            long begin = date.atStartOfDay(zone).toEpochSecond();
            // the next days turn a little warmer, then cooler
            long dayTemperature = Math.round(station.temperature) + (day == 1 ? 2 : -day);
            xml.append("<dailyForecast>").append(element("begin", begin)).append(element("end", begin + 86400 - 1))
                    .append(element("chanceOfRain", Math.min(100, station.chanceOfRain + 10 * day)))
                    .append(element("validHours", 24)).append("<hourForecasts>");
            for (int part = 0; part < PART_HOURS.length; part++) {
                long partBegin = begin + PART_HOURS[part] * 3600L + (part == 3 ? 86400 : 0);
                long partTemperature = dayTemperature + PART_OFFSETS[part];
                xml.append("<hourForecast>").append(element("begin", partBegin)).append(element("end", partBegin + 6 * 3600 - 1))
                        .append(temperature(partTemperature + 1, partTemperature - 1)).append(weatherType(condition[0]))
                        .append("</hourForecast>");
            }
            xml.append("</hourForecasts>").append(temperature(dayTemperature + PART_OFFSETS[1] + 1, dayTemperature + PART_OFFSETS[3] - 1))
                    .append(weatherType(condition[0])).append("<wind>").append(element("speed", station.windSpeed))
                    .append(element("deg", station.windDeg)).append(element("text", DIRECTIONS[Math.floorMod(station.windDeg + 22, 360) / 45]))
                    .append("</wind></dailyForecast>");
        }
        return xml.append("</dailyForecasts></forecast>").toString();
    }

    private static String temperature(long max, long min) {
        return "<temperature>" + element("max", max) + element("min", min) + "</temperature>";
    }

    private static String weatherType(String icon) {
        return "<weatherType>" + element("icon", icon) + "</weatherType>";
    }

    private static String element(String name, Object value) {
        return "<" + name + ">" + value + "</" + name + ">";
    }

    /** Sunrise (side -1) or sunset (side 1) of date at the coordinates, in epoch seconds (solar declination and hour angle). */
    private static long sun(LocalDate date, double lat, double lon, int side) {
        double declination = Math.toRadians(23.44) * Math.sin(2 * Math.PI * (284 + date.getDayOfYear()) / 365.0);
        double cosHourAngle = -Math.tan(Math.toRadians(lat)) * Math.tan(declination);
        double halfDayHours = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHourAngle)))) / 15;
        double noonHours = 12 - lon / 15;
        return date.atStartOfDay(ZoneOffset.UTC).toEpochSecond() + Math.round((noonHours + side * halfDayHours) * 3600);
    }
}
