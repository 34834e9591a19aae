// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: the response to
// an ad request. The stand-in's test ads are filled by the AdMob adapter.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final AdapterResponseInfo loadedAdapterResponseInfo;

    public ResponseInfo(AdapterResponseInfo loadedAdapterResponseInfo) {
        this.loadedAdapterResponseInfo = loadedAdapterResponseInfo;
    }

    public static ResponseInfo forTestAd(String adUnitId) {
        return new ResponseInfo(
                new AdapterResponseInfo("com.google.ads.mediation.admob.AdMobAdapter", "AdMob Network"));
    }

    public String getMediationAdapterClassName() {
        return loadedAdapterResponseInfo == null ? null : loadedAdapterResponseInfo.getAdapterClassName();
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return loadedAdapterResponseInfo;
    }
}
