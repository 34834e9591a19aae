package ads.screen2;

import A7.s_2;

public final class AdScreenFactory {
    public static final AdScreen createScreen(AdEvents ads) {
        s_2.h(ads, "ads");
        // Mask bit 2 drops the parent argument, so the screen starts with no parent.
        AdScreen adScreen = new AdScreen(ads.getName(), null, 2, null);
        adScreen.addAd(ads);
        return adScreen;
    }
}
