/*
 * Starts a local forecast server and saves Hanoi as the city before each test; tearDown stops the
 * server and clears "weather.url". One test builds a widget through ShortcutViewFactory and waits
 * for its temperature text, which must match the saved forecast. A second widget must then not
 * cause a second request. Another backdates the refresh time and stops the server: loadWeather
 * must report failure while the cached forecast stays. The last checks that a location with an
 * empty name is answered from the cache with no request. awaitText polls the view while running
 * the main looper's queued work.
 */
package weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import app.home.widget.ShortcutBaseView;
import app.home.widget.WeatherCompactView;
import app.shortcut.ShortcutViewFactory;

import com.alretra.lockscreen.R;

import forecast.CityLocation;
import forecast.WeatherData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The weather widgets: forecast fetched for the saved city, cached, shown; what happens when the fetch fails. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ForecastServer server;

    @Before
    public void setUp() throws Exception {
        server = ForecastServer.start();
        WeatherUtils.saveCityWeather(context, new CityLocation("Hanoi", "21.03", "105.85"));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("weather.url");
    }

    @Test
    public void forecastIsFetchedCachedAndShownByTheWeatherWidget() throws Exception {
        ShortcutBaseView widget = ShortcutViewFactory.create(context, 2, 1f);
        TextView temperature = widget.findViewById(R.id.temperatureText);
        // The forecast arrives later, so the text is empty until the fetch finishes and the view
        // is updated.
        awaitText(temperature);

        WeatherData saved = WeatherUtils.getSavedWeather(context);
        assertNotNull(saved);
        // The shown value is the saved temperature rounded plus a degree sign: 27.6 gives "28°".
        assertEquals(Math.round(saved.getCurrent().getTemp()) + "°", temperature.getText().toString());
        assertEquals(1, server.getRequestCount());

        // A second widget within the cache time is served from the cache.
        TextView second = ShortcutViewFactory.create(context, 2, 1f).findViewById(R.id.temperatureText);
        awaitText(second);
        assertEquals(temperature.getText().toString(), second.getText().toString());
        // Still one request: the second widget took the cached forecast.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void failedFetchReportsFailureAndTheWidgetsKeepTheCache() throws Exception {
        // This load makes the one request and caches the forecast that the rest of the test
        // compares against.
        assertNotNull(WeatherLoader.loadSavedCityWeather(context));
        WeatherData cached = WeatherUtils.getSavedWeather(context);
        // Backdated 11 h (39,600,000 ms), so the test expects loadWeather to try the network,
        // which fails once the server is stopped.
        WeatherUtils.saveLastRefreshTime(context, System.currentTimeMillis() - 11 * 60 * 60 * 1000L);
        server.stop();

        boolean[] failed = {false};
        WeatherLoader.loadWeather(context, WeatherUtils.getSavedCity(context), new ResultCallback() {
            @Override
            public void onFailure() {
                failed[0] = true;
            }

            @Override
            public void onSuccess(Object obj) {
            }
        });
        // Checked with no waiting, so onFailure must have been called before loadWeather returned.
        assertTrue(failed[0]);
        // The failed fetch leaves the earlier cached temperature in place.
        assertEquals(cached.getCurrent().getTemp(), WeatherLoader.loadSavedCityWeather(context).getCurrent().getTemp(), 0f);
    }

    @Test
    public void noLocationServesTheCacheWithoutARequest() {
        WeatherData fetched = WeatherLoader.loadSavedCityWeather(context);
        // A refresh time of 0 makes the cache as old as it can be, yet the count below stays at
        // the one request made by the load above.
        WeatherUtils.saveLastRefreshTime(context, 0L);
        WeatherData[] result = {null};
        WeatherLoader.loadWeather(context, new CityLocation("", "0", "0.0"), new ResultCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(Object obj) {
                result[0] = (WeatherData) obj;
            }
        });
        assertEquals(1, server.getRequestCount());
        assertEquals(fetched.getCurrent().getTemp(), result[0].getCurrent().getTemp(), 0f);
        // The result must be exactly WeatherData, not a subclass.
        assertSame(WeatherData.class, result[0].getClass());
    }

    private static void awaitText(TextView view) throws InterruptedException {
        // Gives up after 10 s without failing; the caller's asserts then fail on the empty text.
        long end = System.currentTimeMillis() + 10000;
        while (view.getText().length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Runs the work posted to the main looper, which the test needs for the view's text to
            // be set.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
