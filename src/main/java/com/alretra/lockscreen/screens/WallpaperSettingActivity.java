/*
 * Shows the currently selected lock wallpaper in both a lock preview and a home preview, reloading
 * it on each resume so a save made in WallpaperActivity shows on return. Its add button opens
 * WallpaperActivity in new-lock mode. The interstitial is shown first only when one has finished
 * loading; otherwise the screen opens straight away. Native and interstitial ads are skipped for
 * premium users or when their remote flags are off.
 */
package com.alretra.lockscreen.screens;

import adscallback.AdCallback;

import adsmanager.AdManager;

import adsmodel.InterstitialAdHolder;

import analytics.AnalyticsLogger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import base.BaseActivity;

import com.ads.control.ads.nativeAds.NativeAdsView;
import com.alretra.lockscreen.R;
import com.alretra.lockscreen.RemoteConfig;
import com.alretra.lockscreen.database.LockscreenDatabase;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

import model.LockConfig;

import utils.Utils;

public class WallpaperSettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView lockPreview, homePreview;
    /**
     * Read again from Utils on every resume rather than kept from creation.
     */
    private long lockId;
    private NativeAdsView nativeAdView;
    private InterstitialAdHolder interstitialAd;
    private ArrayList<String> selectedTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_settings);

        AnalyticsLogger.logScreenView(this, "wallpapers_setting_screen");

        loadInterstitialAd();

        findViewById(R.id.action_back).setOnClickListener(this);

        findViewById(R.id.btn_add_new).setOnClickListener(this);

        lockPreview = findViewById(R.id.bgLock);

        homePreview = findViewById(R.id.bgHome);

        nativeAdView = findViewById(R.id.nativeAdsView);

        loadNativeAd();
    }

    private void loadInterstitialAd() {
        if (Utils.isPremium(this)) return;
        if (!RemoteConfig.getInstance().getBoolean("ad_inter_config", false)) {
            return;
        }

        interstitialAd = AdManager.getInstance().loadInterstitial(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
                "wallpapers_setting_screen");
    }

    private void loadNativeAd() {
        // Hidden when its remote flag is off, for premium users, or when loading fails.
        if (!Utils.shouldShowNative("show_native_on_wallpaper_settings") || Utils.isPremium(this)
        ) {
            nativeAdView.setVisibility(View.GONE);
            return;
        }
        nativeAdView.c(this, "YOUR_NATIVE_AD_UNIT_ID", "wallpapers_setting_screen",
                new AdCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError i) {
                        super.onAdFailedToLoad(i);
                        nativeAdView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSelectedWallpaper();
    }

    private void loadSelectedWallpaper() {
        lockId = Utils.getSelectedLockId(this);
        // The stored id is narrowed to int for getById. With no matching config, both previews
        // fall back to the bundled default drawable.
        LockConfig item = LockscreenDatabase.getInstance(this).lockDao().getById((int) lockId);
        if (item != null) {
            Glide.with(this)
                    .load(item.getWallpaperPath())
                    .into(lockPreview);
            Glide.with(this)
                    .load(item.getWallpaperPath())
                    .into(homePreview);
        } else {
            homePreview.setImageResource(R.drawable.ios16_wallpaper);
            lockPreview.setImageResource(R.drawable.ios16_wallpaper);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;

            case R.id.btn_add_new:
                openAddWallpaper();
                break;
        }
    }

    public void openAddWallpaper() {
        Intent intent = new Intent(this, WallpaperActivity.class);
        Bundle bundle = new Bundle();
        // A lock id of -1 makes WallpaperActivity start a new config instead of loading one.
        bundle.putInt("lock_id", -1);
        intent.putExtra("lock_screen_data", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithAd(this,
                "wallpapers_screen", intent);
    }

    /**
     * The target activity starts either after the ad flow ends or when the ad fails to show, so
     * the tap always leads on.
     */
    private void startActivityWithAd(Context context, String placement, Intent intent) {
        showInterstitialThen(new AdCallback() {

            @Override
            public void onAdFailedToShow(AdError adError) {
                super.onAdFailedToShow(adError);
                context.startActivity(intent);
            }

            @Override
            public void onNextAction() {
                context.startActivity(intent);
            }
        }, placement);
    }

    private void showInterstitialThen(AdCallback adCallback, String placement) {
        // With no ready ad, it starts loading one for a later tap and continues at once.
        if (interstitialAd == null || !interstitialAd.isReady()) {
            loadInterstitialAd();
            adCallback.onNextAction();
            return;
        }
        AdManager.getInstance().showInterstitial(this, interstitialAd, "wallpapers_screen",
                adCallback, true);
    }
}
