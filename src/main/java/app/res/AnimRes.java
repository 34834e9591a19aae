package app.res;

import com.alretra.lockscreen.R;

/**
 * Lottie animations (raw JSON) of the language screen, each in a dark-background and a
 * light-background variant.
 */
public final class AnimRes {
    public static final int clickOnDark = R.raw.lottie_click_on_dark;
    public static final int clickOnLight = R.raw.lottie_click_on_light;
    public static final int loadingOnDark = R.raw.lottie_loading_on_dark;
    public static final int loadingOnLight = R.raw.lottie_loading_on_light;

    private AnimRes() {
    }
}
