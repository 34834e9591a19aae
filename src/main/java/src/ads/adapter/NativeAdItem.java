/*
 * Describes the state of one native ad slot. Placeholder, Loading and Empty are single shared
 * instances that carry no ad and return null from getNativeAd. Only Success holds an ad, and it is
 * the only state a caller can get a non-null ad from.
 */
package ads.adapter;

import kotlin.jvm.internal.Intrinsics;

import ads.nativead.NativeAdData;

public interface NativeAdItem {

    /**
     * Null for every state except Success.
     */
    NativeAdData getNativeAd();

    final class Placeholder implements NativeAdItem {

        /**
         * Private constructors make this instance the only Placeholder, so identity comparison is
         * enough.
         */
        public static final NativeAdItem.Placeholder INSTANCE = new NativeAdItem.Placeholder();

        private Placeholder() { }

        @Override
        public NativeAdData getNativeAd() {
            return null;
        }
    }

    final class Loading implements NativeAdItem {

        public static final NativeAdItem.Loading INSTANCE = new NativeAdItem.Loading();

        private Loading() { }

        @Override
        public NativeAdData getNativeAd() {
            return null;
        }
    }

    final class Empty implements NativeAdItem {

        public static final NativeAdItem.Empty INSTANCE = new NativeAdItem.Empty();

        private Empty() { }

        @Override
        public NativeAdData getNativeAd() {
            return null;
        }
    }

    final class Success implements NativeAdItem {

        private final NativeAdData nativeAd;

        /**
         * The ad must not be null, so a Success always carries one.
         */
        public Success(NativeAdData nativeAd) {
            Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
            this.nativeAd = nativeAd;
        }

        @Override
        public NativeAdData getNativeAd() {
            return nativeAd;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                if (!(obj instanceof Success)) {
                    return false;
                } else {
                    NativeAdItem.Success other = (NativeAdItem.Success) obj;
                    // Two Success values are equal when their ads are equal, whatever instances
                    // wrap them.
                    if (!Intrinsics.areEqual(this.nativeAd, other.nativeAd)) {
                        return false;
                    }

                    return true;
                }
            }
        }

        @Override
        public int hashCode() {
            // Matches equals by hashing only the wrapped ad.
            return nativeAd.hashCode();
        }

        @Override
        public String toString() {
            return "Success(nativeAd=" + nativeAd + ")";
        }
    }
}
