/*
 * Implements the banner contract as a display that never shows an ad: both abstract load methods
 * hide the container and, when a listener was given, report false to it at once, while the event
 * and attach hooks do nothing. Because every default overload routes into those two methods, any
 * load call on this class ends the same way.
 */
package app.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ads.screen.AdStateListener;

import java.util.Optional;

/**
 * Ad display that shows nothing: loading hides the container and reports failure.
 */
public class GoneBannerDisplay implements BannerAdDisplay {

    @Override
    public void loadBannerFull(
            Activity activityContext,
            FrameLayout containerRef,
            String unusedParam1,
            String unusedParam2,
            String unusedParam3,
            AdStateListener callback
    ) {
        // GONE, unlike INVISIBLE, also releases the space the container took in its parent's
        // layout.
        containerRef.setVisibility(View.GONE);
        // Optional.ofNullable skips the report when callback is null, as the no-callback overloads
        // pass it; otherwise the listener gets false synchronously, inside this call.
        Optional.ofNullable(callback).ifPresent(cb -> notifyFailure(cb));
    }

    @Override
    public void onAdEvent(Context context, String placement, String source) {
        // No-op: there is no ad unit to keep
    }

    @Override
    public void attachAdView(FrameLayout containerRef) {
        // No-op: no ad to attach
    }

    @Override
    public void loadBannerWithCallback(
            Activity activityContext,
            FrameLayout containerRef,
            String unusedParam1,
            String unusedParam2,
            AdStateListener callback
    ) {
        containerRef.setVisibility(View.GONE);
        // Same hide-then-report path as loadBannerFull, for the two-id entry point.
        Optional.ofNullable(callback).ifPresent(cb -> notifyFailureDismiss(cb));
    }

    private static void notifyFailure(AdStateListener listener) {
        listener.onAdStateChanged(false);
    }

    private static void notifyFailureDismiss(AdStateListener listener) {
        listener.onAdStateChanged(false);
    }
}
