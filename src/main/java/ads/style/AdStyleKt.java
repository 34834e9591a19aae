/*
 * Extension-style helpers that fill an AdStyle.Builder in place and hand back the same builder for
 * chaining. Two padding presets write padding, paddingEnd and onePadding from
 * AdsExtensionKt.dpToPx, and the theme step picks body, headline, font size, bottom inset and max
 * width ids from AdColors by ThemeMode. Each first checks its arguments with Intrinsics, so a null
 * throws before any setter runs.
 */
package ads.style;

import android.content.Context;

import app.ads.common.AdsExtensionKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import app.resource.ids.AdColors;

public final class AdStyleKt {
    public static final AdStyle.Builder applyLargePadding(AdStyle.Builder builder, Context context) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        // All three values are dpToPx(12, context), so start padding, end padding and onePadding
        // are equal in the large preset.
        AdStyle.Builder builderSetOnePadding = builder.setPadding(AdsExtensionKt.dpToPx(12, context)).setPaddingEnd(AdsExtensionKt.dpToPx(12, context)).setOnePadding(AdsExtensionKt.dpToPx(12, context));
        Intrinsics.checkNotNullExpressionValue(builderSetOnePadding, "setOnePadding(...)");
        return builderSetOnePadding;
    }

    /**
     * Overwrites earlier values for the fields it touches, so a setHeadlineRes or setShowIcon made
     * before this call is replaced.
     */
    public static final AdStyle.Builder applyThemeColors(AdStyle.Builder builder, Context context, ThemeMode mode) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mode, "mode");
        // The three branches run the same setter chain and differ only in the AdColors ids;
        // spacingEnd uses one id in each, and every branch sets titleMaxLines to dpToPx(1,
        // context), showTitle through setLoadingFlag and showIcon to true.
        switch (mode) {
            case SYSTEM: {
                AdStyle.Builder builderSetShowIcon = builder.setBodyRes(AdColors.bodySystem).setHeadlineRes(AdColors.headlineSystem).setFontSize(AdColors.fontSizeSystem).setSpacingEnd(AdColors.spacingEnd).setBottomInset(AdColors.bottomInsetSystem).setMaxWidth(AdColors.maxWidthSystem).setMaxLines(AdsExtensionKt.dpToPx(1, context)).setLoadingFlag(true).setShowIcon(true);
                Intrinsics.checkNotNull(builderSetShowIcon);
                return builderSetShowIcon;
            }
            case DARK: {
                AdStyle.Builder builderSetShowIcon2 = builder.setBodyRes(AdColors.bodyDark).setHeadlineRes(AdColors.headlineDark).setFontSize(AdColors.fontSizeDark).setSpacingEnd(AdColors.spacingEnd).setMaxWidth(AdColors.maxWidthDark).setBottomInset(AdColors.bottomInsetDark).setMaxLines(AdsExtensionKt.dpToPx(1, context)).setLoadingFlag(true).setShowIcon(true);
                Intrinsics.checkNotNull(builderSetShowIcon2);
                return builderSetShowIcon2;
            }
            case LIGHT: {
                AdStyle.Builder builderSetShowIcon3 = builder.setBodyRes(AdColors.bodyLight).setHeadlineRes(AdColors.headlineLight).setFontSize(AdColors.fontSizeLight).setSpacingEnd(AdColors.spacingEnd).setMaxWidth(AdColors.maxWidthLight).setBottomInset(AdColors.bottomInsetLight).setMaxLines(AdsExtensionKt.dpToPx(1, context)).setLoadingFlag(true).setShowIcon(true);
                Intrinsics.checkNotNull(builderSetShowIcon3);
                return builderSetShowIcon3;
            }
            // Reached only by a ThemeMode value with no case above; a null mode never gets here
            // because the parameter check throws first.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static final AdStyle.Builder applyCompactPadding(AdStyle.Builder builder, Context context) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        // Padding and paddingEnd get dpToPx(10, context), and onePadding the smaller dpToPx(8,
        // context).
        AdStyle.Builder builderSetOnePadding = builder.setPadding(AdsExtensionKt.dpToPx(10, context)).setPaddingEnd(AdsExtensionKt.dpToPx(10, context)).setOnePadding(AdsExtensionKt.dpToPx(8, context));
        Intrinsics.checkNotNullExpressionValue(builderSetOnePadding, "setOnePadding(...)");
        return builderSetOnePadding;
    }
}
