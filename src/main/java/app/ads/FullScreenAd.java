/*
 * Common view over a loaded full-screen ad. The ad managers use it to attach content and
 * paid-event callbacks, read the ad's type, unit id and response info, and show it on an activity.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public interface FullScreenAd {
    @NonNull
    String getAdType();

    void setOnPaidEventListener(OnPaidEventListener listener);

    void setFullScreenContentCallback(FullScreenContentCallback callback);

    ResponseInfo getResponseInfo();

    void show(Activity activity);

    /**
     * Returns zero unless an implementation overrides it; OpenAdsManager shows the ad at once when
     * the delay is zero and posts a delayed show otherwise.
     */
    default long getShowDelay() {
        return 0L;
    }

    boolean isLoaded();

    String getAdUnitId();
}
