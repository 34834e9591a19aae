/*
 * Each constant carries three resource ids. Two accessors resolve their ids against a Context on
 * every call, while the icon id is returned raw for the caller to load. Constants are declared in
 * picker order, so values() and ordinal() follow that order.
 */
package app.wallpaper.model;

import android.content.Context;

import com.alretra.lockscreen.R;

/**
 * The emoji groups of the picker and of the generated emoji wallpapers, in picker order; each
 * names its emoji array, its title and its tab icon.
 */
public enum EmojiCategory {
    FACE(R.array.face_emojis, R.string.emoji_category_face, R.drawable.ic_emoji_face),
    ANIMAL(R.array.emoji_animal, R.string.emoji_category_animal, R.drawable.ic_emoji_animal),
    FOOD(R.array.emoji_food, R.string.emoji_category_food, R.drawable.ic_emoji_food),
    ACTIVITY(R.array.emoji_activity, R.string.emoji_category_activity, R.drawable.ic_emoji_activity),
    TRAVEL(R.array.emoji_travel, R.string.emoji_category_travel, R.drawable.ic_emoji_travel),
    OBJECT(R.array.emoji_object, R.string.emoji_category_object, R.drawable.ic_emoji_object),
    SYMBOL(R.array.emoji_symbol, R.string.emoji_category_symbol, R.drawable.ic_emoji_symbol);

    private final int arrayRes;
    private final int titleRes;
    private final int iconRes;

    EmojiCategory(int arrayRes, int titleRes, int iconRes) {
        this.arrayRes = arrayRes;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    /**
     * The array is read from resources on each call with no caching, and its element order is the
     * order in the resource.
     */
    public final String[] emojis(Context context) {
        return context.getResources().getStringArray(arrayRes);
    }

    /**
     * getString resolves against the context's configuration, so the title follows the language
     * that context carries.
     */
    public final String getTitle(Context context) {
        return context.getString(titleRes);
    }

    public final int getIconRes() {
        return iconRes;
    }
}
