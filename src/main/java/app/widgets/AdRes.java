package app.widgets;

import com.alretra.lockscreen.R;

/**
 * The colours of the app's default native ad style (ExtensionsKt.loadNativeAd).
 */
public final class AdRes {
    public static final int rating = R.color.ad_rating;
    public static final int spacingEnd = R.color.ad_divider;
    public static final int body = R.color.ad_body;
    public static final int headline = R.color.ad_headline;
    public static final int fontSize = R.color.ad_secondary;
    public static final int title = R.color.ad_secondary;
}
