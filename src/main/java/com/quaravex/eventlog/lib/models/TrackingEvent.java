/*
 * Represents one analytics event; the `tracking_events` table and its validation message name this
 * class as the row type. The `Builder` copies the shared `AppDeviceInfo` from `EventConfig`, sets
 * the event name, applies any optional setters, and in `build()` stamps the time in seconds and a
 * hash. Fields that are never set keep Java defaults: null strings and 0 numbers. The public
 * no-argument constructor leaves the device fields unset as well.
 */
package com.quaravex.eventlog.lib.models;

import com.google.gson.annotations.SerializedName;

import app.eventlog.EventConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TrackingEvent {
    /**
     * Primary key column of `tracking_events`. It has no `SerializedName`, so Gson uses the key
     * "eid".
     */
    public int eid;

    // ----------------------------------------------------------------------
    // user info
    @SerializedName("platform")
    public String platform = "android";
    @SerializedName("user_id")
    public String userId;
    @SerializedName("bundle_id")
    public String bundleId;
    @SerializedName("app_version")
    public String appVersion;
    @SerializedName("app_version_code")
    public int appVersionCode;
    @SerializedName("advertising_id")
    public String advertisingId;

    // ----------------------------------------------------------------------
    // device info
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("device_type")
    public String deviceType;
    @SerializedName("device_brand")
    public String deviceBrand;
    @SerializedName("device_model")
    public String deviceModel;
    @SerializedName("device_name")
    public String deviceName;
    @SerializedName("os_version")
    public String osVersion;
    @SerializedName("locale")
    public String locale;

    // ----------------------------------------------------------------------
    // required data
    @SerializedName("event_time")
    public long eventTime;
    @SerializedName("event_name")
    public String eventName;

    // ----------------------------------------------------------------------
    // optional fields
    @SerializedName("experiment_id")
    public int experimentId;
    @SerializedName("variant")
    public int variant;
    @SerializedName("screen")
    public String screen;
    @SerializedName("screen_name")
    public String screenName;
    @SerializedName("action_screen")
    public String actionScreen;
    @SerializedName("action_type")
    public String actionType;
    @SerializedName("action_name")
    public String actionName;
    /**
     * Serialized under the key "action_day", while the field and the table column are both named
     * `activeDay`.
     */
    @SerializedName("action_day")
    public int activeDay;

    @SerializedName("ad_place")
    public String adPlace;
    @SerializedName("ad_type")
    public String adType;
    @SerializedName("ad_event")
    public String adEvent;
    @SerializedName("ad_unit_id")
    public String adUnitId;

    @SerializedName("event_params")
    public String eventParams;
    @SerializedName("note")
    public String note;

    @SerializedName("hash")
    public String hash;

    /**
     * A null `baseInfo` leaves the user and device fields null, 0, or "android" for `platform`.
     */
    private TrackingEvent(AppDeviceInfo baseInfo) {
        if (baseInfo != null) {
            userId = baseInfo.userId;
            advertisingId = baseInfo.advertisingId;
            bundleId = baseInfo.bundleId;
            platform = baseInfo.platform;
            appVersion = baseInfo.appVersion;
            appVersionCode = baseInfo.appVersionCode;

            deviceId = baseInfo.deviceId;
            deviceType = baseInfo.deviceType;
            deviceBrand = baseInfo.deviceBrand;
            deviceModel = baseInfo.deviceModel;
            deviceName = baseInfo.deviceName;
            osVersion = baseInfo.osVersion;
            locale = baseInfo.locale;
        }
    }

    public TrackingEvent() {
    }

    public static class Builder {
        private final TrackingEvent trackingEvent;

        public Builder(String eventName) {
            // Requires `EventConfig` to be initialised before any event is built. A null device
            // info is tolerated by the constructor.
            AppDeviceInfo info = EventConfig.getInstance().getDeviceInfo();
            trackingEvent = new TrackingEvent(info);
            trackingEvent.eventName = eventName;
        }

        public Builder setActionName(String action) {
            trackingEvent.actionName = action;
            return this;
        }

        public Builder setActionType(String data) {
            trackingEvent.actionType = data;
            return this;
        }

        /**
         * The argument is stored in `activeDay` under a different parameter name; `setAdPlace` and
         * `setAdEvent` below rename their inputs the same way.
         */
        public Builder setActiveDay(int actionCnt) {
            trackingEvent.activeDay = actionCnt;
            return this;
        }

        public Builder setAdEvent(String adAction) {
            trackingEvent.adEvent = adAction;
            return this;
        }

        public Builder setAdPlace(String adScreen) {
            trackingEvent.adPlace = adScreen;
            return this;
        }

        public Builder setAdType(String adType) {
            trackingEvent.adType = adType;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            trackingEvent.adUnitId = adUnitId;
            return this;
        }

        public TrackingEvent build() {
            // Integer division truncates to whole seconds, e.g. 1700000000999 ms becomes
            // 1700000000.
            trackingEvent.eventTime = System.currentTimeMillis() / 1000; // to seconds from millis
            // The hash is computed after `eventTime` so that the time is included. The builder
            // keeps and returns the same instance, so setters called after `build()` change the
            // event without updating its hash, and calling `build()` again re-stamps that same
            // object.
            trackingEvent.hash = computeHash(trackingEvent);
            return trackingEvent;
        }

        public Builder setEventParams(String params) {
            trackingEvent.eventParams = params;
            return this;
        }

        public Builder setScreen(String screen) {
            trackingEvent.screen = screen;
            return this;
        }

        /**
         * Compute hash of the event
         *
         * @param trackingEvent
         *
         * @return hash string
         */
        private String computeHash(TrackingEvent trackingEvent) {
            // Only the name, `userId`, `bundleId`, `platform`, `eventTime` and a constant suffix
            // feed the hash; other fields do not affect it. Null values concatenate as the text
            // "null", e.g. name "open" with no user id gives "opennull…".
            return md5Hex(trackingEvent.eventName + trackingEvent.userId + trackingEvent.bundleId + trackingEvent.platform + trackingEvent.eventTime + "YOUR_APP_KEY");
        }

        private String md5Hex(String message) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                // `getBytes()` uses the default charset, which is UTF-8 on Android.
                byte[] digest = md.digest(message.getBytes());

                StringBuilder str = new StringBuilder();
                for (byte ch : digest) {
                    // `%02x` prints each byte as two unsigned hex digits, e.g. -1 becomes "ff", so
                    // the 16 digest bytes yield 32 characters.
                    str.append(String.format("%02x", ch));
                }
                return str.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // Returns "" only when the MD5 algorithm is unavailable.
            return "";
        }
    }
}
