/*
 * Reports paid ad impressions and ad load times to Firebase Analytics and to the app's EventConfig
 * pipeline, and pulls adapter names out of ad response data. logPaidAdImpression is the entry
 * point for revenue: it logs a debug message, converts the micro-unit value to USD and hands off
 * to buildAndSendPaidAdEvent. That method builds one Bundle, adds an active-day count measured
 * from a timestamp kept in SharedPreferences, and conditionally sends it to Firebase. It then
 * pushes a RevenueEvent to EventConfig and passes the same event to each entry registered in
 * AdManager.
 */
package com.norravo.common.launcher.ads.common;

import app.ads.FullScreenAd;
import app.config.AdManager;
import app.config.DebugLog;
import app.eventlog.EventConfig;
import app.eventlog.RevenueEvent;
import ads.entry.AdEntry;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public class AdRevenueTracker {
    /**
     * Returns null when either the response info or its loaded adapter info is missing, so callers
     * must handle a null source name.
     */
    public static String getAdSourceName(ResponseInfo info) {
        if (info == null) {
            return null;
        }
        AdapterResponseInfo loadedAdapterResponseInfo = info.getLoadedAdapterResponseInfo();
        if (loadedAdapterResponseInfo == null) {
            return null;
        }
        return loadedAdapterResponseInfo.getAdSourceName();
    }
    /**
     * Uses -1 as the "not yet stored" marker. The first call on a fresh data store saves the
     * current time, so the value is the time of that first call rather than the package install
     * time. Every later call returns the stored value, and active_day is counted from it.
     */
    public static long getFirstInstallTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ads-log", Context.MODE_PRIVATE);
        long firstInstallTime = prefs.getLong("first_install_time", -1);
        if (firstInstallTime == -1) {
            firstInstallTime = System.currentTimeMillis();
            prefs.edit().putLong("first_install_time", firstInstallTime).apply();
        }
        return firstInstallTime;
    }
    /**
     * Any exception, including a null ad or a null response info, falls through to the literal
     * "Unknow" string. The three helpers below follow the same pattern for their own ad types.
     */
    public static String getAdapterNameFromAd(FullScreenAd ad) {
        try {
            return ad.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception ignored) {
        }
        return "Unknow";
    }

    public static String getAdapterNameFromAdView(AdView ad) {
        try {
            return ad.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception ignored) {
        }
        return "Unknow";
    }

    public static String getAdapterNameFromNativeAd(NativeAd ad) {
        try {
            return ad.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception ignored) {
        }
        return "Unknow";
    }

    public static String getAdapterNameFromRewardedAd(RewardedAd ad) {
        try {
            return ad.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception ignored) {
        }
        return "Unknow";
    }

    /**
     * Called only through the lambda given to DebugLog.logMessage. Locale.US keeps the number
     * formatting independent of the device locale, %.0f drops the fraction, and a null mediation
     * provider is printed as the text "null".
     */
    private static String formatPaidEventMessage(double value,
                                                 int precisionType,
                                                 String adUnitId,
                                                 String network,
                                                 String mediationProvider,
                                                 String adFormat) {
        return String.format(
                Locale.US,
                "Paid event of value %.0f microcents in currency USD of precision %s%n" +
                        " occurred for ad unit %s from ad network %s." +
                        "mediation provider: %s, format: %s",
                value,
                precisionType,
                adUnitId,
                network,
                mediationProvider == null ? "null" : mediationProvider,
                adFormat
        );
    }

    /**
     * Forwards the shared event to a single entry. It is used as the per-entry step of the forEach
     * in buildAndSendPaidAdEvent.
     */
    private static void notifyPaidEvent(RevenueEvent revenueEvent,
                                      String mediationProvider,
                                      AdEntry entry) {
        entry.track(revenueEvent, mediationProvider);
    }

    /**
     * The time is divided by 1000 with integer division, so 2500 becomes "2". The same bundle goes
     * to Firebase and to EventConfig under the event name ad_load_time. All failures are swallowed
     * silently.
     */
    public static void logAdLoadTime(Context context,String type,long time){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("ad_type",type);
            bundle.putString("ad_time",String.valueOf(time / 1000));
            FirebaseAnalytics.getInstance(context).logEvent("ad_load_time",bundle);
            EventConfig.getInstance().dispatchEvent(context,"ad_load_time",bundle);
        }catch (Exception ignore){

        }
    }

    /**
     * originalImpressionValue is in millionths of a USD. A failure inside is rethrown when
     * AdManager is in debug mode and only logged otherwise.
     */
    public static void logPaidAdImpression(Context context,
                                           double originalImpressionValue,
                                           int precisionType,
                                           String adUnitId,
                                           String network,
                                           String adFormat,
                                           String sessionId,
                                           String mediationProvider) {
        try {
            DebugLog.logMessage("AdsLogEvent", () ->
                    formatPaidEventMessage(originalImpressionValue, precisionType, adUnitId, network, mediationProvider, adFormat));

            // Example: 1,500,000 becomes 1.5 USD, and 250 becomes 0.00025.
            double impressionValueUSD = originalImpressionValue / 1_000_000.0;

            buildAndSendPaidAdEvent(
                    context,
                    impressionValueUSD,
                    precisionType,
                    adUnitId,
                    network,
                    adFormat,
                    sessionId,
                    mediationProvider
            );
        } catch (Exception e) {
            // Handle any exceptions that might occur during the logging process
            if (AdManager.getInstance().isDebug()) {
                // Rethrowing in debug builds makes reporting failures visible during development.
                // Release builds keep the ad flow running.
                throw e;
            } else {
                Log.e("AdsLogEvent", "logEventWithAds: ", e);
            }
        }
    }

    /**
     * The bundle keeps null strings as given, while the RevenueEvent replaces null ad unit,
     * network and session values with "". The session id is sent under the "placement" key.
     */
    private static void buildAndSendPaidAdEvent(Context context,
                                                double valueUSD,
                                                int precisionType,
                                                String adUnitId,
                                                String network,
                                                String adFormat,
                                                String sessionId,
                                                String mediationAdapter) {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", valueUSD);
        bundle.putString("currency", "USD");
        bundle.putInt("precision", precisionType);
        bundle.putString("adunitid", adUnitId);
        bundle.putString("network", network);
        bundle.putString("ad_format", adFormat);
        bundle.putString("placement", sessionId);
        long firstInstallTime = getFirstInstallTime(context);
        // Whole days since getFirstInstallTime, truncated. For example, 36 hours is 129,600,000
        // ms, divided by 86,400,000 gives 1.
        bundle.putString("active_day", String.valueOf((int) ((System.currentTimeMillis() - firstInstallTime) / (1000 * 60 * 60 * 24))));

        Log.d("AdsLogEvent", "logPaidAdImpressionValue: log");
        // Whether this reaches Firebase depends on the EventConfig check inside
        // sendRevenueToFirebase. The EventConfig push and the entry notifications below run either
        // way.
        sendRevenueToFirebase(context, bundle);

        RevenueEvent revenueEvent = new RevenueEvent(valueUSD,
                "USD",
                precisionType,
                adUnitId != null ? adUnitId : "",
                network != null ? network : "",
                toAdFormatName(adFormat),
                sessionId != null ? sessionId : "");

        EventConfig.getInstance().pushRevenue(context, revenueEvent);
        // Every registered entry receives the same RevenueEvent instance, together with the
        // mediation adapter name.
        AdManager.getInstance().getEntries().forEach(entry -> notifyPaidEvent(revenueEvent, mediationAdapter, entry));
    }

    private static void sendRevenueToFirebase(Context context, Bundle bundle) {
        // Returns early when EventConfig reports analytics as enabled. The ad_revenue_sdk event is
        // logged only when that check is false.
        if (EventConfig.getInstance().isAnalyticsEnabled()) {
            return;
        }
        FirebaseAnalytics.getInstance(context)
                .logEvent("ad_revenue_sdk", bundle);

    }

    /**
     * Maps the incoming format strings to the names RevenueEvent uses: "rewarded_video" becomes
     * "rewarded" and "app_open" becomes "openAd". A null or unrecognised format gives "".
     */
    public static String toAdFormatName(String adFormat) {
        if (adFormat == null) {
            return "";
        }
        switch (adFormat) {
            case "interstitial":
                return "interstitial";
            case "rewarded_video":
                return "rewarded";
            case "app_open":
                return "openAd";
            case "native":
                return "native";
            case "banner":
                return "banner";
            default:
                return "";
        }
    }
}
