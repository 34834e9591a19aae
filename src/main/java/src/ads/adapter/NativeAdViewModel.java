/*
 * Keeps one NativeAdItem per ad slot in a ViewModel, so the slots outlive configuration changes.
 * Every slot starts as Loading, and when the ViewModel is cleared the ads held by its items are
 * destroyed.
 */
package ads.adapter;

import kotlin.jvm.internal.Intrinsics;

import ads.nativead.NativeAdData;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdViewModel extends ViewModel {

    private final List<NativeAdItem> items;

    public NativeAdViewModel(int size) {
        List<NativeAdItem> temp = new ArrayList<>();
        // A size of zero or less gives an empty list.
        for (int i = 0; i < size; i++) {
            temp.add(NativeAdItem.Loading.INSTANCE);
        }
        items = temp;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Only Success items return an ad, so only their ads are destroyed.
        for (NativeAdItem nativeAdItem : items) {
            NativeAdData nativeAd = nativeAdItem.getNativeAd();
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        }
    }

    public final List<NativeAdItem> getItems() {
        return items;
    }

    public static final class Factory implements ViewModelProvider.Factory {

        private final int size;

        public Factory(int size) {
            this.size = size;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(Class<T> modelClass) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            // modelClass is not checked; this factory always builds a NativeAdViewModel.
            return (T) new NativeAdViewModel(size);
        }
    }
}
