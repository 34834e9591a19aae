/*
 * Runs the first-launch language picker on top of BaseLanguageActivity. On create it pushes the
 * content below the status bar, records that a language has been chosen and logs the screen. The
 * base class drives the ads through two hooks. onLoadAds fills the bottom container with a native
 * ad or a collapsible banner, or hides it. onAdsFinished waits on the start-page native ads and
 * then opens StartPageActivity. onDestroy tears the collapsible banner down, using the same config
 * test that decided whether to load it.
 */
package com.alretra.lockscreen.language;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alretra.lockscreen.R;
import com.alretra.lockscreen.screens.StartPageActivity;

import java.util.ArrayList;
import java.util.List;

import adflow.NativeWaiter;
import ads.AdsManager;
import analytics.EventLogger;
import config.RemoteConfig;
import helper.NativeAdHelper;
import languagebase.BaseLanguageActivity;
import util.AppUtils;

public class StartLanguageActivity extends BaseLanguageActivity {

    /**
     * Finishing here takes the picker off the back stack, so back from the start page does not
     * return to it.
     */
    private void openStartPage() {
        Intent intent = new Intent(this, StartPageActivity.class);
        startActivity(intent);
        finish();
    }

    private void loadBannerAd() {
        boolean shouldCheckNative = AppUtils.isNativeEnabled("show_native_on_start_language");
        boolean shouldCheckBanner = AppUtils.isCollapseBannerEnabled("show_collapse_banner_on_start_language");
        boolean isInHouseAd = AppUtils.isAdsRemoved(this);

        // The native branch wins when both flags are on, so the collapsible banner loads only when
        // native is off and ads are not removed.
        if (shouldCheckNative && !isInHouseAd) {
            bannerContainer.setTag("start_language_screen");
            AdsManager.getInstance().getNativeManager().loadNative(this, this, bannerContainer,
                    NativeAdHelper.createConfig(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"));
        } else if (shouldCheckBanner && !isInHouseAd) {
            bannerContainer.setTag("start_language_screen");
            bannerContainer.setPadding(0, 0, 0, 0);
            AdsManager.getInstance().getCollapsibleBannerManager().loadBanner(this, bannerContainer, "", "bottom");
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    private void showStartPageAds() {
        loadingView.setVisibility(View.VISIBLE);
        // Each start-page native ad is added unless its remote-config hide flag is set, so the
        // waiter gets zero, one or two ads.
        List nativeList = new ArrayList<>();
        if (!RemoteConfig.getInstance().getBoolean("hide_native_start_first"))
            nativeList.add(AdsManager.getInstance().getNativeAd("start_page_1"));
        if (!RemoteConfig.getInstance().getBoolean("hide_native_start_seconds"))
            nativeList.add(AdsManager.getInstance().getNativeAd("start_page_2"));
        // The loading view shown above stays up until the waiter, built with a 6000 ms limit,
        // calls openStartPage through whenReady.
        NativeWaiter adHelper = new NativeWaiter(nativeList, 6000L);
        adHelper.whenReady(this::openStartPage);
    }

    @Override
    protected void onLoadAds() {
        loadBannerAd();
    }

    @Override
    protected void onAdsFinished(boolean isDismiss) {
        showStartPageAds();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Only margin-based layout params can take a top margin; with any other params type the
        // content keeps its position.
        if (contentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.status_bar_height);
            params.topMargin = statusBarHeight;
        }
        // Stores the chosen flag as soon as the screen is created, before the user picks anything.
        AppUtils.setLanguageChosen(this, true);
        EventLogger.logScreen(this, "start_language_screen");
        EventLogger.logFirstScreen(this, "start_language_screen");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner flag is read again here rather than remembered from loadBannerAd, so a config
        // change between the two calls changes the outcome.
        boolean shouldCheckBanner = AppUtils.isCollapseBannerEnabled("show_collapse_banner_on_start_language");
        boolean isInHouseAd = AppUtils.isAdsRemoved(this);
        if (shouldCheckBanner && !isInHouseAd)
            AdsManager.getInstance().getCollapsibleBannerManager().destroyBanner(bannerContainer);
    }

}
