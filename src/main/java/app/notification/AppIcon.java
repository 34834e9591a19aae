/*
 * Pairs a drawable with a text label; the constructor rejects null for either, so both getters
 * return non-null values.
 */
package app.notification;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;

public final class AppIcon {
    private final Drawable drawable;
    private final String label;

    public AppIcon(Drawable drawable, String label) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(label, "label");
        this.drawable = drawable;
        this.label = label;
    }

    public final Drawable getDrawable() {
        return this.drawable;
    }

    public final String getLabel() {
        return this.label;
    }
}
