/*
 * Stores the full setup of one lock-screen design as a mutable record: an id, text color, font,
 * weight and letter spacing, a date format, widgets and emojis, several wallpaper file paths,
 * home-screen color and blur settings, two shortcut strings, scale factors and effect flags.
 * Instances come from the full constructor, or from the mask or no-argument constructors, which
 * fill defaults and then call it. Non-null rules are checked in the full constructor and again in
 * the matching setters, and that is what lets hashCode skip null tests for most fields. equals and
 * hashCode cover all 31 fields, and getEffectivePath picks between the home and the normal
 * wallpaper path.
 */
package app.wallpaper.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances are mutable and compare by value, so any setter call changes both equals and hashCode;
 * an instance stored in a HashSet or used as a HashMap key must not be changed while it is stored,
 * or lookups will miss it.
 */
public final class LockScreenItem {
    private long lockId;
    /**
     * color, widgets, pathWallpaperNormal and pathWallpaperBlur are the only reference fields that
     * may hold null: the constructor does not check them, their setters accept null, and hashCode
     * tests them for null before hashing.
     */
    private String color;
    private int font;
    private List<String> widgets;
    private String pathWallpaperNormal;
    private String pathWallpaperBlur;
    private String pathWallpaperHome;
    private String pathWallpaperHomeBlur;
    private int homeType;
    private String homeColor;
    private boolean homeBlur;
    private String wallpaperHomeOriginalPath;
    private int formatDate;
    /**
     * When the mask constructor supplies the default, each instance gets its own new ArrayList, so
     * defaulted instances never share one emoji list; lists passed in by a caller are stored as
     * given, not copied.
     */
    private List<String> emojis;
    private String wallpaperColor;
    private int alpha;
    private int type;
    private int position;
    private boolean isFoldOut;
    private String shortcutLeft;
    private String shortcutRight;
    private String wallpaperImageOriginalPath;
    private String imageEffect;
    /**
     * Floats are compared with Float.compare in equals, so a scale of NaN equals another NaN, and
     * 0.0f and -0.0f count as different values.
     */
    private float scaleX;
    private float scaleY;
    private int fontWeight;
    private boolean isWidgetTop;
    private boolean isParallax;
    private boolean isDepthEffect;
    private String name;
    private float letterSpacing;

    /**
     * Mask 0x7fffffff sets bits 0 to 30, one bit for each of the 31 fields, so every argument
     * written here is ignored and each field takes its default; the nulls passed here therefore
     * never reach the null checks of the full constructor.
     */
    public LockScreenItem() {
        this(0L, null, 0, null, null, null, null, null, 0, null, false, null, 0, null, null, 0, 0, 0, false, null, null, null, null, 0.0F, 0.0F, 0, false, false, false, null, 0.0F, 0x7fffffff, null);
    }

    /**
     * Rejects null for the eleven reference parameters it checks, and does so before any field is
     * written, so a failed check leaves no half-built object. color, widgets, pathWallpaperNormal
     * and pathWallpaperBlur accept null. Both lists are kept by reference, so later changes to the
     * caller's list show through getWidgets and getEmojis.
     */
    public LockScreenItem(long lockId, String color, int font, List<String> widgets, String pathWallpaperNormal, String pathWallpaperBlur, String pathWallpaperHome, String pathWallpaperHomeBlur, int homeType, String homeColor, boolean homeBlur, String wallpaperHomeOriginalPath, int formatDate, List<String> emojis, String wallpaperColor, int alpha, int type, int position, boolean isFoldOut, String shortcutLeft, String shortcutRight, String wallpaperImageOriginalPath, String imageEffect, float scaleX, float scaleY, int fontWeight, boolean isWidgetTop, boolean isParallax, boolean isDepthEffect, String name, float letterSpacing) {
        Intrinsics.checkNotNullParameter(pathWallpaperHome, "pathWallpaperHome");
        Intrinsics.checkNotNullParameter(pathWallpaperHomeBlur, "pathWallpaperHomeBlur");
        Intrinsics.checkNotNullParameter(homeColor, "homeColor");
        Intrinsics.checkNotNullParameter(wallpaperHomeOriginalPath, "wallpaperHomeOriginalPath");
        Intrinsics.checkNotNullParameter(emojis, "emojis");
        Intrinsics.checkNotNullParameter(wallpaperColor, "wallpaperColor");
        Intrinsics.checkNotNullParameter(shortcutLeft, "shortcutLeft");
        Intrinsics.checkNotNullParameter(shortcutRight, "shortcutRight");
        Intrinsics.checkNotNullParameter(wallpaperImageOriginalPath, "wallpaperImageOriginalPath");
        Intrinsics.checkNotNullParameter(imageEffect, "imageEffect");
        Intrinsics.checkNotNullParameter(name, "name");
        this.lockId = lockId;
        this.color = color;
        this.font = font;
        this.widgets = widgets;
        this.pathWallpaperNormal = pathWallpaperNormal;
        this.pathWallpaperBlur = pathWallpaperBlur;
        this.pathWallpaperHome = pathWallpaperHome;
        this.pathWallpaperHomeBlur = pathWallpaperHomeBlur;
        this.homeType = homeType;
        this.homeColor = homeColor;
        this.homeBlur = homeBlur;
        this.wallpaperHomeOriginalPath = wallpaperHomeOriginalPath;
        this.formatDate = formatDate;
        this.emojis = emojis;
        this.wallpaperColor = wallpaperColor;
        this.alpha = alpha;
        this.type = type;
        this.position = position;
        this.isFoldOut = isFoldOut;
        this.shortcutLeft = shortcutLeft;
        this.shortcutRight = shortcutRight;
        this.wallpaperImageOriginalPath = wallpaperImageOriginalPath;
        this.imageEffect = imageEffect;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.fontWeight = fontWeight;
        this.isWidgetTop = isWidgetTop;
        this.isParallax = isParallax;
        this.isDepthEffect = isDepthEffect;
        this.name = name;
        this.letterSpacing = letterSpacing;
    }

    /**
     * Bit i of mask, counted from 0 in parameter order, replaces parameter i with its default; a
     * clear bit passes the argument through unchanged, so a null passed with its bit clear still
     * fails the checks in the full constructor. Example: mask 8192 is bit 13, which replaces only
     * emojis with a new ArrayList. marker is never read and only gives this overload its own
     * signature.
     */
    public LockScreenItem(long lockId, String color, int font, List widgets, String pathWallpaperNormal, String pathWallpaperBlur, String pathWallpaperHome, String pathWallpaperHomeBlur, int homeType, String homeColor, boolean homeBlur, String wallpaperHomeOriginalPath, int formatDate, List emojis, String wallpaperColor, int alpha, int type, int position, boolean isFoldOut, String shortcutLeft, String shortcutRight, String wallpaperImageOriginalPath, String imageEffect, float scaleX, float scaleY, int fontWeight, boolean isWidgetTop, boolean isParallax, boolean isDepthEffect, String name, float letterSpacing, int mask, DefaultConstructorMarker marker) {
        // The defaults that are not zero, false or null are: empty strings for the non-null paths,
        // imageEffect and name; "#079ecb" for both homeColor and wallpaperColor; alpha 177;
        // fontWeight 400; scale factors of 1.0f; isWidgetTop and isDepthEffect set to true;
        // homeType and type read from BackgroundType.PAIR and ContentType2.IMAGE; and fixed
        // android.* strings for the two shortcuts.
        this((mask & 1) != 0 ? 0L : lockId, (mask & 2) != 0 ? null : color, (mask & 4) != 0 ? 0 : font, (mask & 8) != 0 ? null : widgets, (mask & 16) != 0 ? null : pathWallpaperNormal, (mask & 32) != 0 ? null : pathWallpaperBlur, (mask & 64) != 0 ? "" : pathWallpaperHome, (mask & 128) != 0 ? "" : pathWallpaperHomeBlur, (mask & 256) != 0 ? BackgroundType.PAIR.getValue() : homeType, (mask & 512) != 0 ? "#079ecb" : homeColor, (mask & 1024) != 0 ? false : homeBlur, (mask & 2048) != 0 ? "" : wallpaperHomeOriginalPath, (mask & 4096) != 0 ? 0 : formatDate, (mask & 8192) != 0 ? new ArrayList() : emojis, (mask & 16384) != 0 ? "#079ecb" : wallpaperColor, (mask & 32768) != 0 ? 177 : alpha, (mask & 65536) != 0 ? ContentType2.IMAGE.getValue() : type, (mask & 131072) != 0 ? 0 : position, (mask & 262144) != 0 ? false : isFoldOut, (mask & 524288) != 0 ? "android.hardware.camera.flash" : shortcutLeft, (mask & 1048576) != 0 ? "android.media.action.STILL_IMAGE_CAMERA" : shortcutRight, (mask & 2097152) != 0 ? "" : wallpaperImageOriginalPath, (mask & 4194304) != 0 ? "" : imageEffect, (mask & 8388608) != 0 ? 1.0f : scaleX, (mask & 0x1000000) != 0 ? 1.0f : scaleY, (mask & 0x2000000) != 0 ? 400 : fontWeight, (mask & 0x4000000) != 0 ? true : isWidgetTop, (mask & 0x8000000) != 0 ? false : isParallax, (mask & 0x10000000) != 0 ? true : isDepthEffect, (mask & 0x20000000) != 0 ? "" : name, (mask & 0x40000000) != 0 ? 0.0f : letterSpacing);
    }
    public final String getWallpaperImageOriginalPath() { return this.wallpaperImageOriginalPath; }
    public final List<String> getWidgets() { return this.widgets; }
    public final boolean isDepthEffect() { return this.isDepthEffect; }
    public final boolean isFoldOut() { return this.isFoldOut; }
    public final boolean isParallax() { return this.isParallax; }
    public final boolean isWidgetTop() { return this.isWidgetTop; }
    public final void setAlpha(int alpha) { this.alpha = alpha; }
    public final void setColor(String color) { this.color = color; }
    public final void setDepthEffect(boolean isDepthEffect) { this.isDepthEffect = isDepthEffect; }

    /**
     * Rejects null, as the constructor does, so that hashCode can call emojis.hashCode() directly;
     * the list is kept by reference.
     */
    public final void setEmojis(List<String> emojis) {
        Intrinsics.checkNotNullParameter(emojis, "<set-?>");
        this.emojis = emojis;
    }
    public final void setFoldOut(boolean isFoldOut) { this.isFoldOut = isFoldOut; }
    public final void setFont(int font) { this.font = font; }
    public final void setFontWeight(int fontWeight) { this.fontWeight = fontWeight; }
    public final void setFormatDate(int formatDate) { this.formatDate = formatDate; }

    /**
     * The null check keeps imageEffect non-null, which hashCode needs because it calls
     * imageEffect.hashCode() directly.
     */
    public final void setImageEffect(String imageEffect) {
        Intrinsics.checkNotNullParameter(imageEffect, "<set-?>");
        this.imageEffect = imageEffect;
    }
    public final void setLetterSpacing(float letterSpacing) { this.letterSpacing = letterSpacing; }
    public final void setLockId(long lockId) { this.lockId = lockId; }

    /**
     * The null check keeps name non-null for hashCode; an empty name is allowed and matches the
     * default.
     */
    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }
    public final void setParallax(boolean isParallax) { this.isParallax = isParallax; }
    public final void setPathWallpaperBlur(String pathWallpaperBlur) { this.pathWallpaperBlur = pathWallpaperBlur; }

    /**
     * The null check keeps this path non-null for hashCode; an empty string is accepted.
     */
    public final void setPathWallpaperHomeBlur(String pathWallpaperHomeBlur) {
        Intrinsics.checkNotNullParameter(pathWallpaperHomeBlur, "<set-?>");
        this.pathWallpaperHomeBlur = pathWallpaperHomeBlur;
    }
    public final void setPathWallpaperNormal(String pathWallpaperNormal) { this.pathWallpaperNormal = pathWallpaperNormal; }
    public final void setPosition(int position) { this.position = position; }
    public final void setScaleY(float scaleY) { this.scaleY = scaleY; }

    /**
     * Both shortcut setters reject null, because hashCode hashes these strings without a null
     * test.
     */
    public final void setShortcutLeft(String shortcutLeft) {
        Intrinsics.checkNotNullParameter(shortcutLeft, "<set-?>");
        this.shortcutLeft = shortcutLeft;
    }

    public final void setShortcutRight(String shortcutRight) {
        Intrinsics.checkNotNullParameter(shortcutRight, "<set-?>");
        this.shortcutRight = shortcutRight;
    }
    public final int getAlpha() { return this.alpha; }
    public final void setType(int type) { this.type = type; }
    public final String getColor() { return this.color; }

    /**
     * The null check keeps wallpaperColor non-null; the string is stored as given and is not
     * parsed or checked as a color here.
     */
    public final void setWallpaperColor(String wallpaperColor) {
        Intrinsics.checkNotNullParameter(wallpaperColor, "<set-?>");
        this.wallpaperColor = wallpaperColor;
    }
    public final List<String> getEmojis() { return this.emojis; }

    /**
     * Null is rejected, but an empty string is accepted, and an empty home path makes
     * getEffectivePath fall back to pathWallpaperNormal.
     */
    public final void setPathWallpaperHome(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.pathWallpaperHome = value;
    }

    /**
     * The null check keeps this path non-null for hashCode, like the other original-path field,
     * which has no setter and is fixed at construction.
     */
    public final void setWallpaperImageOriginalPath(String wallpaperImageOriginalPath) {
        Intrinsics.checkNotNullParameter(wallpaperImageOriginalPath, "<set-?>");
        this.wallpaperImageOriginalPath = wallpaperImageOriginalPath;
    }
    public final int getFont() { return this.font; }
    public final int getFontWeight() { return this.fontWeight; }
    public final void setWidgetTop(boolean isWidgetTop) { this.isWidgetTop = isWidgetTop; }
    public final int getFormatDate() { return this.formatDate; }
    /**
     * Accepts null, unlike setEmojis. equals and hashCode treat a null widgets list as a value of
     * its own: null hashes to 0 and an empty list to 1, so the two never compare equal.
     */
    public final void setWidgets(List<String> widgets) { this.widgets = widgets; }
    public final boolean getHomeBlur() { return this.homeBlur; }
    public final String getHomeColor() { return this.homeColor; }

    @Override
    public boolean equals(Object o) {
        // Compares all 31 fields in declaration order and returns at the first difference.
        // Reference fields use Intrinsics.areEqual, which allows null on either side, and lists
        // compare element by element through List.equals. Floats use Float.compare, which matches
        // the Float.hashCode used in hashCode, so equal objects always hash alike.
        if (this == o) return true;
        if (!(o instanceof LockScreenItem)) return false;
        LockScreenItem that = (LockScreenItem) o;
        if (this.lockId != that.lockId) return false;
        if (!Intrinsics.areEqual(this.color, that.color)) return false;
        if (this.font != that.font) return false;
        if (!Intrinsics.areEqual(this.widgets, that.widgets)) return false;
        if (!Intrinsics.areEqual(this.pathWallpaperNormal, that.pathWallpaperNormal)) return false;
        if (!Intrinsics.areEqual(this.pathWallpaperBlur, that.pathWallpaperBlur)) return false;
        if (!Intrinsics.areEqual(this.pathWallpaperHome, that.pathWallpaperHome)) return false;
        if (!Intrinsics.areEqual(this.pathWallpaperHomeBlur, that.pathWallpaperHomeBlur)) return false;
        if (this.homeType != that.homeType) return false;
        if (!Intrinsics.areEqual(this.homeColor, that.homeColor)) return false;
        if (this.homeBlur != that.homeBlur) return false;
        if (!Intrinsics.areEqual(this.wallpaperHomeOriginalPath, that.wallpaperHomeOriginalPath)) return false;
        if (this.formatDate != that.formatDate) return false;
        if (!Intrinsics.areEqual(this.emojis, that.emojis)) return false;
        if (!Intrinsics.areEqual(this.wallpaperColor, that.wallpaperColor)) return false;
        if (this.alpha != that.alpha) return false;
        if (this.type != that.type) return false;
        if (this.position != that.position) return false;
        if (this.isFoldOut != that.isFoldOut) return false;
        if (!Intrinsics.areEqual(this.shortcutLeft, that.shortcutLeft)) return false;
        if (!Intrinsics.areEqual(this.shortcutRight, that.shortcutRight)) return false;
        if (!Intrinsics.areEqual(this.wallpaperImageOriginalPath, that.wallpaperImageOriginalPath)) return false;
        if (!Intrinsics.areEqual(this.imageEffect, that.imageEffect)) return false;
        if (Float.compare(this.scaleX, that.scaleX) != 0) return false;
        if (Float.compare(this.scaleY, that.scaleY) != 0) return false;
        if (this.fontWeight != that.fontWeight) return false;
        if (this.isWidgetTop != that.isWidgetTop) return false;
        if (this.isParallax != that.isParallax) return false;
        if (this.isDepthEffect != that.isDepthEffect) return false;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (Float.compare(this.letterSpacing, that.letterSpacing) != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, using multiplier 31; int overflow wraps
        // silently. Only the four nullable fields get a null test, which counts as 0, and the rest
        // rely on the non-null checks in the constructor and setters. First step, for example:
        // lockId 1 and color null give 1 * 31 + 0 = 31.
        int result = ((Long.hashCode(lockId)) * 31) + (color == null ? 0 : color.hashCode());
        result = (31 * result) + Integer.hashCode(font);
        result = (31 * result) + (widgets == null ? 0 : widgets.hashCode());
        result = (31 * result) + (pathWallpaperNormal == null ? 0 : pathWallpaperNormal.hashCode());
        result = (31 * result) + (pathWallpaperBlur == null ? 0 : pathWallpaperBlur.hashCode());
        result = (31 * result) + pathWallpaperHome.hashCode();
        result = (31 * result) + pathWallpaperHomeBlur.hashCode();
        result = (31 * result) + Integer.hashCode(homeType);
        result = (31 * result) + homeColor.hashCode();
        result = (31 * result) + Boolean.hashCode(homeBlur);
        result = (31 * result) + wallpaperHomeOriginalPath.hashCode();
        result = (31 * result) + Integer.hashCode(formatDate);
        result = (31 * result) + emojis.hashCode();
        result = (31 * result) + wallpaperColor.hashCode();
        result = (31 * result) + Integer.hashCode(alpha);
        result = (31 * result) + Integer.hashCode(type);
        result = (31 * result) + Integer.hashCode(position);
        result = (31 * result) + Boolean.hashCode(isFoldOut);
        result = (31 * result) + shortcutLeft.hashCode();
        result = (31 * result) + shortcutRight.hashCode();
        result = (31 * result) + wallpaperImageOriginalPath.hashCode();
        result = (31 * result) + imageEffect.hashCode();
        result = (31 * result) + Float.hashCode(scaleX);
        result = (31 * result) + Float.hashCode(scaleY);
        result = (31 * result) + Integer.hashCode(fontWeight);
        result = (31 * result) + Boolean.hashCode(isWidgetTop);
        result = (31 * result) + Boolean.hashCode(isParallax);
        result = (31 * result) + Boolean.hashCode(isDepthEffect);
        result = (31 * result) + name.hashCode();
        return (31 * result) + Float.hashCode(letterSpacing);
    }
    public final int getHomeType() { return this.homeType; }
    public final String getImageEffect() { return this.imageEffect; }
    public final float getLetterSpacing() { return this.letterSpacing; }
    public final long getLockId() { return this.lockId; }
    public final String getName() { return this.name; }
    public final String getPathWallpaperBlur() { return this.pathWallpaperBlur; }
    public final String getPathWallpaperHome() { return this.pathWallpaperHome; }
    public final String getPathWallpaperHomeBlur() { return this.pathWallpaperHomeBlur; }
    public final String getPathWallpaperNormal() { return this.pathWallpaperNormal; }
    public final int getPosition() { return this.position; }
    public final float getScaleX() { return this.scaleX; }
    public final float getScaleY() { return this.scaleY; }

    @Override
    public String toString() {
        // Prints every field by name, including the file paths and both lists; null values print
        // as "null".
        return "LockScreenItem(lockId=" + lockId + ", color=" + color + ", font=" + font + ", widgets=" + widgets + ", pathWallpaperNormal=" + pathWallpaperNormal + ", pathWallpaperBlur=" + pathWallpaperBlur + ", pathWallpaperHome=" + pathWallpaperHome + ", pathWallpaperHomeBlur=" + pathWallpaperHomeBlur + ", homeType=" + homeType + ", homeColor=" + homeColor + ", homeBlur=" + homeBlur + ", wallpaperHomeOriginalPath=" + wallpaperHomeOriginalPath + ", formatDate=" + formatDate + ", emojis=" + emojis + ", wallpaperColor=" + wallpaperColor + ", alpha=" + alpha + ", type=" + type + ", position=" + position + ", isFoldOut=" + isFoldOut + ", shortcutLeft=" + shortcutLeft + ", shortcutRight=" + shortcutRight + ", wallpaperImageOriginalPath=" + wallpaperImageOriginalPath + ", imageEffect=" + imageEffect + ", scaleX=" + scaleX + ", scaleY=" + scaleY + ", fontWeight=" + fontWeight + ", isWidgetTop=" + isWidgetTop + ", isParallax=" + isParallax + ", isDepthEffect=" + isDepthEffect + ", name=" + name + ", letterSpacing=" + letterSpacing + ")";
    }
    public final String getShortcutLeft() { return this.shortcutLeft; }
    public final String getShortcutRight() { return this.shortcutRight; }
    public final int getType() { return this.type; }
    public final String getWallpaperColor() { return this.wallpaperColor; }

    // Home wallpaper path, falling back to the normal wallpaper path (or "") when it is empty.
    public final String getEffectivePath() {
        // pathWallpaperHome is kept non-null by the constructor and its setter, so this branch
        // runs only for an empty string; both branches return a non-null result.
        if (TextUtils.isEmpty(this.pathWallpaperHome)) {
            String path = this.pathWallpaperNormal;
            return path == null ? "" : path;
        }
        return this.pathWallpaperHome;
    }

    public final String getWallpaperHomeOriginalPath() {
        return this.wallpaperHomeOriginalPath;
    }
}
