package app.eventlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import api.TrackingServer;
import com.alretra.lockscreen.FreshProcess;
import com.alretra.lockscreen.R;
import com.google.gson.JsonObject;
import com.norravo.wallpaper.WallpaperSettingsActivity;
import com.quaravex.eventlog.lib.database.EventDB;
import com.quaravex.eventlog.lib.data.EventFactory;
import com.quaravex.eventlog.lib.models.TrackingEvent;
import event.source.EventDataSource;
import executors.AppExecutors;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class EventLogTest {
    private Application app;
    private TrackingServer server;
    private final List<TrackingEvent> stored = new ArrayList<>();
    private final Observer<List<TrackingEvent>> storeWatcher = events -> {
        stored.clear();
        stored.addAll(events);
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = TrackingServer.start();
        // the manifest's androidx.startup provider, which Robolectric does not start: ProcessLifecycleOwner
        Robolectric.setupContentProvider(InitializationProvider.class);
        FreshProcess.forgetEventLog();
        // as BaseAdsApplication starts the event log, in a release build
        EventConfig.getInstance().initialize(app, false);
        EventConfig.getInstance().setEnabled(false);
        onEventThread(() -> { }); // the device info that each event carries is read there
        EventDataSource.getInstance(app).trackingEvents.observeForever(storeWatcher);
    }

    @After
    public void tearDown() throws Exception {
        EventDataSource.getInstance(app).trackingEvents.removeObserver(storeWatcher);
        EventDB.getInstance(app).close();
        FreshProcess.forgetEventLog();
        server.stop();
        System.clearProperty("tracking.url");
    }

    /** Job 1: while the server can't be reached, a screen's events are stored with their fields. */
    @Test
    public void screenEventsAreStoredWhileOffline() throws Exception {
        server.stop();
        // the lock-screen chooser, as the lock screen's editor opens it
        Intent intent = new Intent(app, WallpaperSettingsActivity.class)
                .setAction("ACTION_UPDATE_WALLPAPER").putExtra("extra_lock_id", -1L);
        WallpaperSettingsActivity screen = Robolectric.buildActivity(WallpaperSettingsActivity.class, intent).setup().get();
        RecyclerView groups = screen.findViewById(R.id.recycler_view);
        waitFor(() -> groupRow(groups) != null);
        groupRow(groups).performClick(); // a group's "see all"

        waitFor(() -> stored("user_action_event") != null && stored("all_wallpapers_imp") != null);
        TrackingEvent shown = stored("add_lockscreen_scr_imp");
        assertEquals(app.getPackageName(), shown.bundleId);
        assertEquals(32, shown.hash.length());
        assertEquals("0", new JSONObject(shown.eventParams).getString("active_day"));
        TrackingEvent click = stored("user_action_event");
        assertEquals("add_lockscreen_scr", click.screen);
        assertEquals("click", click.actionType);
        assertTrue(click.actionName.startsWith("btn_see_all_"));
        assertEquals(click.actionName, new JSONObject(click.eventParams).getString("action_name"));
    }

    /** Job 2: when the network comes, the stored events are sent and then removed. */
    @Test
    public void storedEventsAreSentWhenTheNetworkComes() throws Exception {
        EventDataSource.getInstance(app).addEvent(EventFactory.createImpressionEvent().setEventNamePrefix("home_scr").buildTrackingEvent(app));
        EventDataSource.getInstance(app).addEvent(EventFactory.createActionEvent().setActionName("btn_ok").buildTrackingEvent(app));
        waitFor(() -> stored.size() == 2);

        networkComes(true);

        waitFor(stored::isEmpty);
        assertEquals(2, server.getEvents().size());
        JsonObject first = server.getEvents().get(0);
        assertEquals("home_scr_imp", first.get("event_name").getAsString());
        assertEquals(app.getPackageName(), first.get("bundle_id").getAsString());
    }

    /** Stored events stay while there is no network, when the server refuses them, or can't be reached. */
    @Test
    public void unsentEventsStayStored() throws Exception {
        EventDataSource.getInstance(app).addEvent(EventFactory.createActionEvent().setActionName("btn_ok").buildTrackingEvent(app));
        waitFor(() -> stored.size() == 1);

        networkComes(false);
        assertEquals(1, storedCount());
        // the server answers 404 to a wrong address, then goes down
        System.setProperty("tracking.url", System.getProperty("tracking.url") + "v2/");
        networkComes(true);
        assertEquals(1, storedCount());
        server.stop();
        networkComes(true);
        assertEquals(1, storedCount());
        assertEquals(0, server.getEvents().size());
    }

    /** An event the server refused is sent at the next network, with no new event stored first. */
    @Test
    public void refusedEventsAreSentAtTheNextNetwork() throws Exception {
        EventDataSource.getInstance(app).addEvent(EventFactory.createActionEvent().setActionName("btn_ok").buildTrackingEvent(app));
        waitFor(() -> stored.size() == 1);
        String url = System.getProperty("tracking.url");
        System.setProperty("tracking.url", url + "v2/");
        networkComes(true);
        assertEquals(1, storedCount());
        System.setProperty("tracking.url", url);
        networkComes(true);
        waitFor(stored::isEmpty);
        assertEquals(1, server.getEvents().size());
    }

    /** The first row of the chooser's list that opens a group (the chip row and hidden groups don't). */
    private static View groupRow(RecyclerView groups) {
        for (int i = 1; i < groups.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = groups.findViewHolderForAdapterPosition(i);
            if (row != null && row.itemView.hasOnClickListeners()) {
                return row.itemView;
            }
        }
        return null;
    }

    private TrackingEvent stored(String eventName) {
        for (TrackingEvent event : stored) {
            if (eventName.equals(event.eventName)) {
                return event;
            }
        }
        return null;
    }

    private void networkComes(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows in the table once the event log's thread has done the work handed to it before. */
    private int storedCount() throws Exception {
        FutureTask<Integer> count = new FutureTask<>(() -> {
            try (Cursor cursor = EventDB.getInstance(app).query("SELECT COUNT(*) FROM tracking_events", null)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
        AppExecutors.getInstance().executor.execute(count);
        return count.get(20, TimeUnit.SECONDS);
    }

    /** Runs on the event log's own thread, after the work handed to it before. */
    private static void onEventThread(Runnable work) throws Exception {
        FutureTask<Void> task = new FutureTask<>(work, null);
        AppExecutors.getInstance().executor.execute(task);
        task.get(20, TimeUnit.SECONDS);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // and its frames are drawn
        }
        assertTrue("waited 20 s", condition.getAsBoolean());
    }
}
