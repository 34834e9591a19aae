/*
 * Holds an AdTracker reference inside a Gson type token whose captured type is NoAdsModel.
 */
package ads.nativead;

import model.NoAdsModel;

import com.google.gson.reflect.TypeToken;

class BoundItem extends TypeToken<NoAdsModel> {
    final AdTracker adTracker;

    BoundItem(AdTracker context) {
        this.adTracker =context;
    }
}
