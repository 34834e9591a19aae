/*
 * Single shared instance that starts an AdStyle.Builder in one of two presets. Each preset sets
 * rating and ad-mark colour resources, then has AdStyleKt apply padding and then theme colours,
 * and returns the builder unbuilt for the caller to build.
 */
package ads.style;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import app.resource.ids.AdColors;

public final class AdStyleFactory {
    /**
     * The private constructor leaves this field as the only instance.
     */
    public static final AdStyleFactory INSTANCE = new AdStyleFactory();

    private AdStyleFactory() {
    }

    public final AdStyle.Builder createLargeStyle(Context context, ThemeMode mode) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mode, "mode");
        AdStyle.Builder builder = new AdStyle.Builder()
                .setRatingRes(AdColors.ratingLarge)
                .setAdMarkColorRes(AdColors.adMarkLarge);
        Intrinsics.checkNotNullExpressionValue(builder, "setAdMarkColorRes(...)");
        return AdStyleKt.applyThemeColors(AdStyleKt.applyLargePadding(builder, context), context, mode);
    }

    public final AdStyle.Builder createCompactStyle(Context context, ThemeMode mode) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mode, "mode");
        AdStyle.Builder builder = new AdStyle.Builder()
                .setRatingRes(AdColors.ratingCompact)
                .setAdMarkColorRes(AdColors.adMarkCompact);
        Intrinsics.checkNotNullExpressionValue(builder, "setAdMarkColorRes(...)");
        // Same chain as the large preset, differing only in the two colour ids and the compact
        // padding step.
        return AdStyleKt.applyThemeColors(AdStyleKt.applyCompactPadding(builder, context), context, mode);
    }

    // Default-argument bridge: bit 2 of the mask means the mode was omitted.
    public static /* synthetic */ AdStyle.Builder createCompactStyleWithDefaults$default(AdStyleFactory adStyleFactory, Context context, ThemeMode themeMode, int i, Object obj) {
        // With i = 2 the mode becomes SYSTEM whatever was passed; with i = 0 the given mode is
        // used as is, and a null one fails createCompactStyle's non-null check.
        if ((i & 2) != 0) {
            themeMode = ThemeMode.SYSTEM;
        }
        return adStyleFactory.createCompactStyle(context, themeMode);
    }
}
