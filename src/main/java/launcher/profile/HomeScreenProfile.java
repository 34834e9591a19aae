/*
 * Holds the home screen layout computed by HomeScreenProfileKt.createProfile: icon and square cell
 * size, grid and hot-seat counts, workspace and hot-seat padding, orientation flags, screen size,
 * database file name and window insets. All fourteen fields are set once in the constructor.
 * equals, hashCode and toString cover every field, while getters exist for only some of them. The
 * Rect fields are stored as passed, so the profile shares those objects with whoever built it.
 */
package launcher.profile;

import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

public final class HomeScreenProfile {
    /**
     * Side of one square grid cell in pixels; createProfile uses it to size both the workspace
     * grid and the hot seat.
     */
    private final int cellSize;
    private final int colCount;
    /**
     * Database file name picked by screen shape and orientation, for example launcher_landscape.db
     * for a non-fold screen in landscape.
     */
    private final String dbFile;
    private final int height;
    private final Rect hotSeatPadding;
    /**
     * Number of hot-seat slots; createProfile sets it to the row count when there is a vertical
     * bar and to the column count otherwise.
     */
    private final int hotSeatCount;
    private final int iconSize;
    private final Rect insets;
    private final boolean isLandscape;
    /**
     * Only true together with isVerticalBar, when the display rotation is 3; the hot-seat column
     * then sits on the left edge.
     */
    private final boolean isSeascape;
    /**
     * True for a landscape phone, where the hot seat becomes a column beside the grid instead of a
     * row under it.
     */
    private final boolean isVerticalBar;
    private final int rowCount;
    private final int width;
    private final Rect workspacePadding;

    /**
     * Stores each argument without checks or copies, so a later change to a passed Rect also
     * changes this profile's equality and hash code.
     */
    public HomeScreenProfile(int iconSize, int cellSize, int colCount, int rowCount, int hotSeatCount,
                             Rect workspacePadding, Rect hotSeatPadding, boolean isVerticalBar,
                             boolean isLandscape, boolean isSeascape, int width, int height,
                             String dbFile, Rect insets) {
        this.iconSize = iconSize;
        this.cellSize = cellSize;
        this.colCount = colCount;
        this.rowCount = rowCount;
        this.hotSeatCount = hotSeatCount;
        this.workspacePadding = workspacePadding;
        this.hotSeatPadding = hotSeatPadding;
        this.isVerticalBar = isVerticalBar;
        this.isLandscape = isLandscape;
        this.isSeascape = isSeascape;
        this.width = width;
        this.height = height;
        this.dbFile = dbFile;
        this.insets = insets;
    }

    public final int getCellSize() {
        return this.cellSize;
    }

    public final int getColCount() {
        return this.colCount;
    }

    public final int getHeight() {
        return this.height;
    }

    public final Rect getHotSeatPadding() {
        return this.hotSeatPadding;
    }

    public final int getIconSize() {
        return this.iconSize;
    }

    public final Rect getInsets() {
        return this.insets;
    }

    public final int getWidth() {
        return this.width;
    }

    public final Rect getWorkspacePadding() {
        return this.workspacePadding;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof HomeScreenProfile)) {
            return false;
        }

        HomeScreenProfile other = (HomeScreenProfile) o;

        if (!(iconSize == other.iconSize)) {
            return false;
        }

        if (!(cellSize == other.cellSize)) {
            return false;
        }

        if (!(colCount == other.colCount)) {
            return false;
        }

        if (!(rowCount == other.rowCount)) {
            return false;
        }

        if (!(hotSeatCount == other.hotSeatCount)) {
            return false;
        }

        if (!Intrinsics.areEqual(workspacePadding, other.workspacePadding)) {
            return false;
        }

        if (!Intrinsics.areEqual(hotSeatPadding, other.hotSeatPadding)) {
            return false;
        }

        if (!(isVerticalBar == other.isVerticalBar)) {
            return false;
        }

        if (!(isLandscape == other.isLandscape)) {
            return false;
        }

        if (!(isSeascape == other.isSeascape)) {
            return false;
        }

        if (!(width == other.width)) {
            return false;
        }

        if (!(height == other.height)) {
            return false;
        }

        if (!Intrinsics.areEqual(dbFile, other.dbFile)) {
            return false;
        }

        if (!Intrinsics.areEqual(insets, other.insets)) {
            return false;
        }

        return true;
    }

    public final boolean isSeascape() {
        return this.isSeascape;
    }

    public final boolean isVerticalBar() {
        return this.isVerticalBar;
    }

    @Override
    public int hashCode() {
        return (((((((((((((((((((((((((Integer.hashCode(this.iconSize) * 31) +
                Integer.hashCode(this.cellSize)) * 31) + Integer.hashCode(this.colCount)) * 31) +
                Integer.hashCode(this.rowCount)) * 31) + Integer.hashCode(this.hotSeatCount)) * 31) +
                this.workspacePadding.hashCode()) * 31) + this.hotSeatPadding.hashCode()) * 31) +
                Boolean.hashCode(this.isVerticalBar)) * 31) + Boolean.hashCode(this.isLandscape)) * 31) +
                Boolean.hashCode(this.isSeascape)) * 31) + Integer.hashCode(this.width)) * 31) +
                Integer.hashCode(this.height)) * 31) + this.dbFile.hashCode()) * 31) + this.insets.hashCode();
    }

    @Override
    public String toString() {
        return "HomeScreenProfile(iconSize=" + this.iconSize + ", cellSize=" + this.cellSize +
                ", colCount=" + this.colCount + ", rowCount=" + this.rowCount + ", hotSeatCount=" +
                this.hotSeatCount + ", workspacePadding=" + this.workspacePadding + ", hotSeatPadding=" +
                this.hotSeatPadding + ", isVerticalBar=" + this.isVerticalBar +
                ", isLandscape=" + this.isLandscape + ", isSeascape=" + this.isSeascape +
                ", width=" + this.width + ", height=" + this.height + ", dbFile=" + this.dbFile +
                ", insets=" + this.insets + ")";
    }
}
