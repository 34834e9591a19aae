package app.res;

import com.alretra.lockscreen.R;

/**
 * Animators of the language screen: spin turns the loading icon (a float "rotation" animator).
 */
public final class AnimatorRes {
    public static final int spin = R.animator.spin;

    private AnimatorRes() {
    }
}
