/*
 * Callback for named ad events with data; event logging defaults off.
 */
package ads.screen;

import android.content.Context;

public interface AdEventListener {
    void onAdEvent(Context context, String event, String data);

    default boolean shouldLogEvents() {
        return false;
    }

}
