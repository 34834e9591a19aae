/*
 * Keeps one container in step with two inputs, the ad and its state, which callers set
 * independently. Each setter re-renders, and render builds a view only when the wanted content
 * differs by identity from what is shown. Before building, it destroys the previously bound
 * NativeAdView and clears the container. The static helpers pick layouts, apply the style and wire
 * cross-promotion clicks, and other views can share them.
 */
package ads.nativead;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.alretra.lockscreen.R;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Optional;

import ads.style.AdSize2;
import ads.style.AdStyle;
import ads.style.AdVisibility;
import ads.style.Orientation;
import model.NoAdsModel;

/**
 * Shows native ads in a container: for SHOW it inflates the layout of the style's size and binds the
 * ad's assets into its NativeAdView, for LOADING it shows that layout empty under a shimmer, and for
 * HIDE it shows the style's cross-promotion ad (SHOW_CROSS) or hides the container.
 */
public final class AdTracker {
    private static final String TAG = "AdTracker";

    private final FrameLayout container;
    private final Context context;
    /**
     * Replaced by trackConfig, which forces a rebuild so the new style takes effect even when the
     * content is unchanged.
     */
    private AdStyle config;
    private NativeAdData nativeAd;
    private NativeAdState state;
    /** What the container shows now: the bound NativeAdData, LOADING or HIDE (null before the first state). */
    private Object shown;
    /**
     * The NativeAdView last bound to a real ad, kept so releaseView can destroy it; a
     * cross-promotion or loading view never sets it.
     */
    private NativeAdView boundView;

    public AdTracker(FrameLayout container, AdStyle config, Context context) {
        this.container = container;
        this.config = config;
        this.context = context;
    }

    public FrameLayout getView() {
        return container;
    }

    public void setNativeAd(@Nullable NativeAdData nativeAd) {
        this.nativeAd = nativeAd;
        render();
    }

    public void setState(@Nullable NativeAdState state) {
        this.state = state;
        render();
    }

    public void trackConfig(AdStyle config) {
        this.config = config;
        // Clearing shown makes the next render rebuild, even for the same ad or state.
        shown = null;
        render();
    }

    /** The height the style's ad takes, in pixels. */
    public int bannerHeight() {
        return NativeAdUtilsKt.getAdHeight(config, context);
    }

    public void destroy() {
        releaseView();
        container.removeAllViews();
        // Visibility is left as it was; with shown cleared, the next setter call rebuilds from
        // scratch.
        shown = null;
    }

    private void render() {
        Object target;
        // A SHOW with no ad, or with a destroyed one, falls through to HIDE, since its state is
        // non-null.
        if (state == NativeAdState.SHOW && nativeAd != null && !nativeAd.isDestroyed()) {
            target = nativeAd;
        } else if (state == NativeAdState.LOADING) {
            target = NativeAdState.LOADING;
        } else if (state != null) {
            target = NativeAdState.HIDE;
        } else {
            // With no state yet, nothing is drawn and the container keeps whatever it had.
            return;
        }
        // This is an identity check: the same NativeAdData object keeps its view, while a new
        // instance for the same ad rebuilds. For example, setState(SHOW) twice with one ad binds
        // it once.
        if (target == shown) return;
        shown = target;
        // The old ad view is destroyed before the views are removed, so the dropped NativeAdView
        // is released rather than left holding its ad.
        releaseView();
        container.removeAllViews();
        if (target == NativeAdState.LOADING) {
            ShimmerFrameLayout shimmer = new ShimmerFrameLayout(container.getContext());
            // The placeholder uses the style's size with the landscape layout, and only padding
            // and transparency are applied to it, not text colours.
            shimmer.addView(inflate(Orientation.LANDSCAPE, shimmer));
            attachShimmer(shimmer, config, context);
            shimmer.startShimmer();
            container.addView(shimmer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.setVisibility(View.VISIBLE);
        } else if (target == NativeAdState.HIDE) {
            hide();
        } else {
            show(((NativeAdData) target).getNativeAd());
        }
    }

    private void show(NativeAd ad) {
        // The layout orientation comes from the ad's media aspect.
        NativeAdView adView = inflate(NativeAdUtilsKt.getMediaAspect(ad), container);
        NativeAdViews<NativeAdView> views = new NativeAdViews<>(adView);
        // bindText returns the view or null, so a layout without that view registers null.
        adView.setHeadlineView(bindText(views.findHeadline(), ad.getHeadline()));
        adView.setBodyView(bindText(views.findBody(), ad.getBody()));
        adView.setAdvertiserView(bindText(views.findAdvertiserText(), ad.getAdvertiser()));
        View callToAction = views.findCallToAction().orElse(null);
        if (callToAction != null) {
            // When the ad has no call to action, the button is hidden, but it is still registered
            // with the ad view.
            callToAction.setVisibility(ad.getCallToAction() == null ? View.GONE : View.VISIBLE);
            if (callToAction instanceof TextView) ((TextView) callToAction).setText(ad.getCallToAction());
            adView.setCallToActionView(callToAction);
        }
        // The icon view falls back to the app-icon view. The image comes from its drawable first,
        // then is loaded from its URI; otherwise the view is hidden.
        ImageView icon = views.findIcon().orElse(views.findAppIcon().orElse(null));
        if (icon != null) {
            NativeAd.Image image = ad.getIcon();
            if (image != null && image.getDrawable() != null) {
                icon.setImageDrawable(image.getDrawable());
            } else if (image != null && image.getUri() != null) {
                Glide.with(icon).load(image.getUri()).into(icon);
            } else {
                icon.setVisibility(View.GONE);
            }
            adView.setIconView(icon);
        }
        MediaView mediaView = views.getMediaView();
        if (mediaView != null) {
            // Media is registered only when the ad has content; otherwise the view is hidden and
            // left unregistered.
            if (ad.getMediaContent() != null) {
                mediaView.setMediaContent(ad.getMediaContent());
                adView.setMediaView(mediaView);
            } else {
                mediaView.setVisibility(View.GONE);
            }
        }
        // Styling runs after binding so its colours override the layout's, and setNativeAd comes
        // last, once every asset view is registered.
        attachNativeAd(views, config, context);
        adView.setNativeAd(ad);
        boundView = adView;
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }

    private void hide() {
        NoAdsModel cross = config.mediaStyle;
        // The cross-promotion layout is bound by hand with no NativeAd, so boundView stays null
        // and the click goes through bindCrossAd on the whole view. The container's tag becomes
        // the logged source, or "null" when unset.
        if (config.visibility == AdVisibility.SHOW_CROSS && cross != null) {
            NativeAdView crossView = inflate(Orientation.LANDSCAPE, container);
            NativeAdViews<NativeAdView> views = new NativeAdViews<>(crossView);
            bindText(views.findHeadline(), cross.getHeadline());
            bindText(views.findBody(), cross.getBody());
            views.findCallToAction().ifPresent(v -> {
                if (v instanceof TextView) ((TextView) v).setText(cross.getCallToAction());
            });
            ImageView icon = views.findIcon().orElse(views.findAppIcon().orElse(null));
            if (icon != null && cross.getIcon() != null) Glide.with(icon).load(cross.getIcon()).into(icon);
            MediaView mediaView = views.getMediaView();
            if (mediaView != null) mediaView.setVisibility(View.GONE);
            attachNativeAd(views, config, context);
            bindCrossAd(context, crossView, cross, String.valueOf(container.getTag()), "native");
            container.addView(crossView);
            container.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the slot's space; every other visibility collapses it, including
            // SHOW_CROSS without a model.
            container.setVisibility(config.visibility == AdVisibility.INVISIBLE ? View.INVISIBLE : View.GONE);
        }
    }

    private NativeAdView inflate(Orientation orientation, ViewGroup parent) {
        // Inflated with the container's context and not attached, so each caller adds the view
        // where it wants.
        return (NativeAdView) LayoutInflater.from(container.getContext())
                .inflate(getLayoutRes(config.adSize, orientation, config.clickable), parent, false);
    }

    @Nullable
    private static TextView bindText(Optional<TextView> view, @Nullable String text) {
        // A null text hides the view, so a missing asset leaves no empty line.
        TextView textView = view.orElse(null);
        if (textView != null) {
            textView.setText(text);
            textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        return textView;
    }

    private void releaseView() {
        if (boundView != null) boundView.destroy();
        boundView = null;
    }

    /** The layout of a native ad of this size; every layout's root is a NativeAdView that fits media of either orientation. */
    public static int getLayoutRes(AdSize2 adSize, Orientation orientation, boolean clickable) {
        // A null size gets the medium layout, as do sizes not listed. For example,
        // COLLAPSIBLE_COLLAPSED gives native_small, while COLLAPSIBLE gives native_large.
        if (adSize == null) return R.layout.native_medium;
        switch (adSize) {
            case SMALL:
            case SMALL_FULL_CLICK:
            case COLLAPSIBLE_COLLAPSED:
                return R.layout.native_small;
            case MEDIUM_NO_MEDIA:
                return R.layout.native_medium_no_media;
            case LARGE:
            case LARGE_NEW:
            case LARGE_AUTO_LAYOUT:
            case CLASSIC_AUTO_LAYOUT:
            case COLLAPSIBLE:
            case START_PAGE_2:
                return R.layout.native_large;
            case FULL_SCREEN:
                return R.layout.native_full_screen;
            default:
                return R.layout.native_medium;
        }
    }

    /** Applies the style to a bound ad view: padding, a transparent background and the text and button colours. */
    public static void attachNativeAd(NativeAdViews<?> views, AdStyle style, Context context) {
        View root = views.getView();
        // A negative padding keeps the layout's own padding; the colour fields are resource ids,
        // and null leaves the layout's colour.
        if (style.padding >= 0) root.setPadding(style.padding, style.padding, style.padding, style.padding);
        if (style.transparent) root.setBackgroundColor(Color.TRANSPARENT);
        if (style.headlineRes != null) {
            views.findHeadline().ifPresent(v -> v.setTextColor(context.getColor(style.headlineRes)));
        }
        if (style.bodyRes != null) {
            views.findBody().ifPresent(v -> v.setTextColor(context.getColor(style.bodyRes)));
        }
        if (style.ctaRes != null) {
            // The call to action is tinted rather than given a new background, so its shape stays.
            views.findCallToAction().ifPresent(v ->
                    ViewCompat.setBackgroundTintList(v, ColorStateList.valueOf(context.getColor(style.ctaRes))));
        }
    }

    /** Applies the style's padding and transparent background to a loading placeholder. */
    public static void attachShimmer(ShimmerFrameLayout shimmer, AdStyle style, Context context) {
        if (style.padding >= 0) shimmer.setPadding(style.padding, style.padding, style.padding, style.padding);
        if (style.transparent) shimmer.setBackgroundColor(Color.TRANSPARENT);
    }

    /** Makes a cross-promotion ad open its action link (the store page of the promoted app) when tapped. */
    public static void bindCrossAd(Context context, View view, NoAdsModel model, String source, String format) {
        view.setOnClickListener(v -> {
            Log.d(TAG, "cross ad click: " + format + " " + source + " " + model.getAppPackage());
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getActionLink()));
                // NEW_TASK is needed because the context may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // A device with no app for the link only logs the failure; the click does nothing
                // else.
                Log.w(TAG, "bindCrossAd: ", e);
            }
        });
    }
}
