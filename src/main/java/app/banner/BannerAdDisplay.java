/*
 * Declares a banner-loading contract whose convenience overloads all funnel into two abstract
 * entry points: loadBannerFull, which takes three strings plus a listener, and
 * loadBannerWithCallback, which takes two strings plus a listener. The default methods fill
 * omitted strings with empty strings and omitted listeners with null, so an implementation
 * receives every load through those two methods and must accept a null callback. Event handling
 * and view attaching come from the two extended interfaces.
 */
package app.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import ads.screen.AdEventListener;
import ads.screen.AdStateListener;
import ads.screen.AdViewAttacher;

public interface BannerAdDisplay extends AdEventListener, AdViewAttacher {

    /**
     * First abstract entry point; loadBannerWithPlacement and loadBanner end here, with callback
     * null when the caller gave none.
     */
    void loadBannerFull(
            Activity activityContext,
            FrameLayout containerRef,
            String adUnitId,
            String size,
            String style,
            AdStateListener callback
    );

    // Overload without a callback
    default void loadBannerWithPlacement(
            Activity activityContext,
            FrameLayout containerRef,
            String adUnitId,
            String adUnitId2,
            String adUnitId3
    ) {
        // The second and third ids land in the size and style positions of loadBannerFull.
        loadBannerFull(activityContext, containerRef, adUnitId, adUnitId2, adUnitId3, null);
    }

    // Overload: no style
    default void loadBanner(
            Activity activityContext,
            FrameLayout containerRef,
            String adUnitId,
            String adUnitId2
    ) {
        // The empty string becomes the style argument once loadBannerWithPlacement forwards it.
        loadBannerWithPlacement(activityContext, containerRef, adUnitId, adUnitId2, "");
    }

    /**
     * Second abstract entry point; the simple, listener, showInto and default overloads all end
     * here.
     */
    void loadBannerWithCallback(
            Activity activityContext,
            FrameLayout containerRef,
            String adUnitId,
            String adUnitId2,
            AdStateListener callback
    );

    // Overload without a callback
    default void loadBannerSimple(
            Activity activityContext,
            FrameLayout containerRef,
            String adUnitId,
            String adUnitId2
    ) {
        loadBannerWithCallback(activityContext, containerRef, adUnitId, adUnitId2, null);
    }

    // Overload with empty ids
    default void loadBannerWithListener(Activity activityContext, FrameLayout containerRef, AdStateListener callback) {
        // Both ids arrive as empty strings, so the implementation gets only the container and the
        // listener.
        loadBannerWithCallback(activityContext, containerRef, "", "", callback);
    }

    // The splash's name for the same: a banner shown into its layout, with a listener
    default void showInto(Activity activityContext, FrameLayout containerRef, AdStateListener callback) {
        loadBannerWithListener(activityContext, containerRef, callback);
    }

    // Overload with no ids
    default void loadBannerDefault(Activity activityContext, FrameLayout containerRef) {
        // Chains through loadBannerForUnit and loadBannerSimple, ending as
        // loadBannerWithCallback(activity, container, "", "", null).
        this.loadBannerForUnit(activityContext, containerRef, "");
    }

    // Overload with only the ad unit id
    default void loadBannerForUnit(Activity activityContext, FrameLayout containerRef, String adUnitId) {
        this.loadBannerSimple(activityContext, containerRef, adUnitId, "");
    }
}
