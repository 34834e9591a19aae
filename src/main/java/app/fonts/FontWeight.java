/*
 * Nine weights from 100 to 900 in steps of 100, each pairing a numeric value with a spaced label
 * that toString returns.
 */
package app.fonts;

import androidx.annotation.NonNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum FontWeight {
    Thin(100, "Thin"),
    ExtraLight(200, "Extra Light"),
    Light(300, "Light"),
    Regular(400, "Regular"),
    Medium(500, "Medium"),
    SemiBold(600, "Semi Bold"),
    Bold(700, "Bold"),
    ExtraBold(800, "Extra Bold"),
    Black(900, "Black");


    @NotNull
    private static final EnumEntries<FontWeight> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int weightValue;
    @NonNull
    private final String label;

    private FontWeight(int weightValue, String label) {
        this.weightValue = weightValue;
        this.label = label;
    }

    public final int getWeightValue() {
        // For example Regular gives 400, the weight the font picker sends when a font is chosen.
        return this.weightValue;
    }

    @NotNull
    @Override
    public String toString() {
        return this.label;
    }

    @NonNull
    public static EnumEntries<FontWeight> getEntries() {
        return $ENTRIES;
    }
}
