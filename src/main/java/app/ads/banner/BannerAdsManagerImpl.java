/*
 * Loads AdMob adaptive banners into a FrameLayout behind a shimmer placeholder, logs load, show,
 * click and paid events, and can schedule timed reloads after an impression. onAdEvent must run
 * first: it supplies the application context and the fallback ad unit values, and without it
 * applyBanner only reports no ad. applyBanner inflates a placeholder layout, builds and wires an
 * AdView, starts the load and then swaps the placeholder into the target container. When a load
 * fails, remote config can switch in a cross-promotion view built by renderAdView from a JSON
 * model. The refreshing flag and mainHandler are shared by every banner this instance loads, and
 * attachAdView cancels pending reloads and destroys the AdViews.
 */
package app.ads.banner;

import ads.nativead.AdTracker;

import androidx.core.view.ViewCompat;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.quaravex.eventlog.lib.data.EventFactory;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.gson.Gson;

import com.norravo.common.launcher.ads.common.AdRevenueTracker;

import app.banner.BannerAdDisplay;

import ads.screen.AdStateListener;

import app.config.AdManager;
import app.config.AppConfig;
import app.config.DebugLog;

import ads.screen2.AdAnalytics;
import ads.screen2.AdEvents;
import ads.screen2.AdTypeMapper;

import model.ImageModel;
import model.NoAdsModel;

import com.google.gson.reflect.TypeToken;

import res.AdLayouts;
import res.AdViewIds;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Banner Management Service
 *
 * <p>Loads AdMob banners into a container and can fall back to cross-promotion ads when a
 * banner fails to load.</p>
 *
 */
public class BannerAdsManagerImpl implements BannerAdDisplay {
  private static final String TAG = "BannerAdsManagerImpl";
  private static final String CONFIG_DEFAULT_KEY = "no_ads_model";
  private Context appContext;
  private String placement;
  private String source;
  /**
   * Remote config key holding the cross-promotion JSON; when empty, CONFIG_DEFAULT_KEY is read
   * instead.
   */
  private String configJson = "";
  /**
   * Used when the remote JSON cannot be parsed or parses to null; if it is also null, no
   * cross-promotion view is shown.
   */
  private NoAdsModel defaultConfig;
  /**
   * Glide placeholder resource for cross-promotion images; 0 means no placeholder.
   */
  private int placeholderRes = 0;
  /**
   * Each colour below stays null to keep the inflated layout's own colours; title is applied to
   * headline and body alike.
   */
  private Integer titleColor = null;
  private Integer tintColor = null;
  private Integer bodyColor = null;
  private Integer backgroundColor = null;
  /**
   * Icon corner radius in pixels for the type 2 layout; 0 loads the icon without rounding.
   */
  private int cornerRadius = 0;

  /**
   * Non-revenue events are sent with zero value and an empty currency code.
   */
  private static void logAdEvent(Context ctx, String placement, String source, String type) {
    logAdEventWithValue(ctx, placement, source, type, 0f, "");
  }

  private static void logAdEventWithValue(Context ctx, String placement, String source, String type,
      double value, String currencyCode) {
    // The ad unit id goes into the ad unit field and the source name into the ad place field; the
    // ad type is always "banner".
    EventFactory.createAdsEvent()
        .setAdPlace(source)
        .setAdType("banner")
        .setAdUnitId(placement)
        .setAdEvent(type)
        .setRevenue(value)
        .setCurrency(currencyCode)
        .send(ctx);
  }

  /**
   * Builds a cross-promotion view sized to the banner slot and puts it in place of the container's
   * content. Type 2 inflates a text and icon layout, type 1 shows the first image, and type 3
   * picks the image whose shape best fits the slot. Any other type builds nothing and leaves the
   * container unchanged.
   */
  private void renderAdView(Activity activity, LinearLayout containerLayout, AdSize adSize,
      String source) {
    View adView = null;
    NoAdsModel config;
    try {
      Gson gson = new Gson();
      String json = AppConfig.getInstance()
          .getString(
              TextUtils.isEmpty(configJson) ? CONFIG_DEFAULT_KEY : configJson);
      // A parse exception is caught below and treated like a null result, so either way
      // defaultConfig is tried next.
      config = gson.fromJson(json, new TypeToken<NoAdsModel>() {
      });
    } catch (Exception e) {
      Log.w(TAG, "applyNative: ", e);
      config = null;
    }
    if (config == null) {
      config = defaultConfig;
    }
    // With no usable model at all the method returns before touching the container.
    if (config == null) {
      return;
    }

    switch (config.getType()) {
      case 2:
        adView = LayoutInflater.from(activity)
            .inflate(AdLayouts.crossBanner, containerLayout, false);
        DebugLog.log(TAG,
            "updateCrossAds: size " + adSize.getWidth() + " " + adSize.getHeight());
        // Pixel width and height come from the same AdSize as the AdView, so the replacement fills
        // the space the banner would have used.
        adView.setLayoutParams(
            new LinearLayout.LayoutParams(adSize.getWidthInPixels(activity),
                adSize.getHeightInPixels(activity)));
        ImageView icon = adView.findViewById(AdViewIds.icon);
        TextView headline = adView.findViewById(AdViewIds.headline);
        TextView body = adView.findViewById(AdViewIds.body);
        TextView callToAction = adView.findViewById(AdViewIds.callToAction);
        if (titleColor != null) {
          headline.setTextColor(titleColor);
          body.setTextColor(titleColor);
        }
        if (tintColor != null) {
          // The button background is tinted rather than replaced, keeping the layout's own shape.
          ViewCompat.setBackgroundTintList(callToAction, ColorStateList.valueOf(tintColor));
        }
        if (bodyColor != null) {
          callToAction.setTextColor(bodyColor);
        }
        // The icon is only loaded when the model gives one; headline and body are always set, even
        // to null.
        if (config.getIcon() != null) {
          if (cornerRadius != 0) {
            Glide.with(icon).load(config.getIcon())
                .transform(new RoundedCorners(cornerRadius))
                .into(icon);
          } else {
            Glide.with(icon).load(config.getIcon()).into(icon);
          }
        }
        headline.setText(config.getHeadline());
        body.setText(config.getBody());
        if (config.getCallToAction() != null) {
          callToAction.setText(config.getCallToAction());
        }
        // Hands the view and model to AdTracker for cross-ad click and view handling under this
        // source name.
        AdTracker.bindCrossAd(activity, adView, config, source,
            "banner");
        break;
      case 1:
      case 3:
        adView = new ImageView(activity);
        adView.setLayoutParams(
            new LinearLayout.LayoutParams(adSize.getWidthInPixels(activity),
                adSize.getHeightInPixels(activity)));
        ImageView finalAdView1 = (ImageView) adView;
        if (config.getType() == 3) {
          // Slot ratio from the AdSize dimensions, for example 360 by 56 gives about 6.43.
          float containerRatio = (float) adSize.getWidth() / adSize.getHeight();
          // A missing image list leaves the ImageView blank but it is still added to the
          // container.
          Optional.ofNullable(config.getImagesWithSize())
              .ifPresent(images -> loadAdForAspectRatio(containerRatio, finalAdView1, images));
        } else {
          Optional.ofNullable(config.getImages())
              .ifPresent(images -> loadFirstImage(finalAdView1, images));
        }
        AdTracker.bindCrossAd(activity, adView, config, source,
            "banner");
        break;
    }

    // Old AdViews are destroyed and all children removed first, so the cross-promotion view ends
    // up alone in the container.
    if (adView != null) {
      if (backgroundColor != null) {
        adView.setBackgroundColor(backgroundColor);
      }
      removeAdViews(containerLayout);
      containerLayout.addView(adView);
    }
  }

  /**
   * Plain banners get a default request; collapsible ones carry the AdMob network extra.
   */
  private AdRequest createAdRequest(boolean isCollapsible, String collapsible) {
    if (isCollapsible) {
      return createCollapsibleRequest(collapsible);
    }
    return new AdRequest.Builder().build();
  }

  private AdRequest createCollapsibleRequest(String collapsible) {
    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
    Bundle extras = new Bundle();
    // The caller's collapsible value is passed to the AdMob adapter unchanged as the "collapsible"
    // extra.
    extras.putString("collapsible", collapsible);
    adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
    return adRequestBuilder.build();
  }

  /**
   * Adaptive banners need the width in dp, so the display width in pixels is divided by density,
   * for example 1080 px at density 2.75 gives 392 dp after truncation.
   */
  private AdSize getAdaptiveAdSize(Activity activity) {
    Display display = activity.getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);
    float widthPixels = outMetrics.widthPixels;
    float density = outMetrics.density;
    int adWidth = (int) (widthPixels / density);

    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
        activity.getApplicationContext(), adWidth);
  }

  /**
   * Same callback as notifyError; separate names only mark the no-unit-id path versus the
   * exception path.
   */
  private static void notifyNoAd(AdStateListener l) {
    l.onAdStateChanged(false);
  }

  /**
   * Revenue is logged in micros, both to the event log and to AdRevenueTracker with the network
   * name taken from the response info.
   */
  private static void logPaidEvent(Context ctx, String placement, String source, String adId,
      ResponseInfo responseInfo, AdValue adValue) {
    logAdEventWithValue(ctx, placement, source, "ad_paid",
        adValue.getValueMicros(), adValue.getCurrencyCode());
    AdRevenueTracker.logPaidAdImpression(ctx, adValue.getValueMicros(),
        adValue.getPrecisionType(), placement, adId,
        "banner", source, AdRevenueTracker.getAdSourceName(responseInfo));
  }

  private static void notifyError(AdStateListener l) {
    l.onAdStateChanged(false);
  }

  /**
   * Set while a delayed reload is pending; being shared, at most one reload is queued at a time
   * across all banners of this instance.
   */
  private boolean refreshing = false;
  /**
   * Created lazily on the main looper, and kept so attachAdView can cancel every queued reload.
   */
  private Handler mainHandler = null;

  /**
   * Stores the application context and the ad unit settings used when no ad unit id is given.
   *
   * @param placement default ad unit id
   */
  @Override
  public void onAdEvent(@NonNull Context context, @NonNull String placement, String source) {
    // Only the application context is kept, so no activity is held between calls.
    this.appContext = context.getApplicationContext();
    this.placement = placement;
    this.source = source;
  }

  /**
   * Loads a collapsible banner.
   */
  @Override
  public void loadBannerFull(Activity activity, FrameLayout targetLayout,
      String defaultBannerId, String adId, String source, AdStateListener listener) {
    applyBanner(activity, targetLayout, defaultBannerId, source, true, adId, listener);
  }

  /**
   * Clears the current banner on the container.
   *
   * @param bannerAdView a container
   */
  @Override
  public void attachAdView(FrameLayout bannerAdView) {
    // Walks the layout built by applyBanner, in which the first child is the placeholder
    // LinearLayout and AdViews sit one or two levels below it.
    try {
      // Pending reloads are cancelled and the flag reset before destroying, so a queued
      // reloadBanner cannot call loadAd on a destroyed AdView.
      if (mainHandler != null) {
        mainHandler.removeCallbacksAndMessages(null);
      }
      refreshing = false;
      if (bannerAdView.getChildAt(0) instanceof ViewGroup) {
        ViewGroup parent = (ViewGroup) bannerAdView.getChildAt(0);
        for (int i = 0; i < parent.getChildCount(); i++) {
          if (parent.getChildAt(i) instanceof AdView) {
            AdView adView = (AdView) parent.getChildAt(i);
            // An empty listener replaces the active one so late callbacks cannot touch views that
            // are being removed.
            adView.setAdListener(new AdListener() {
            });
            adView.setOnPaidEventListener(null);
            adView.removeAllViews();
            adView.destroy();
          } else if (parent.getChildAt(i) instanceof ViewGroup) {
            ViewGroup childView = (ViewGroup) parent.getChildAt(i);
            for (int j = 0; j < childView.getChildCount(); j++) {
              if (childView.getChildAt(j) instanceof AdView) {
                AdView adView = (AdView) childView.getChildAt(j);
                adView.setAdListener(new AdListener() {
                });
                adView.setOnPaidEventListener(null);
                adView.removeAllViews();
                adView.destroy();
              }
            }
            childView.removeAllViews();
          }
        }
        parent.removeAllViews();
      }

      bannerAdView.removeAllViews();
    } catch (Exception e) {
      Log.e(TAG, "clearAds: ", e);
    }
  }

  /**
   * Load banner ad
   * <p>
   * @param defaultBannerId ad unit id to use; when empty it is taken from the remote config
   * @param navContainer   a container view for the banner
   */
  public void applyBanner(@NonNull Activity activity,
      @NonNull FrameLayout navContainer, String adPlacement, String defaultBannerId,
      boolean isCollapsible, String collapsible, AdStateListener listener) {
    // Determine ad unit id
    String adUnitId = defaultBannerId;
    // Ad unit id resolution: in debug the stored placement is used; otherwise the remote value
    // keyed by the stored source name, falling back to the placement.
    if (TextUtils.isEmpty(adUnitId)) {
      if (AdManager.getInstance().isDebug()) {
        adUnitId = placement;
      } else {
        adUnitId = AppConfig.getInstance().getStringOrDefault(source, placement);
      }
    }
    // Reached when onAdEvent was never called or no ad unit id could be resolved; the listener
    // hears false and the container is left untouched.
    if (appContext == null || TextUtils.isEmpty(adUnitId)) {
      Optional.ofNullable(listener).ifPresent(BannerAdsManagerImpl::notifyNoAd);
      return;
    }
    try {
      // Inflate placeholder container and shimmer
      LinearLayout layoutContainer = (LinearLayout) LayoutInflater.from(appContext)
          .inflate(AdLayouts.bannerContainer, navContainer, false);
      // The shimmer runs until onAdLoaded or onAdFailedToLoad stops it.
      final ShimmerFrameLayout shimmerFrameLayout = layoutContainer.findViewById(AdViewIds.shimmer);
      final LinearLayout adContainer = layoutContainer.findViewById(AdViewIds.adContainer);
      shimmerFrameLayout.setVisibility(View.VISIBLE);
      shimmerFrameLayout.startShimmer();

      // Build AdView
      final AdView adView = new AdView(isCollapsible ? activity : appContext);

      // Adaptive size
      AdSize adSize = getAdaptiveAdSize(activity);
      final String finalAdUnitId = adUnitId;
      // The shimmer reserves the banner's pixel height, so the layout does not jump when the ad
      // arrives.
      shimmerFrameLayout.getLayoutParams().height = adSize.getHeightInPixels(activity);
      adView.setAdSize(adSize);
      adView.setAdUnitId(finalAdUnitId);
      adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

      // Layout params
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.CENTER;

      // Clear previous views in container
      removeAdViews(adContainer);
      adContainer.addView(adView, layoutParams);

      String tag;
      // A tag on the target container overrides adPlacement as the source name in events and in
      // the refresh config key.
      if (navContainer.getTag() != null) {
        tag = navContainer.getTag().toString();
      } else {
        tag = adPlacement;
      }

      // Load and listeners
      final String finalSource = tag;
      final Context ctx = appContext;
      final FrameLayout target = navContainer;
      target.setVisibility(View.VISIBLE);
      // For tag "home" the key is "banner_home_refresh_time"; the default 0 disables reloads.
      final long refreshTimeSec = AppConfig.getInstance()
          .getLong("banner_" + tag + "_refresh_time", 0L);
      // Counts reloads of this banner only, unlike the shared refreshing flag.
      final AtomicInteger adCount = new AtomicInteger(0);

      final android.widget.LinearLayout layoutContainerFinal = adContainer;

      AdListener listener1 = new AdListener() {
        // Clears refreshing once the reload is issued, so the next impression may queue another.
        private void reloadBanner(AdView adView, boolean isCollapsible, String collapsible,
            AtomicInteger adCount) {
          AdRequest request = createAdRequest(isCollapsible, collapsible);
          adView.loadAd(request);
          refreshing = false;
          adCount.addAndGet(1);
        }

        @Override
        public void onAdClicked() {
          super.onAdClicked();

          // Each banner click also calls getStartInter on the reward ad from AdManager.
          AdManager.getInstance().getRewardAd().getStartInter();
          logAdEvent(ctx, finalAdUnitId, finalSource, "ad_click");
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
          super.onAdFailedToLoad(loadAdError);

          android.util.Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
          logAdEvent(ctx, finalAdUnitId, finalSource, "ad_load_failed");
          // Cross-promotion replaces the failed banner when the remote flag is set, and always in
          // debug builds.
          boolean showCrossAds = AppConfig.getInstance().getBoolean("show_cross_ads_banner")
              || AdManager.getInstance().isDebug();
          if (showCrossAds) {
            renderAdView(activity, layoutContainerFinal, adSize, finalSource);
            AdAnalytics.INSTANCE.post(new AdEvents.ViewEvent(AdTypeMapper.banner(), target.getId()),
                finalSource);
          } else {
            // Without cross-promotion the inner ad container is hidden, but the target container
            // stays visible.
            layoutContainerFinal.setVisibility(View.GONE);
          }
          shimmerFrameLayout.stopShimmer();
          shimmerFrameLayout.setVisibility(View.GONE);
          // The listener hears false even when a cross-promotion view was shown.
          Optional.ofNullable(listener)
              .ifPresent(stateListener -> stateListener.onAdStateChanged(false));
        }

        @Override
        public void onAdImpression() {
          super.onAdImpression();

          logAdEvent(ctx, finalAdUnitId, finalSource, "ad_show");
          AdAnalytics.INSTANCE.post(
              new AdEvents.ViewEvent(
                  isCollapsible ? AdTypeMapper.collapsibleBanner() : AdTypeMapper.banner(),
                  target.getId()), finalSource);
          Optional.ofNullable(listener)
              .ifPresent(stateListener -> stateListener.onAdStateChanged(true));
          // A reload is queued only when nothing is loading or pending, the configured value
          // exceeds 3000, and fewer reloads than banner_max_refresh_count (default 10) have run.
          // The value goes straight to postDelayed as milliseconds, so 30000 reloads 30 seconds
          // after an impression, up to 10 times.
          if (!adView.isLoading() && !refreshing && refreshTimeSec > 3000
              && adCount.get() < AppConfig.getInstance()
              .getLong("banner_max_refresh_count", 10)) {
            refreshing = true;
            if (mainHandler == null) {
              mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed(() -> reloadBanner(adView, isCollapsible, collapsible, adCount),
                refreshTimeSec);
          }
        }

        @Override
        public void onAdLoaded() {
          super.onAdLoaded();

          // On success the shimmer is removed and the ad container shown, undoing any earlier hide
          // from a failure.
          logAdEvent(ctx, finalAdUnitId, finalSource, "ad_load_success");
          shimmerFrameLayout.stopShimmer();
          shimmerFrameLayout.setVisibility(View.GONE);
          layoutContainerFinal.setVisibility(View.VISIBLE);
        }
      };
      adView.setAdListener(listener1);

      // Paid event tracking after AdView is created
      adView.setOnPaidEventListener(adValue ->
          logPaidEvent(ctx, finalAdUnitId, finalSource,
              AdRevenueTracker.getAdapterNameFromAdView(adView), adView.getResponseInfo(), adValue)
      );

      // The start event is logged under the resolved tag, before the request is issued.
      logAdEvent(appContext, adUnitId, tag, "ad_start_load");

      // Start load
      adView.loadAd(createAdRequest(isCollapsible, collapsible));

      // Place placeholder
      navContainer.removeAllViews();
      navContainer.addView(layoutContainer);
      navContainer.setVisibility(View.VISIBLE);
    } catch (Exception e) {
      Log.e(TAG, "applyBanner: ", e);
      navContainer.setVisibility(View.GONE);
      Optional.ofNullable(listener).ifPresent(BannerAdsManagerImpl::notifyError);
    }
  }

  /**
   * Removes all child {@link AdView} instances, disables listeners and performs {@code destroy()}
   * cleanup.
   * This method only cleans views and does not load new content.
   *
   * @param container container layout that holds ad views
   */
  public void removeAdViews(android.widget.LinearLayout container) {
    // Only AdView children are detached from callbacks and destroyed, but every child is removed
    // afterwards.
    for (int i = 0; i < container.getChildCount(); i++) {
      if (container.getChildAt(i) instanceof AdView) {
        BaseAdView adView = (BaseAdView) container.getChildAt(
            i);
        adView.setAdListener(new AdListener() {
        });
        adView.setOnPaidEventListener(null);
        adView.destroy();
      }
    }
    container.removeAllViews();
  }

  /**
   * Load banner and notify result via callback.
   */
  @Override
  public void loadBannerWithCallback(@NonNull Activity activity,
      @NonNull FrameLayout navContainer, String adPlacement, String defaultBannerId,
      AdStateListener listener) {
    // Plain banners pass an empty collapsible value, which createAdRequest ignores when
    // isCollapsible is false.
    applyBanner(activity, navContainer, adPlacement, defaultBannerId, false, "", listener);
  }

  /**
   * Two passes: the first finds the smallest gap between the slot ratio and any image's ratio, the
   * second loads the first image with exactly that gap. For a slot ratio of 6.4 with images of 6.0
   * and 3.2, the gaps are 0.4 and 3.2, so the first image is loaded. An empty list loads nothing.
   */
  private void loadAdForAspectRatio(float containerRatio, ImageView imageView,
      List<ImageModel> imageModels) {
    float minDiff = Float.MAX_VALUE;
    for (ImageModel imageModel : imageModels) {
      float diff = Math.abs(
          containerRatio - (float) imageModel.getWidth() / imageModel.getHeight());
      DebugLog.log(TAG, "applyNative: " + minDiff + " " + diff);
      if (diff < minDiff) {
        minDiff = diff;
      }
    }

    for (ImageModel imageModel : imageModels) {
      if (Math.abs(
          containerRatio - (float) imageModel.getWidth() / imageModel.getHeight()) == minDiff) {
        if (this.placeholderRes != 0) {
          Glide.with(imageView).load(imageModel.getLink())
              .placeholder(this.placeholderRes)
              .into(imageView);
        } else {
          Glide.with(imageView).load(imageModel.getLink())
              .into(imageView);
        }
        break;
      }
    }
  }

  /**
   * Only the first URL is loaded; an empty list leaves the ImageView blank.
   */
  private void loadFirstImage(ImageView imageView, List<String> images) {
    if (!images.isEmpty()) {
      if (this.placeholderRes != 0) {
        Glide.with(imageView).load(images.get(0))
            .placeholder(this.placeholderRes)
            .into(imageView);
      } else {
        Glide.with(imageView).load(images.get(0)).into(imageView);
      }
    }
  }
}
