// Stand-in for the weather forecast server that WeatherLoader calls (GET /v1/forecast, as WeatherUtils
// builds it), which can't be had here: a small HTTP server on this machine (127.0.0.1, a free port).
// It answers the forecast request for the given coordinates from a simple climate model (warmer
// near the equator, a daily and a yearly cycle, wind and weather codes that vary with the place and
// the day), in the time zone, units and columns asked for: current_weather, the hourly and the daily
// columns named in "hourly" and "daily", times as unix seconds. A request without coordinates gets
// 400, any other path 404. start() points the app at it: it sets the setting "weather.url" that
// WeatherUtils reads (clear that property to point the app nowhere).
package weather;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ForecastServer {
    private static final int[] CODES = {0, 1, 2, 3, 45, 51, 61, 63, 71, 80, 95};
    private final HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();

    private ForecastServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ForecastServer start() throws IOException {
        ForecastServer forecastServer = new ForecastServer();
        System.setProperty("weather.url", "http://127.0.0.1:" + forecastServer.server.getAddress().getPort() + "/");
        return forecastServer;
    }

    /** How many forecasts were asked for. */
    public int getRequestCount() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod()) || !"/v1/forecast".equals(exchange.getRequestURI().getPath())) {
            answer(exchange, 404, error("not found"));
            return;
        }
        requests.incrementAndGet();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        double lat;
        double lon;
        ZoneId zone;
        try {
            lat = Double.parseDouble(query.get("latitude"));
            lon = Double.parseDouble(query.get("longitude"));
            zone = ZoneId.of(query.getOrDefault("timezone", "UTC"));
        } catch (RuntimeException e) {
            answer(exchange, 400, error("latitude, longitude and timezone are required"));
            return;
        }
        boolean fahrenheit = "fahrenheit".equals(query.get("temperature_unit"));
        ZonedDateTime now = ZonedDateTime.now(zone);
        JsonObject body = new JsonObject();
        body.addProperty("latitude", lat);
        body.addProperty("longitude", lon);
        body.addProperty("timezone", zone.getId());
        if ("true".equals(query.get("current_weather"))) {
            JsonObject current = new JsonObject();
            ZonedDateTime hour = now.truncatedTo(ChronoUnit.HOURS);
            current.addProperty("time", hour.toEpochSecond());
            current.addProperty("temperature", unit(temperature(lat, hour), fahrenheit));
            current.addProperty("windspeed", wind(lat, lon, hour));
            current.addProperty("weathercode", code(lat, lon, hour.toLocalDate()));
            body.add("current_weather", current);
        }
        LocalDate today = now.toLocalDate();
        if (query.containsKey("hourly")) {
            JsonObject hourly = new JsonObject();
            JsonArray time = new JsonArray();
            Map<String, JsonArray> columns = columns(query.get("hourly"), hourly);
            for (int i = 0; i < 7 * 24; i++) {
                ZonedDateTime t = today.atStartOfDay(zone).plusHours(i);
                time.add(t.toEpochSecond());
                for (Map.Entry<String, JsonArray> column : columns.entrySet()) {
                    column.getValue().add((Number) hourlyValue(column.getKey(), lat, lon, t, fahrenheit));
                }
            }
            hourly.add("time", time);
            body.add("hourly", hourly);
        }
        if (query.containsKey("daily")) {
            JsonObject daily = new JsonObject();
            JsonArray time = new JsonArray();
            Map<String, JsonArray> columns = columns(query.get("daily"), daily);
            for (int d = 0; d < 7; d++) {
                LocalDate day = today.plusDays(d);
                time.add(day.atStartOfDay(zone).toEpochSecond());
                for (Map.Entry<String, JsonArray> column : columns.entrySet()) {
                    column.getValue().add((Number) dailyValue(column.getKey(), lat, lon, day, zone, fahrenheit));
                }
            }
            daily.add("time", time);
            body.add("daily", daily);
        }
        answer(exchange, 200, body);
    }

    /** Degrees Celsius: 28 at the equator, 0.45 less per degree of latitude, a yearly and a daily swing. */
    static double temperature(double lat, ZonedDateTime t) {
        double season = Math.cos(2 * Math.PI * (t.getDayOfYear() - 200) / 365.0) * Math.signum(lat) * Math.min(1, Math.abs(lat) / 30);
        double daily = Math.sin(2 * Math.PI * (t.getHour() - 9) / 24.0);
        return round(28 - 0.45 * Math.abs(lat) + 10 * season + 5 * daily);
    }

    static double wind(double lat, double lon, ZonedDateTime t) {
        return round(5 + Math.abs(lat) / 6 + 4 * Math.abs(Math.sin(Math.toRadians(lon) + t.getHour() / 4.0)));
    }

    static int code(double lat, double lon, LocalDate day) {
        int h = (int) Math.abs(Math.round(lat * 7 + lon * 13) + day.toEpochDay() * 31);
        return CODES[h % CODES.length];
    }

    private static Object hourlyValue(String name, double lat, double lon, ZonedDateTime t, boolean fahrenheit) {
        int code = code(lat, lon, t.toLocalDate());
        boolean wet = code >= 51;
        switch (name) {
            case "temperature_2m":
            // Apparent temperature is the plain model air temperature in this stub, with no wind
            // or humidity adjustment such as a real forecast applies.
            case "apparent_temperature":
            case "dewpoint_2m":
                double c = temperature(lat, t) - (name.equals("dewpoint_2m") ? 6 : 0);
                return unit(c, fahrenheit);
            case "relativehumidity_2m":
                return wet ? 85 : 55;
            case "precipitation":
                return wet ? round(0.4 + (t.getHour() % 5) / 10.0) : 0.0;
            case "precipitation_probability":
                return wet ? 70 : 10;
            case "weathercode":
                return code;
            case "cloudcover":
            // All cloud-cover layers get one shared value, taken only from the day's weather code
            // rather than from separate layers.
            case "cloudcover_low":
            case "cloudcover_mid":
            case "cloudcover_high":
                return code == 0 ? 5 : (code <= 3 ? 30 * code : 90);
            case "pressure_msl":
                return round(1013 - (wet ? 8 : 0) + lat / 10);
            default:
                if (name.startsWith("windspeed")) return wind(lat, lon, t);
                if (name.startsWith("winddirection")) return (int) Math.abs((lon * 3 + t.getHour() * 15) % 360);
                return null;
        }
    }

    private static Object dailyValue(String name, double lat, double lon, LocalDate day, ZoneId zone, boolean fahrenheit) {
        ZonedDateTime noon = day.atTime(15, 0).atZone(zone);
        ZonedDateTime dawn = day.atTime(3, 0).atZone(zone);
        int code = code(lat, lon, day);
        switch (name) {
            case "weathercode":
                return code;
            case "temperature_2m_max":
            // The apparent maximum and minimum equal the air temperature at 15:00 and 03:00, with
            // no feels-like adjustment.
            case "apparent_temperature_max":
                return unit(temperature(lat, noon), fahrenheit);
            case "temperature_2m_min":
            case "apparent_temperature_min":
                return unit(temperature(lat, dawn), fahrenheit);
            case "sunrise":
                // Sunrise and sunset in this stub are fixed at 06:00 and 18:00 local time on every
                // day and at every latitude, whereas a real forecast gives times that shift with
                // place and season.
                return day.atTime(6, 0).atZone(zone).toEpochSecond();
            case "sunset":
                return day.atTime(18, 0).atZone(zone).toEpochSecond();
            case "precipitation_sum":
                // Precipitation totals in this stub are fixed per day: 6.5 and 5 hours on any wet
                // code, else zero.
                return code >= 51 ? 6.5 : 0.0;
            case "precipitation_hours":
                return code >= 51 ? 5 : 0;
            case "windspeed_10m_max":
            case "windgusts_10m_max":
                return round(wind(lat, lon, noon) * (name.contains("gusts") ? 1.6 : 1));
            case "winddirection_10m_dominant":
                return (int) Math.abs((lon * 3) % 360);
            default:
                return null;
        }
    }

    private static Map<String, JsonArray> columns(String names, JsonObject into) {
        Map<String, JsonArray> columns = new HashMap<>();
        for (String name : names.split(",")) {
            if (name.isEmpty()) continue;
            JsonArray column = new JsonArray();
            columns.put(name, column);
            into.add(name, column);
        }
        return columns;
    }

    private static double unit(double celsius, boolean fahrenheit) {
        return fahrenheit ? round(celsius * 9 / 5 + 32) : celsius;
    }

    private static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static JsonObject error(String reason) {
        JsonObject body = new JsonObject();
        body.addProperty("error", true);
        body.addProperty("reason", reason);
        return body;
    }

    private static void answer(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
