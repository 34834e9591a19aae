package ads.nativead;

import model.NoAdsModel;

import p6.a_2;

/**
 * Keeps the AdTracker passed at construction in a final field that is set only there.
 */
class BoundItem extends a_2<NoAdsModel> {
    final AdTracker adTracker;

    BoundItem(AdTracker context) {
        this.adTracker =context;
    }
}
