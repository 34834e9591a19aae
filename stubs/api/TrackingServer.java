// Stand-in for the tracking server that the event log sends to (api.TrackingApi), which can't be had
// here: a small HTTP server on this machine (127.0.0.1, a free port). It takes one event as JSON per
// POST /events and answers with a TrackingResponse body: 200 when the event has a name, a time and
// a hash, and keeps it; 400 when it has not, or is no JSON object; 404 for any other request.
// start() points the app at it: it sets the setting "tracking.url" that api.ApiClient reads (clear
// that property to point the app nowhere).
package api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrackingServer {
    private final HttpServer server;
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();

    private TrackingServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static TrackingServer start() throws IOException {
        TrackingServer trackingServer = new TrackingServer();
        System.setProperty("tracking.url", "http://127.0.0.1:" + trackingServer.server.getAddress().getPort() + "/");
        return trackingServer;
    }

    /** The events taken so far, as the JSON objects that came. */
    public List<JsonObject> getEvents() {
        return events;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !"/events".equals(exchange.getRequestURI().getPath())) {
            answer(exchange, 404, "not found");
            return;
        }
        JsonObject event = null;
        try (InputStreamReader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(body).getAsJsonObject();
            if (hasText(json, "event_name") && hasText(json, "hash") && json.get("event_time").getAsLong() > 0) {
                event = json;
            }
        } catch (RuntimeException e) {
            // no JSON object, or a field missing or of another type: a bad request
        }
        if (event == null) {
            answer(exchange, 400, "bad request");
            return;
        }
        events.add(event);
        answer(exchange, 200, "ok");
    }

    private static boolean hasText(JsonObject event, String name) {
        return event.has(name) && event.get(name).isJsonPrimitive() && !event.get(name).getAsString().isEmpty();
    }

    private static void answer(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject response = new JsonObject();
        response.addProperty("status", code == 200);
        response.addProperty("error_code", code);
        response.addProperty("message", message);
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
