/*
 * Wraps a single ad record in a new parentless screen named after that record. Mask 2 in the
 * constructor call drops the parent argument.
 */
package ads.screen2;

import kotlin.jvm.internal.Intrinsics;

public final class AdScreenFactory {
    public static final AdScreen createScreen(AdEvents ads) {
        Intrinsics.checkNotNullParameter(ads, "ads");
        AdScreen adScreen = new AdScreen(ads.getName(), null, 2, null);
        adScreen.addAd(ads);
        return adScreen;
    }
}
