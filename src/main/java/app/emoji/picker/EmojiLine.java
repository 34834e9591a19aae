/*
 * Immutable value holding one emoji category and the emoji strings of one list row. Equality and
 * hashing use both fields, so two rows match only when their categories and emoji lists are equal.
 */
package app.emoji.picker;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.wallpaper.model.EmojiCategory;

public final class EmojiLine {
    private final EmojiCategory category;
    private final List<String> emojis;

    public EmojiLine(EmojiCategory category, List<String> emojis) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(emojis, "emojis");
        this.category = category;
        this.emojis = emojis;
    }

    public final EmojiCategory getCategory() {
        return this.category;
    }

    public final List<String> getEmojis() {
        return this.emojis;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmojiLine)) {
            return false;
        }
        EmojiLine emojiLine = (EmojiLine) obj;
        // The category is compared by reference, and the emoji lists by their own equals.
        return this.category == emojiLine.category && Intrinsics.areEqual(this.emojis, emojiLine.emojis);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with the multiplier 31. This stays consistent with equals,
        // because equal rows always give equal hashes.
        return (this.category.hashCode() * 31) + this.emojis.hashCode();
    }

    @Override
    public String toString() {
        return "EmojiLine(category=" + this.category + ", emojis=" + this.emojis + ")";
    }
}
