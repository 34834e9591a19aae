package app.widgets;

import com.alretra.lockscreen.R;

/**
 * The sizes of the app's default native ad style (ExtensionsKt.loadNativeAd).
 */
public final class AdDimens {
    public static final int maxLines = R.dimen.ad_max_lines;
    public static final int padding = R.dimen.ad_padding;
}
