/*
 * Static helpers that turn an AdStyle, a loaded NativeAd or the app config into layout decisions
 * for native ads: the orientation of the media, the height to reserve, the side for the ad choices
 * icon, and whether a style is full-click or auto-layout. getAdHeight falls back to inflating the
 * landscape layout picked by AdTracker.getLayoutRes and measuring it, so it needs a Context that
 * can inflate views.
 */
package ads.nativead;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

import app.config.AppConfig;
import app.ads.common.AdsExtensionKt;

import ads.style.AdChoicePosition;
import ads.style.AdSize2;
import ads.style.AdStyle;
import ads.style.Orientation;

import com.alretra.lockscreen.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public final class NativeAdUtilsKt {

    public static final boolean isForceReloadIfDestroyed(AppConfig appConfig) {
        return appConfig.getBoolean("native_inapp_force_reload_if_destroyed");
    }

    /**
     * Returns NONE when there is no ad or no media; otherwise an aspect ratio above 1, such as
     * 1.91, gives LANDSCAPE, and 1.0 or less, such as a square image, gives PORTRAIT.
     */
    public static final Orientation getMediaAspect(NativeAd nativeAd) {
        if (nativeAd == null || nativeAd.getMediaContent() == null) {
            return Orientation.NONE;
        }
        float aspectRatio;
        if (nativeAd.getMediaContent() != null) {
             aspectRatio = nativeAd.getMediaContent().getAspectRatio();
        } else {
             aspectRatio = 0f;
        }
        return aspectRatio > 1f ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    public static final Orientation getPreferredOrientation(AdStyle adStyle) {
        // Only LARGE prefers landscape media; every other size, including a null one, accepts ALL.
        return adStyle.adSize == AdSize2.LARGE ? Orientation.LANDSCAPE : Orientation.ALL;
    }

    public static final int getAdHeight(AdStyle adStyle, Context context) {
        // Fixed-size styles read a dimension resource, FULL_SCREEN takes the full display height
        // in pixels, and COLLAPSIBLE_COLLAPSED gets an adaptive height from the display metrics;
        // the null check keeps a missing size out of the switch, which would throw on null.
        AdSize2 adSize = adStyle.adSize;
        if (adSize != null) {
            switch (adSize) {
                case LARGE_NEW:
                case CLASSIC_AUTO_LAYOUT:
                case LARGE_AUTO_LAYOUT:
                case LARGE:
                    return context.getResources().getDimensionPixelSize(R.dimen.native_large_height);

                case FULL_SCREEN:
                    return context.getResources().getDisplayMetrics().heightPixels;

                case COLLAPSIBLE_COLLAPSED:
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    return AdsExtensionKt.adaptiveHeight(displayMetrics, false);

                default:
                    break;
            }
        }

        // other or missing sizes are measured from their landscape layout
        int layoutRes = AdTracker.getLayoutRes(
                adStyle.adSize,
                Orientation.LANDSCAPE,
                adStyle.clickable
        );

        // Inflating without a parent and measuring with unspecified specs gives the layout's
        // natural height, not limited by any container.
        View view = LayoutInflater.from(context).inflate(layoutRes, null, false);
        view.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
        );
        return view.getMeasuredHeight();
    }

    public static final AdChoicePosition getAdChoicePosition(AdStyle adStyle) {
        // Comparing through Integer.valueOf(0).equals keeps a null gravity from being unboxed;
        // null simply fails the match and takes the early return.
        if (!Integer.valueOf(0).equals(adStyle.gravity)) {
            // When gravity is unset or non-zero the configured position is returned as is.
            return adStyle.alignment;
        }

        AdSize2 adSize = adStyle.adSize;
        if (adSize == null) {
            return adStyle.alignment;
        }

        // With gravity 0, each listed size puts the icon on the right; any other size keeps its
        // configured alignment.
        switch (adSize) {
            case LARGE:
            case MEDIUM:
            case MEDIUM_NO_MEDIA:
            case SMALL:
            case MEDIUM_FULL_CLICK:
            case SMALL_FULL_CLICK:
            case LARGE_NEW:
            case LARGE_AUTO_LAYOUT:
            case CLASSIC_AUTO_LAYOUT:
                return AdChoicePosition.RIGHT;

            default:
                return adStyle.alignment;
        }
    }

    /**
     * NONE and ALL share code 1, LANDSCAPE is 2 and PORTRAIT is 3; the default branch throws for
     * any value not listed.
     */
    public static final int getOrientationCode(Orientation orientation) {
        switch (orientation) {
            case NONE:
            case ALL:
                return 1;
            case PORTRAIT:
                return 3;
            case LANDSCAPE:
                return 2;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final boolean isFullClick(AdStyle adStyle) {
        return adStyle.adSize == AdSize2.MEDIUM_FULL_CLICK || adStyle.adSize == AdSize2.SMALL_FULL_CLICK;
    }

    /**
     * LARGE counts as auto-layout alongside LARGE_NEW and the two auto-layout sizes; a null size
     * is not in the list and gives false.
     */
    public static final boolean isAutoLayout(AdStyle adStyle) {
        boolean contains;
        contains = CollectionsKt.listOf(new AdSize2[]{AdSize2.LARGE_NEW, AdSize2.LARGE_AUTO_LAYOUT, AdSize2.CLASSIC_AUTO_LAYOUT, AdSize2.LARGE}).contains(adStyle.adSize);
        return contains;
    }
}
