/*
 * Records an ad interaction through chainable setters for place, type, unit id, event, revenue and
 * currency. It overrides send so that ad_paid events take a separate path. The server form carries
 * place, type, event and unit id as fields alongside the full bundle JSON.
 */
package com.quaravex.eventlog.lib.data;

import app.eventlog.BundleJson;
import app.eventlog.EventConfig;

import android.content.Context;
import android.util.Log;

import com.quaravex.eventlog.lib.models.TrackingEvent;

/**
 * Description: Event for tracking ad-related actions
 */
public class AdsEvent extends BaseEvent {
    private static final String TAG = "AdsEvent";

    // Parameters
    private static final String AD_EVENT_PARAM = "ad_event";
    private static final String REVENUE_PARAM = "ad_revenue";
    private static final String CURRENCY_PARAM = "currency";
    private static final String AD_PLACE_PARAM = "ad_place";
    private static final String AD_TYPE_PARAM = "ad_type";
    private static final String AD_UNIT_ID_PARAM = "ad_unit_id";

    // Helper fields for internal logic
    private String adsEvent;

    public AdsEvent() {
        eventName = "user_ads_event";
    }

    @Override
    public TrackingEvent buildTrackingEvent(Context context) {
        long firstInstallTime = EventConfig.getFirstInstallTime(context);
        int activeDay = (int) ((System.currentTimeMillis() - firstInstallTime) / (24 * 60 * 60 * 1000));

        return new TrackingEvent.Builder(eventName)
                .setAdPlace(bundle.getString(AD_PLACE_PARAM))
                .setAdType(bundle.getString(AD_TYPE_PARAM))
                .setAdEvent(bundle.getString(AD_EVENT_PARAM))
                .setAdUnitId(bundle.getString(AD_UNIT_ID_PARAM))
                .setActiveDay(activeDay)
                .setEventParams(BundleJson.toJson(bundle))
                .build();
    }

    @Override
    public void send(Context context) {
        // Paid events are pushed on their own under a separate event name
        if (EventConfig.getInstance().isInitialized() && "ad_paid".equals(bundle.getString(AD_EVENT_PARAM))) {
            // Once the config is initialized, an ad_paid event ends here. It goes to Firebase as
            // ad_paid_event only when analytics is disabled, and it is never sent to the server or
            // dispatched through EventConfig.
            Log.d(TAG, "push: independly");
            if (EventConfig.getInstance().isAnalyticsEnabled()) {
                Log.d(TAG, "push: return");
            } else {
                Log.d(TAG, "push: not return");
                pushToFirebase("ad_paid_event", context);
            }
            return;
        }

        // With debug mode on, every other ads event is dropped before any push.
        if (EventConfig.getInstance().isDebugEnabled()) return;

        // adsEvent can be "ad_paid" here only when the config is not yet initialized, so that is
        // the one case where revenue and currency stay in the bundle. For example, an ad_click
        // with setRevenue called loses both keys.
        if (!"ad_paid".equals(adsEvent)) {
            bundle.remove(REVENUE_PARAM);
            bundle.remove(CURRENCY_PARAM);
        }
        super.send(context);
    }

    // Builder methods
    public AdsEvent setCurrency(String currency) {
        bundle.putString(CURRENCY_PARAM, currency);
        return this;
    }

    public AdsEvent setRevenue(double revenue) {
        // Stores the revenue divided by one million as a double: 2,500,000 becomes 2.5.
        bundle.putDouble(REVENUE_PARAM, revenue / 1000000);
        return this;
    }

    public AdsEvent setAdEvent(String adEvent) {
        bundle.putString(AD_EVENT_PARAM, adEvent);
        this.adsEvent = adEvent;
        return this;
    }

    public AdsEvent setAdPlace(String adPlace) {
        bundle.putString(AD_PLACE_PARAM, adPlace);
        return this;
    }

    public AdsEvent setAdType(String adType) {
        bundle.putString(AD_TYPE_PARAM, adType);
        return this;
    }

    public AdsEvent setAdUnitId(String id) {
        bundle.putString(AD_UNIT_ID_PARAM, id);
        return this;
    }
}
