/*
 * Names fifteen lock-screen preview drawables: one default image and fourteen numbered ones. Each
 * field copies an id from the generated R class, and the class holds no logic.
 */
package app.widgets;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class PreviewIds {
    /**
     * DEFAULT points at preview_default, which is separate from the numbered preview_lock set.
     */
    public static final int DEFAULT = R.drawable.preview_default;
    /**
     * PREVIEW_N points at preview_lock_N for N from 0 to 13, with no gaps.
     */
    public static final int PREVIEW_0 = R.drawable.preview_lock_0;
    public static final int PREVIEW_1 = R.drawable.preview_lock_1;
    public static final int PREVIEW_2 = R.drawable.preview_lock_2;
    public static final int PREVIEW_3 = R.drawable.preview_lock_3;
    public static final int PREVIEW_4 = R.drawable.preview_lock_4;
    public static final int PREVIEW_5 = R.drawable.preview_lock_5;
    public static final int PREVIEW_6 = R.drawable.preview_lock_6;
    public static final int PREVIEW_7 = R.drawable.preview_lock_7;
    public static final int PREVIEW_8 = R.drawable.preview_lock_8;
    public static final int PREVIEW_9 = R.drawable.preview_lock_9;
    public static final int PREVIEW_10 = R.drawable.preview_lock_10;
    public static final int PREVIEW_11 = R.drawable.preview_lock_11;
    public static final int PREVIEW_12 = R.drawable.preview_lock_12;
    public static final int PREVIEW_13 = R.drawable.preview_lock_13;

    /**
     * The private constructor means the class is never instantiated.
     */
    private PreviewIds() {
    }
}
