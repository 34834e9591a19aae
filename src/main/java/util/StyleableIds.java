/*
 * Holds the ScrollingPagerIndicator styleable ids. The array names the attributes to read from
 * XML, and each int is the index of dot colour, dot size, dot spacing or selected dot colour
 * within it.
 */
package util;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class StyleableIds {
    public static final int[] ScrollingPagerIndicator = R.styleable.ScrollingPagerIndicator;
    public static final int ScrollingPagerIndicator_dotColor = R.styleable.ScrollingPagerIndicator_dotColor;
    public static final int ScrollingPagerIndicator_dotSize = R.styleable.ScrollingPagerIndicator_dotSize;
    public static final int ScrollingPagerIndicator_dotSpacing = R.styleable.ScrollingPagerIndicator_dotSpacing;
    public static final int ScrollingPagerIndicator_selectedDotColor = R.styleable.ScrollingPagerIndicator_selectedDotColor;

    private StyleableIds() {
    }
}
