// Stand-in for the Google Mobile Ads SDK (play-services-ads), which cannot be had here: the value of a
// paid event. The stand-in's test ads earn nothing: their paid events carry 0 micros.
package com.google.android.gms.ads;

public final class AdValue {
    public static final int PRECISION_UNKNOWN = 0;

    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    private AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    /** The paid event of an impression of a test ad. */
    public static AdValue ofTestImpression() {
        return new AdValue(PRECISION_UNKNOWN, "USD", 0L);
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
