/*
 * Launch screen that applies the saved theme, advances the start-page counter, and routes either
 * to the language picker in start mode or to the home screen, finishing itself in both cases.
 */
package com.alretra.lockscreen.screens;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import app.ads.common.LanguageUtilsKt;
import app.lockscreen.util.LockScreenPrefs;

import com.alretra.lockscreen.R;

import splash.ads.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity {
  @Override
  public boolean isNativeSplashEnabled() {
    return true;
  }

  @Override
  protected void initLayout() {
    AppCompatDelegate.setDefaultNightMode(LockScreenPrefs.getThemeAppearance(this));
    setContentView(R.layout.activity_splash);
    int startCount = LanguageUtilsKt.getStartPageCount(this);
    // The counter only advances once it is set; e.g. a stored 2 becomes 3, while 0 stays 0.
    if (startCount > 0 ) {
      LanguageUtilsKt.setSplashPageCount(this, ++startCount);
    }
  }
  @Override
  protected boolean isFirstRun() {
    return LanguageUtilsKt.shouldShowStartPage(this);
  }

  @Override
  protected void openMainActivity() {
    Intent mainIntent = new Intent(this, HomeNewActivity.class);
    startActivity(mainIntent);
    finish();
  }

  @Override
  protected void openStartActivity() {
    Intent startIntent = new Intent(this, StartLanguageActivity.class);
    // Marks the language screen as opened from the start flow.
    startIntent.putExtra("LANGUAGE_START_PAGE", true);
    startActivity(startIntent);
    finish();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Hides the navigation bar once the window has focus and its decor view is attached.
    if (hasFocus) {
      if (getWindow().getDecorView().getParent() != null) {
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
      }
    }
  }
}
