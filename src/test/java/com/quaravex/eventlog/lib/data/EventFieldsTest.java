/*
 * Sends events through the EventFactory builders to a local HTTP server, then checks the JSON each
 * event carried. The server keeps only POSTs to /events that carry a name, a time and a hash.
 * setUp starts the server first, so the "tracking.url" property it sets is already in place when
 * EventConfig is initialized; tearDown stops it and clears that property. Delivery is awaited by
 * polling, and each step waits for its event before sending the next, so list indexes follow the
 * send order. Event parameters travel as a JSON string inside the event, which params parses a
 * second time.
 */
package com.quaravex.eventlog.lib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import api.TrackingServer;
import app.eventlog.EventConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What each event sends, while the tracking server can be reached. */
@RunWith(RobolectricTestRunner.class)
public class EventFieldsTest {
    private Application app;
    private TrackingServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TrackingServer.start();
        EventConfig.getInstance().initialize(app, false);
        EventConfig.getInstance().setEnabled(false);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("tracking.url");
    }

    /** Revenue and currency go only with a paid event, in currency units, not micros. */
    @Test
    public void adEventsCarryRevenueOnlyWhenPaid() throws Exception {
        EventFactory.createAdsEvent().setAdPlace("resume").setAdEvent("ad_click").setAdUnitId("unit")
                .setAdType("openAd").setRevenue(2_500_000).setCurrency("USD").send(app);
        // Waiting for the click before sending the paid event keeps it at index 0.
        List<JsonObject> events = received(1);
        EventFactory.createAdsEvent().setAdPlace("resume").setAdEvent("ad_paid").setAdUnitId("unit")
                .setAdType("openAd").setRevenue(2_500_000).setCurrency("USD").send(app);
        events = received(2);

        JsonObject click = events.get(0);
        assertEquals("user_ads_event", click.get("event_name").getAsString());
        assertEquals("resume", click.get("ad_place").getAsString());
        assertEquals("ad_click", click.get("ad_event").getAsString());
        assertEquals("unit", click.get("ad_unit_id").getAsString());
        assertEquals("openAd", click.get("ad_type").getAsString());
        // The click was built with revenue and currency too, yet neither appears in its
        // parameters.
        assertFalse(params(click).has("ad_revenue"));
        assertFalse(params(click).has("currency"));
        JsonObject paid = params(events.get(1));
        assertEquals(2.5, paid.get("ad_revenue").getAsDouble(), 0);
        assertEquals("USD", paid.get("currency").getAsString());
    }

    /** A screen's impression is named after it; an action is first only once per screen and name. */
    @Test
    public void impressionsAreNamedAfterTheScreenAndActionsAreFirstOnce() throws Exception {
        EventFactory.createImpressionEvent().send(app);
        // The impression without a prefix adds no event to the count: only the "home_scr" one is
        // received, giving 1.
        EventFactory.createImpressionEvent().setEventNamePrefix("home_scr").send(app);
        assertEquals("home_scr_imp", received(1).get(0).get("event_name").getAsString());

        EventFactory.createActionEvent().setActionScreen("once_scr").setActionName("btn").send(app);
        // The first action becomes event 1, before the repeat is sent, so indexes 1 and 2 stay in
        // send order.
        received(2);
        EventFactory.createActionEvent().setActionScreen("once_scr").setActionName("btn").send(app);
        List<JsonObject> events = received(3);
        // Same screen and name both times: true on the first send, false on the repeat.
        assertTrue(params(events.get(1)).get("is_first_event").getAsBoolean());
        assertFalse(params(events.get(2)).get("is_first_event").getAsBoolean());
        assertEquals("once_scr", events.get(1).get("screen").getAsString());
    }

    private List<JsonObject> received(int count) throws InterruptedException {
        // The wait is at most 400 × 50 ms = 20 s and ends as soon as count events are in. The
        // assert then also fails if more arrived than expected.
        for (int i = 0; i < 400 && server.getEvents().size() < count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, server.getEvents().size());
        return server.getEvents();
    }

    private static JsonObject params(JsonObject event) {
        // event_params holds JSON as text, so it is parsed a second time to reach its fields.
        return JsonParser.parseString(event.get("event_params").getAsString()).getAsJsonObject();
    }
}
