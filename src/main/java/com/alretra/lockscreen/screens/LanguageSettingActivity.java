/*
 * Runs the in-app language setting on top of BaseLanguageActivity. On create it logs the screen
 * and relabels the done button as save. onLoadAds shows a natively styled ad in the bottom
 * container, or hides the container. Once the base class reports that its ads have finished,
 * onAdsFinished restarts HomeActivity as the root of a fresh task.
 */
package com.alretra.lockscreen.screens;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.alretra.lockscreen.R;

import ads.AdsManager;
import analytics.EventLogger;
import helper.NativeAdHelper;
import languagebase.BaseLanguageActivity;
import nativead.CloseStyle;
import nativead.NativeConfig;
import util.AppUtils;

public class LanguageSettingActivity extends BaseLanguageActivity {

    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TASK with NEW_TASK empties the existing task, so the new HomeActivity is its only
        // activity and back cannot return to the old screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void loadBannerAd() {
        boolean shouldCheckNative = AppUtils.isNativeEnabled("show_native_on_language_settings");
        if (shouldCheckNative && !AppUtils.isAdsRemoved(this)) {
            bannerContainer.setTag("language_screen");
            // The config is built by hand rather than through NativeAdHelper.createConfig, so it
            // can set the corner radius, cross close style, media, icon and colours.
            final NativeConfig nativeAd = new NativeConfig.Builder()
                    .setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
                    .setLayout(NativeAdHelper.getDefaultLayout())
                    .setCornerRadius(getResources().getDimensionPixelSize(R.dimen.dp18))
                    .setCloseStyle(CloseStyle.SHOW_CROSS)
                    .setShowMedia(true)
                    .setShowIcon(true)
                    .setBackgroundColor(Color.parseColor("#29787880"))
                    .setBorderColor(Color.parseColor("#E3E3E8"))
                    .setStyle(NativeAdHelper.getDefaultStyle())
                    .build();
            AdsManager.getInstance().getNativeManager().loadNative(this, this, bannerContainer, nativeAd);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onLoadAds() {
        loadBannerAd();
    }

    @Override
    protected void onAdsFinished(boolean isDismiss) {
        openHome();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventLogger.logScreen(this, "language_screen");
        Button btnDone = findViewById(R.id.btn_done);
        // The shared done button is relabelled save here, after the base class has set up the
        // layout.
        btnDone.setText(R.string.save);
    }

}
