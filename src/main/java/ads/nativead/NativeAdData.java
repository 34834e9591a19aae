/*
 * Wraps one loaded NativeAd with its load time, its impression time and a destroyed flag, which
 * NativeRepository reads to decide which queued ads are still usable. The load time is fixed at
 * construction, while the impression time and the destroyed flag change later through
 * setImpressedTime and destroy. equals and hashCode both cover all four fields, so an instance's
 * hash changes once it is impressed or destroyed.
 */
package ads.nativead;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Objects;

public final class NativeAdData {

    private final NativeAd nativeAd;

    private final long loadedTime;

    /**
     * Zero means not yet impressed: the short constructor starts it at 0 and isImpressed tests for
     * a value above zero.
     */
    private long impressedTime;

    private boolean destroyed;

    public NativeAdData(NativeAd nativeAd, long loadedTime, long impressedTime, boolean destroyed) {
        this.nativeAd = nativeAd;
        this.loadedTime = loadedTime;
        this.impressedTime = impressedTime;
        this.destroyed = destroyed;
    }

    public NativeAdData(NativeAd nativeAd, long loadedTime) {
        this(nativeAd, loadedTime, 0L, false);
    }

    /**
     * Clears the paid-event listener before destroying the ad, then sets the flag that makes
     * NativeRepository.removeExpired drop this entry.
     */
    public void destroy() {
        nativeAd.setOnPaidEventListener(null);
        nativeAd.destroy();
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isImpressed() {
        return impressedTime > 0;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NativeAdData)) return false;

        NativeAdData that = (NativeAdData) o;

        if (!Objects.equals(this.nativeAd, that.nativeAd)) return false;
        if (this.loadedTime != that.loadedTime) return false;
        if (this.impressedTime != that.impressedTime) return false;
        return this.destroyed == that.destroyed;
    }


    public long getImpressedTime() {
        return impressedTime;
    }

    public void setImpressedTime(long impressedTime) {
        this.impressedTime = impressedTime;
    }

    @Override
    public int hashCode() {
        // Mixes the same four fields that equals compares, with the usual multiplier 31.
        int result = nativeAd.hashCode();
        result = 31 * result + Long.hashCode(loadedTime);
        result = 31 * result + Long.hashCode(impressedTime);
        result = 31 * result + Boolean.hashCode(destroyed);
        return result;
    }

    @Override
    public String toString() {
        return "NativeAdsData(nativeAd=" + nativeAd + ", loadedTime=" + loadedTime + ", impressedTime=" + impressedTime + ", destroyed=" + destroyed + ")";
    }
}
