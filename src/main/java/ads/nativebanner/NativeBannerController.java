/*
 * Contract for driving a native banner view: pausing, muting, showing a ready ad or a loading
 * state backed by a blur job and a bitmap supplier, and destroying it. DefaultImpls lets callers
 * invoke destroy with its flag left at its default.
 */
package ads.nativebanner;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.Job;

/**
 * Controls a native banner view.
 */
public interface NativeBannerController {
    void pause();

    void setMuted(boolean isMuted);

    /** Moving to another ad keeps the layout size the controller has. */
    default void setMuted() {
    }

    void onBannerReady(NativeBannerData nativeBannerData);

    void showWithLoading(Job blurJob, Function0<NativeBannerData> loadBannerBlurBitmap);

    void destroy(boolean isDestroy);

    final class DefaultImpls {
        /**
         * Bit 1 of mask marks isDestroy as omitted, so it becomes false before delegating; any
         * non-null marker is rejected with an exception.
         */
        public static void destroy$default(NativeBannerController nativeBannerController, boolean isDestroy, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: destroy");
            } else if ((mask & 1) != 0) {
                isDestroy = false;
            }
            nativeBannerController.destroy(isDestroy);
        }
    }
}
