/*
 * Builds a TextUiConfig from resource ids. It resolves the font resource into a Typeface first,
 * and keeps the color resource id unresolved.
 */
package app.language.config;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.ColorRes;
import androidx.annotation.FontRes;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextUiConfigKt {
    @NotNull
    public static final TextUiConfig createTextUiConfig(@NotNull Context context, @FontRes int textStyle, @ColorRes int textColorRes, @Nullable Float textSize, @Nullable Integer textGravity) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // ResourcesCompat.getFont loads synchronously and throws Resources.NotFoundException for
        // an unknown font id. Size and gravity are passed through unchanged, and null leaves them
        // unset.
        Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context, textStyle);
        return new TextUiConfig(textColorRes, textSize, typeface, textGravity);
    }
}
