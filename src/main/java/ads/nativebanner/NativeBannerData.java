/*
 * Bundles a loaded NativeAd and its load timestamp with mutable blur state: an optional blur Job,
 * the resulting Bitmap, and whether an impression was recorded. The owner fills these in later
 * through the setters, and destroy releases the ad and stops any pending blur work. Equality and
 * hashing cover all five fields.
 */
package ads.nativebanner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

import kotlinx.coroutines.Job;

/**
 * Holds a loaded native ad together with its blur state.
 */
public final class NativeBannerData {
    private final NativeAd nativeAd;
    private final long loadedTime;
    private Job blurJob;
    private Bitmap blurBitmap;
    private boolean adsImpressed;




    /**
     * Starts a fresh entry with no blur job, no bitmap and no impression recorded.
     */
    public NativeBannerData(NativeAd nativeAd, long loadedTime) {
        this(nativeAd, loadedTime, null, null, false);
    }

    public NativeBannerData(NativeAd nativeAd, long loadedTime, Job blurJob, Bitmap blurBitmap, boolean adsImpressed) {
        // Rejects a null ad up front, since destroy and hashCode dereference it without a check.
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        this.nativeAd = nativeAd;
        this.loadedTime = loadedTime;
        this.blurJob = blurJob;
        this.blurBitmap = blurBitmap;
        this.adsImpressed = adsImpressed;
    }

    public NativeBannerData(NativeAd nativeAd, long loadedTime, Job blurJob, Bitmap bitmap, boolean adsImpressed, int mask, DefaultConstructorMarker marker) {
        // Each set mask bit restores one default: 4 clears blurJob, 8 clears the bitmap, 16 resets
        // adsImpressed to false; for example, mask 28 behaves like the two-argument constructor.
        this(nativeAd, loadedTime, (mask & 4) != 0 ? null : blurJob, (mask & 8) != 0 ? null : bitmap, (mask & 16) != 0 ? false : adsImpressed);
    }

    public final void destroy() {
        Log.d("NativeBannerData", "destroy: " + this.nativeAd.hashCode());
        // Clears the paid-event listener before destroying the ad, so the ad no longer holds a
        // reference to it.
        this.nativeAd.setOnPaidEventListener(null);
        this.nativeAd.destroy();
        // The blur job is optional and is cancelled only when one was set; the blur bitmap field
        // is left as it is.
        Job blurJob = this.blurJob;
        if (blurJob != null) {
            blurJob.cancel(null);
        }
    }

    public final boolean getAdsImpressed() {
        return this.adsImpressed;
    }

    public final Bitmap getBlurBitmap() {
        return this.blurBitmap;
    }

    public final Job getBlurJob() {
        return this.blurJob;
    }

    public final long getLoadedTime() {
        return this.loadedTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NativeBannerData)) {
            return false;
        }
        NativeBannerData nativeBannerData = (NativeBannerData) obj;
        return Intrinsics.areEqual(this.nativeAd, nativeBannerData.nativeAd) && this.loadedTime == nativeBannerData.loadedTime && Intrinsics.areEqual(this.blurJob, nativeBannerData.blurJob) && Intrinsics.areEqual(this.blurBitmap, nativeBannerData.blurBitmap) && this.adsImpressed == nativeBannerData.adsImpressed;
    }

    public final NativeAd getNativeAd() {
        return this.nativeAd;
    }

    public final void setAdsImpressed(boolean adsImpressed) {
        this.adsImpressed = adsImpressed;
    }

    public final void setBlurBitmap(Bitmap bitmap) {
        this.blurBitmap = bitmap;
    }

    @Override
    public int hashCode() {
        // Combines all five fields with the usual multiplier of 31, and a null blur job or bitmap
        // contributes 0; because three fields are mutable, the hash changes after any setter runs.
        int result = ((this.nativeAd.hashCode() * 31) + Long.hashCode(this.loadedTime)) * 31;
        Job blurJob = this.blurJob;
        int hashCode = (result + (blurJob == null ? 0 : blurJob.hashCode())) * 31;
        Bitmap bitmap = this.blurBitmap;
        return ((hashCode + (bitmap != null ? bitmap.hashCode() : 0)) * 31) + Boolean.hashCode(this.adsImpressed);
    }

    public final void setBlurJob(Job blurJob) {
        this.blurJob = blurJob;
    }

    @Override
    public String toString() {
        NativeAd nativeAd = this.nativeAd;
        long loadedTime = this.loadedTime;
        Job blurJob = this.blurJob;
        Bitmap bitmap = this.blurBitmap;
        boolean adsImpressed = this.adsImpressed;
        return "NativeBannerData(nativeAd=" + nativeAd + ", loadedTime=" + loadedTime + ", blurJob=" + blurJob + ", blurBitmap=" + bitmap + ", adsImpressed=" + adsImpressed + ")";
    }
}
