/*
 * Gives the one private preferences file named "weather", opened through the application context
 * so every caller gets the same store.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/** The weather settings and cache (WeatherUtils). */
public final class BroadcastSender {
    private BroadcastSender() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("weather", Context.MODE_PRIVATE);
    }
}
