/*
 * Looks up the font resource id in FontResources for a family and weight pair. Inter,
 * MuseoModerno, Bitter and Tomorrow each have an entry for all nine weights, while BungeeInline,
 * Gunplay, Monoton and Digital yield a resource for Regular alone. A family that is none of the
 * eight reaches the final branch and throws instead of returning null.
 */
package app.fonts;

import app.wallpaper.util.FontResources;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps (FontFamily, FontWeight) → font resource ID.
 *
 * Families with a single font file only have a Regular resource; other
 * weights of those families return null and callers must fall back.
 */
public final class FontResourceKt {

    @androidx.annotation.Nullable
    public static final Integer getFontResource(FontFamily fontFamily, FontWeight fontWeight) {
        Intrinsics.checkNotNullParameter(fontFamily, "<this>");
        // Both checks throw at once on a null argument, before any family branch is tried.
        Intrinsics.checkNotNullParameter(fontWeight, "weight");
        // Inter and MuseoModerno are matched by type and the rest by equality with their INSTANCE;
        // each nested class has only that one instance, so both tests select the same family.
        if (fontFamily instanceof FontFamily.Inter) {
            switch (fontWeight) {
                case Thin: return FontResources.INTER_THIN;
                case ExtraLight: return FontResources.INTER_EXTRA_LIGHT;
                case Light: return FontResources.INTER_LIGHT;
                case Regular: return FontResources.INTER_REGULAR;
                case Medium: return FontResources.INTER_MEDIUM;
                case SemiBold: return FontResources.INTER_SEMI_BOLD;
                case Bold: return FontResources.INTER_BOLD;
                case ExtraBold: return FontResources.INTER_EXTRA_BOLD;
                case Black: return FontResources.INTER_BLACK;
                default:
                    // Cannot be reached while FontWeight has these nine constants; a tenth
                    // constant would land here and throw.
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        } else if (fontFamily instanceof FontFamily.MuseoModerno) {
            switch (fontWeight) {
                case Thin: return FontResources.MUSEO_MODERNO_THIN;
                case ExtraLight: return FontResources.MUSEO_MODERNO_EXTRA_LIGHT;
                case Light: return FontResources.MUSEO_MODERNO_LIGHT;
                case Regular: return FontResources.MUSEO_MODERNO_REGULAR;
                case Medium: return FontResources.MUSEO_MODERNO_MEDIUM;
                case SemiBold: return FontResources.MUSEO_MODERNO_SEMI_BOLD;
                case Bold: return FontResources.MUSEO_MODERNO_BOLD;
                case ExtraBold: return FontResources.MUSEO_MODERNO_EXTRA_BOLD;
                case Black: return FontResources.MUSEO_MODERNO_BLACK;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        } else if (Intrinsics.areEqual(fontFamily, FontFamily.Bitter.INSTANCE)) {
            switch (fontWeight) {
                case Thin: return FontResources.BITTER_THIN;
                case ExtraLight: return FontResources.BITTER_EXTRA_LIGHT;
                case Light: return FontResources.BITTER_LIGHT;
                case Regular: return FontResources.BITTER_REGULAR;
                case Medium: return FontResources.BITTER_MEDIUM;
                case SemiBold: return FontResources.BITTER_SEMI_BOLD;
                case Bold: return FontResources.BITTER_BOLD;
                case ExtraBold: return FontResources.BITTER_EXTRA_BOLD;
                case Black: return FontResources.BITTER_BLACK;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        } else if (Intrinsics.areEqual(fontFamily, FontFamily.Tomorrow.INSTANCE)) {
            switch (fontWeight) {
                case Thin: return FontResources.TOMORROW_THIN;
                case ExtraLight: return FontResources.TOMORROW_EXTRA_LIGHT;
                case Light: return FontResources.TOMORROW_LIGHT;
                case Regular: return FontResources.TOMORROW_REGULAR;
                case Medium: return FontResources.TOMORROW_MEDIUM;
                case SemiBold: return FontResources.TOMORROW_SEMI_BOLD;
                case Bold: return FontResources.TOMORROW_BOLD;
                case ExtraBold: return FontResources.TOMORROW_EXTRA_BOLD;
                case Black: return FontResources.TOMORROW_BLACK;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        } else if (Intrinsics.areEqual(fontFamily, FontFamily.BungeeInline.INSTANCE)) {
            // For example (BungeeInline, Bold) returns null, as does every weight except Regular.
            switch (fontWeight) {
                case Regular: return FontResources.BUNGEE_INLINE_REGULAR;
                default: return null;
            }
        } else if (Intrinsics.areEqual(fontFamily, FontFamily.Gunplay.INSTANCE)) {
            switch (fontWeight) {
                case Regular: return FontResources.GUNPLAY_REGULAR;
                default: return null;
            }
        } else if (Intrinsics.areEqual(fontFamily, FontFamily.Monoton.INSTANCE)) {
            switch (fontWeight) {
                case Regular: return FontResources.MONOTON_REGULAR;
                default: return null;
            }
        } else if (Intrinsics.areEqual(fontFamily, FontFamily.Digital.INSTANCE)) {
            switch (fontWeight) {
                case Regular: return FontResources.DIGITAL_REGULAR;
                default: return null;
            }
        } else {
            // Reached only for a family that matches none of the eight branches above.
            throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
