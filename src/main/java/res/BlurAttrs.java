/*
 * Gathers the styleable ids of the blurLayout attributes. The array lists the attributes to read
 * from a layout's XML, and each int is the index of one of them (colour, radii, blur radius,
 * border flag) among the values read with that array.
 */
package res;

import com.alretra.lockscreen.R;

/** Ids of the app's resources (com.alretra.lockscreen.R) under the names the code reads. */
public final class BlurAttrs {
    public static final int[] blurLayout = R.styleable.blurLayout;
    public static final int blurColor = R.styleable.blurLayout_blurColor;
    public static final int cornerRadius = R.styleable.blurLayout_blurCornerRadius;
    public static final int bottomLeftRadius = R.styleable.blurLayout_blurBottomLeftRadius;
    public static final int bottomRightRadius = R.styleable.blurLayout_blurBottomRightRadius;
    public static final int topLeftRadius = R.styleable.blurLayout_blurTopLeftRadius;
    public static final int topRightRadius = R.styleable.blurLayout_blurTopRightRadius;
    public static final int blurRadius = R.styleable.blurLayout_blurRadius;
    public static final int showBorder = R.styleable.blurLayout_blurShowBorder;

    private BlurAttrs() {
    }
}
