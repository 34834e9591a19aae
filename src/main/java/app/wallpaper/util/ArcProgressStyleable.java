/*
 * Exposes the ArcProgress styleable so a view can read its XML attributes. ATTRS is passed to
 * obtainStyledAttributes, and each other field is the index of one attribute within the returned
 * TypedArray.
 */
package app.wallpaper.util;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class ArcProgressStyleable {
    /**
     * The index fields below are valid only with this exact array. With another array they would
     * point at the wrong attributes.
     */
    public static final int[] ATTRS = R.styleable.ArcProgress;
    public static final int ARC_ANGLE = R.styleable.ArcProgress_arcAngle;
    public static final int FINISHED_STROKE_COLOR = R.styleable.ArcProgress_arcFinishedColor;
    public static final int MAX = R.styleable.ArcProgress_arcMax;
    public static final int PROGRESS = R.styleable.ArcProgress_arcProgress;
    public static final int STROKE_WIDTH = R.styleable.ArcProgress_arcStrokeWidth;
    public static final int UNFINISHED_STROKE_COLOR = R.styleable.ArcProgress_arcUnfinishedColor;

    private ArcProgressStyleable() {
    }
}
