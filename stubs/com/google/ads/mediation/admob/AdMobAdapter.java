// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: the AdMob
// mediation adapter, named as the key of an AdRequest's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
