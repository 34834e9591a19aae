/*
 * Holds only resource ids: dimensions for a hue strip and its thumb, a language-header padding,
 * and the face_emojis array. The private constructor leaves it with no instances.
 */
package res;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class IndexedBitmapFactory {
    public static final int defaultHeight = R.dimen.hue_default_height;
    public static final int headerTopPadding = R.dimen.language_header_top_padding;
    public static final int stripCornerRadius = R.dimen.hue_strip_corner_radius;
    public static final int stripHeight = R.dimen.hue_strip_height;
    public static final int thumbRadius = R.dimen.hue_thumb_radius;
    public static final int thumbStrokeWidth = R.dimen.hue_thumb_stroke_width;
    public static final int faceEmojis = R.array.face_emojis;

    private IndexedBitmapFactory() {
    }
}
