/*
 * Immutable value holding one launchable entry: its drawable, label, package, class name, a
 * default flag and an optional icon bitmap. Constructors check the four required values and fill
 * in the rest. Getters expose every field but the class name. equals, hashCode and toString cover
 * all six fields, so two entries with identical values compare equal.
 */
package app.wallpaper.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppInfo {
    private final Drawable drawable;
    private final Bitmap iconBitmap;
    private final String label;
    private final boolean isAppDefault;
    private final String pkg;
    private final String className;

    /**
     * Throws NullPointerException if drawable, label, pkg or className is null; only iconBitmap
     * may be null, and the other two constructors both end here.
     */
    public AppInfo(Drawable drawable, String label, String pkg, String className, boolean isAppDefault, Bitmap iconBitmap) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        Intrinsics.checkNotNullParameter(className, "className");
        this.drawable = drawable;
        this.label = label;
        this.pkg = pkg;
        this.className = className;
        this.isAppDefault = isAppDefault;
        this.iconBitmap = iconBitmap;
    }

    /** An entry without its own icon bitmap (the fixed shortcut actions). */
    public AppInfo(Drawable drawable, String label, String pkg, String className, boolean isAppDefault) {
        this(drawable, label, pkg, className, isAppDefault, null);
    }

    /**
     * Bit 16 of mask replaces the passed isAppDefault with false, and bit 32 replaces the passed
     * iconBitmap with null. For example, mask 48 with true and a bitmap yields an entry that is
     * not default and has no bitmap. The marker argument is never read.
     */
    public AppInfo(Drawable drawable, String label, String pkg, String className, boolean isAppDefault, Bitmap iconBitmap, int mask, DefaultConstructorMarker marker) {
        this(drawable, label, pkg, className, (mask & 16) != 0 ? false : isAppDefault, (mask & 32) != 0 ? null : iconBitmap);
    }

    public final Drawable getIcon() {
        return this.drawable;
    }

    public final Bitmap getIconBitmap() {
        return this.iconBitmap;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getPackageName() {
        return this.pkg;
    }

    public final boolean isAppDefault() {
        return this.isAppDefault;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppInfo)) {
            return false;
        }
        AppInfo appInfo = (AppInfo) obj;
        if (!Intrinsics.areEqual(this.drawable, appInfo.drawable)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, appInfo.label)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pkg, appInfo.pkg)) {
            return false;
        }
        // The last checks cover className, the flag and the nullable bitmap, so all six fields
        // must match for equality.
        return Intrinsics.areEqual(this.className, appInfo.className) && this.isAppDefault == appInfo.isAppDefault && Intrinsics.areEqual(this.iconBitmap, appInfo.iconBitmap);
    }

    @Override
    public int hashCode() {
        // Folds the fields with the multiplier 31 in the same order equals compares them; only
        // iconBitmap can be null, so it alone is guarded and adds 0 when absent.
        int result = ((((((((this.drawable.hashCode() * 31) + this.label.hashCode()) * 31) + this.pkg.hashCode()) * 31) + this.className.hashCode()) * 31) + Boolean.hashCode(this.isAppDefault)) * 31;
        Bitmap bitmap = this.iconBitmap;
        return result + (bitmap == null ? 0 : bitmap.hashCode());
    }

    @Override
    public String toString() {
        Drawable drawable = this.drawable;
        String label = this.label;
        String pkg = this.pkg;
        String className = this.className;
        boolean isAppDefault = this.isAppDefault;
        Bitmap bitmap = this.iconBitmap;
        return "ItemAppInfo(drawable=" + drawable + ", label=" + label + ", pkg=" + pkg + ", className=" + className + ", isAppDefault=" + isAppDefault + ", iconBitmap=" + bitmap + ")";
    }
}
