/*
 * Reacts to package events from the home banner: an installed package is ignored, while a missing
 * package makes the AdManager singleton's reward ad update itself.
 */
package app.home;

import androidx.annotation.NonNull;

import app.config.AdManager;
import app.util.packages.PackageCallback;

import kotlin.jvm.internal.Intrinsics;

public final class BannerCallback implements PackageCallback {

  BannerCallback() {
  }

  @Override
  public void onPackageInstalled(@NonNull String packageName) {
    Intrinsics.checkNotNullParameter(packageName, "packageName");

  }

  @Override
  public void onPackageMissing(@NonNull String packageName) {
    Intrinsics.checkNotNullParameter(packageName, "packageName");
    AdManager.getInstance().getRewardAd().update();
  }
}
