/*
 * Adapts FullScreenContentCallback to four actions, one for each of dismissed, failed to show,
 * shown and clicked. Each override forwards its event to the matching field.
 */
package com.norravo.common.launcher.ads.common;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.function.Consumer;

/**
 * A full-screen ad's show callback made of four actions.
 */
public class FullScreenCallback extends FullScreenContentCallback {
    private final Runnable onDismissed;
    private final Consumer<AdError> onShowFailed;
    private final Runnable onShown;
    private final Runnable onClicked;

    /**
     * The constructor order is dismissed, failed, shown, clicked. None of the four is checked for
     * null, so a null action throws only when its event fires.
     */
    public FullScreenCallback(Runnable onDismissed, Consumer<AdError> onShowFailed, Runnable onShown, Runnable onClicked) {
        this.onDismissed = onDismissed;
        this.onShowFailed = onShowFailed;
        this.onShown = onShown;
        this.onClicked = onClicked;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        onDismissed.run();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // This is the only action that receives an argument: the AdError explaining why the ad
        // failed to show.
        onShowFailed.accept(adError);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        onShown.run();
    }

    @Override
    public void onAdClicked() {
        onClicked.run();
    }
}
