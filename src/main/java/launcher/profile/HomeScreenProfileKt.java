/*
 * Computes a HomeScreenProfile for an activity. From the screen bounds and the landscape and
 * tablet resource flags, it chooses starting row, column and hot-seat counts, an icon size and a
 * database file name, then converts fixed dp paddings to pixels. layoutGrid derives a square cell
 * size from the free height in landscape or the free width in portrait. It then fits as many cells
 * as possible along the other axis and sets the hot-seat count to match. The counts and cell size
 * live in Ref.IntRef holders, and the two padding Rects are rewritten in place by setCellRect and
 * computeInsetRect. Because every helper reads and rewrites this shared state, results depend on
 * call order.
 */
package launcher.profile;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;

import common.R;

import app.ads.common.AdsExtensionKt;
import app.extensions.ExtensionsKt;
import app.lockscreen.util.LockScreenPrefs;

import kotlin.jvm.internal.Ref;

public final class HomeScreenProfileKt {
    /**
     * Builds the home screen grid profile for the activity's current window bounds.
     */
    public static final HomeScreenProfile createProfile(Activity activity, Rect insets) {
        Rect testRect = ExtensionsKt.getScreenBounds(activity);
        int width = testRect.width();
        int height = testRect.height();

        // Ref.IntRef holders start at 0 and are passed by reference into every helper, so the
        // first layoutGrid pass measures the hot-seat row and tablet padding with a zero cell
        // size.
        Ref.IntRef cellSize = new Ref.IntRef();
        Ref.IntRef rowCount = new Ref.IntRef();
        Ref.IntRef colCount = new Ref.IntRef();
        Ref.IntRef hotSeatCount = new Ref.IntRef();
        int iconSize;
        Rect workspacePadding = new Rect();
        Rect hotSeatPadding = new Rect();

        boolean landscape = activity.getResources().getBoolean(R.bool.is_landscape);
        boolean tabletMode = activity.getResources().getBoolean(R.bool.is_tablet);
        boolean smallTabletMode = activity.getResources().getBoolean(R.bool.is_small_tablet);
        boolean phoneMode = !tabletMode && !smallTabletMode;
        // Only a landscape phone gets a vertical bar; a tablet in landscape keeps the hot seat as
        // a row below the grid.
        boolean verticalBar = landscape && !tabletMode && !smallTabletMode;

        int shortSize = Math.min(width, height);
        int longSize = Math.max(width, height);

        String dbFile;

        // Near-square large screens take the fold layout. For example, 1800x2000 gives a ratio of
        // 0.9 and a short side of 1800, so 4 rows, 6 columns and an icon size of
        // (int)(1800*0.1)=180.
        if ((float) shortSize / longSize >= 0.8F && shortSize >= 1600) {
            rowCount.element = 4;
            colCount.element = 6;
            hotSeatCount.element = 6;

            iconSize = (int) (shortSize * 0.1F);
            dbFile = landscape ? "launcher_fold_landscape.db" : "launcher_fold.db";
        } else {
            // These are starting counts only: layoutGrid later replaces the row count in portrait,
            // the column count in landscape, and the hot-seat count. For a 1080x2400 phone the
            // icon size is (int)(1080*0.153)=165.
            rowCount.element = phoneMode ? 3 : 4;
            colCount.element = phoneMode ? 4 : (tabletMode ? 5 : 6);
            hotSeatCount.element = phoneMode ? 4 : (tabletMode ? 5 : 6);
            iconSize = (int) (shortSize * (phoneMode ? 0.153F : 0.1F));
            dbFile = landscape ? "launcher_landscape.db" : "launcher.db";
        }

        // The status bar height is part of the top padding, and a landscape phone uses 10 dp above
        // it instead of 20 dp.
        int workspaceTopPaddingPx = ExtensionsKt.dpToPx(verticalBar ? 10 : 20, activity) + LockScreenPrefs.getStatusBarHeight(activity);
        int workspaceBottomPaddingPx = ExtensionsKt.dpToPx(22, activity);
        int gutterPx = ExtensionsKt.dpToPx(8, activity);
        // Landscape drops this margin, which layoutGrid subtracts twice from the width; the right
        // value becomes the side padding of the vertical-bar workspace and hot-seat column.
        int workspaceLeftPaddingPx = landscape ? 0 : (int) AdsExtensionKt.dpToPx(5.5F, activity);
        int workspaceRightPaddingPx = landscape ? ExtensionsKt.dpToPx(16, activity) : (int) AdsExtensionKt.dpToPx(5.5F, activity);
        int hotseatTopPaddingPx = ExtensionsKt.dpToPx(8, activity);
        int hotseatBottomPaddingPx = ExtensionsKt.dpToPx(8, activity);
        int hotSeatLeftPaddingPx = ExtensionsKt.dpToPx(24, activity);
        int hotSeatRightPaddingPx = ExtensionsKt.dpToPx(2, activity);

        // Read only on the non-vertical-bar path of setCellRect, where it becomes the workspace's
        // left and right padding.
        int workspaceSidePaddingPx = verticalBar ? 0 : hotseatBottomPaddingPx;

        // Rotation value 3 is Surface.ROTATION_270.
        boolean isSeascape = verticalBar && activity.getWindowManager().getDefaultDisplay().getRotation() == 3;

        // The second pass lays out again with the cell size and counts from the first.
        layoutGrid(landscape, height, workspaceTopPaddingPx, gutterPx, cellSize, rowCount, width, workspaceLeftPaddingPx, colCount, insets, hotSeatCount, verticalBar, workspaceBottomPaddingPx, isSeascape, hotSeatPadding, workspaceRightPaddingPx, hotseatTopPaddingPx, workspacePadding, hotseatBottomPaddingPx, hotSeatLeftPaddingPx, tabletMode, hotSeatRightPaddingPx, workspaceSidePaddingPx);
        // Starting from the first pass's cell size means spans and paddings that depend on the
        // cell, such as the hot-seat row height and tablet centering, are measured with a real
        // size rather than 0.
        layoutGrid(landscape, height, workspaceTopPaddingPx, gutterPx, cellSize, rowCount, width, workspaceLeftPaddingPx, colCount, insets, hotSeatCount, verticalBar, workspaceBottomPaddingPx, isSeascape, hotSeatPadding, workspaceRightPaddingPx, hotseatTopPaddingPx, workspacePadding, hotseatBottomPaddingPx, hotSeatLeftPaddingPx, tabletMode, hotSeatRightPaddingPx, workspaceSidePaddingPx);

        // Copies the final holder values; the padding Rects and insets are passed by reference.
        return new HomeScreenProfile(iconSize, cellSize.element, colCount.element, rowCount.element, hotSeatCount.element, workspacePadding, hotSeatPadding, verticalBar, landscape, isSeascape, width, height, dbFile, insets);
    }

    /**
     * Writes the hot-seat padding into hotSeatPadding and returns that same Rect. As a side
     * column, it starts below the top padding and takes the leftover height as bottom padding,
     * with the inset added on the seascape left or the right edge. As a bottom row it is centered:
     * width 1080, 250 px cells and 4 slots give (1080-1000)/2=40 on each side.
     */
    private static final Rect computeInsetRect(boolean verticalBar, Ref.IntRef cellSize, Ref.IntRef hotSeatCount, int height, int workspaceTopPaddingPx, boolean isSeascape, Rect hotSeatPadding, Rect insets, int workspaceRightPaddingPx, int width, int hotseatTopPaddingPx, Rect workspacePadding, int workspaceLeftPaddingPx) {
        if (verticalBar) {
            // Height not covered by the top padding and the column's cells: 1080-3*200-100=380 for
            // a 1080 px screen, 200 px cells, three slots and a 100 px top.
            int length = (height - (cellSize.element * hotSeatCount.element)) - workspaceTopPaddingPx;
            if (isSeascape) {
                hotSeatPadding.set(insets.left + workspaceRightPaddingPx, workspaceTopPaddingPx, workspaceRightPaddingPx, length);
            } else {
                hotSeatPadding.set(workspaceRightPaddingPx, workspaceTopPaddingPx, insets.right + workspaceRightPaddingPx, length);
            }
        } else {
            int sidePadding = ((width - (cellSize.element * hotSeatCount.element)) / 2);
            // The bottom padding stacks the bottom inset, the workspace's current left padding and
            // the horizontal margin, so setCellRect must already have run for that left value to
            // be current.
            hotSeatPadding.set(sidePadding, hotseatTopPaddingPx, sidePadding, insets.bottom + workspacePadding.left + workspaceLeftPaddingPx);
        }
        return hotSeatPadding;
    }

    /**
     * Vertical space used below the grid before the workspace bottom padding. It is just the
     * gutter when the hot seat is a side column; otherwise it is the hot-seat row (cell plus its
     * top and bottom padding) plus the gutter. The row case also rewrites hotSeatPadding as a side
     * effect.
     */
    private static final int computeOffset(boolean verticalBar, int gutterPx, Ref.IntRef cellSize, Ref.IntRef hotSeatCount, int height, int workspaceTopPaddingPx, boolean isSeascape, Rect hotSeatPadding, Rect insets, int workspaceRightPaddingPx, int width, int hotseatTopPaddingPx, Rect workspacePadding, int workspaceLeftPaddingPx) {
        if (verticalBar) {
            return gutterPx;
        }

        hotSeatPadding = computeInsetRect(verticalBar, cellSize, hotSeatCount, height, workspaceTopPaddingPx, isSeascape, hotSeatPadding, insets, workspaceRightPaddingPx, width, hotseatTopPaddingPx, workspacePadding, workspaceLeftPaddingPx);
        return (cellSize.element + (hotSeatPadding.top) + (hotSeatPadding.bottom)) + gutterPx;
    }

    /**
     * Adds the workspace bottom padding to computeOffset, giving the full height reserved under
     * the grid cells.
     */
    private static final int computeSpan(int workspaceBottomPaddingPx, boolean verticalBar, int gutterPx, Ref.IntRef cellSize, Ref.IntRef hotSeatCount, int height, int workspaceTopPaddingPx, boolean isSeascape, Rect hotSeatPadding, Rect insets, int workspaceRightPaddingPx, int width, int hotseatTopPaddingPx, Rect workspacePadding, int workspaceLeftPaddingPx) {
        return (computeOffset(verticalBar, gutterPx, cellSize, hotSeatCount, height, workspaceTopPaddingPx, isSeascape, hotSeatPadding, insets, workspaceRightPaddingPx, width, hotseatTopPaddingPx, workspacePadding, workspaceLeftPaddingPx)
        ) + workspaceBottomPaddingPx;
    }

    /**
     * Recomputes workspacePadding for the current cell size and counts, then returns its total
     * horizontal padding as x and vertical as y; the shown callers read only x.
     */
    private static final Point computeGridSize(Rect workspacePadding, boolean verticalBar, int workspaceTopPaddingPx, int hotseatBottomPaddingPx, int workspaceRightPaddingPx, boolean isSeascape, Ref.IntRef cellSize, int hotSeatLeftPaddingPx, boolean tabletMode, int width, Ref.IntRef colCount, int height, Ref.IntRef rowCount, int hotseatTopPaddingPx, int hotSeatRightPaddingPx, int workspaceSidePaddingPx) {
        setCellRect(verticalBar, workspacePadding, workspaceTopPaddingPx, hotseatBottomPaddingPx, workspaceRightPaddingPx, isSeascape, cellSize, hotSeatLeftPaddingPx, tabletMode, width, colCount, height, rowCount, hotseatTopPaddingPx, hotSeatRightPaddingPx, workspaceSidePaddingPx);
        return new Point(workspacePadding.left + workspacePadding.right, workspacePadding.top + workspacePadding.bottom);
    }

    /**
     * Runs one layout pass. It sizes square cells, fits the other axis with at least one row or
     * column, matches the hot-seat count to it, and then writes the final workspace and hot-seat
     * paddings in that order.
     */
    private static final void layoutGrid(boolean landscape, int height, int workspaceTopPaddingPx, int gutterPx, Ref.IntRef cellSize, Ref.IntRef rowCount, int width, int workspaceLeftPaddingPx, Ref.IntRef colCount, Rect insets, Ref.IntRef hotSeatCount, boolean verticalBar, int workspaceBottomPaddingPx, boolean isSeascape, Rect hotSeatPadding, int workspaceRightPaddingPx, int hotseatTopPaddingPx, Rect workspacePadding, int hotseatBottomPaddingPx, int hotSeatLeftPaddingPx, boolean tabletMode, int hotSeatRightPaddingPx, int workspaceSidePaddingPx) {
        if (landscape) {
            int available = height - workspaceTopPaddingPx;
            // Free height minus the span under the grid and one gutter, shared among the fixed row
            // count.
            cellSize.element = ((available - computeSpan(workspaceBottomPaddingPx, verticalBar, gutterPx, cellSize, hotSeatCount, height, workspaceTopPaddingPx, isSeascape, hotSeatPadding, insets, workspaceRightPaddingPx, width, hotseatTopPaddingPx, workspacePadding, workspaceLeftPaddingPx)) - gutterPx)
                    / rowCount.element;
            // Computed again so that a span depending on the cell, such as the hot-seat row on a
            // landscape tablet, uses the size just found. With a vertical bar the span is gutter
            // plus bottom padding both times: with 980 px available, a 90 px span and a 24 px
            // gutter over 3 rows, that gives (980-90-24)/3=288.
            cellSize.element = ((available - computeSpan(workspaceBottomPaddingPx, verticalBar, gutterPx, cellSize, hotSeatCount, height, workspaceTopPaddingPx, isSeascape, hotSeatPadding, insets, workspaceRightPaddingPx, width, hotseatTopPaddingPx, workspacePadding, workspaceLeftPaddingPx)) - gutterPx)
                    / rowCount.element;
        } else {
            // Free width after the workspace side padding. On tablets that padding depends on the
            // cell size, so the cell is computed again below. For example, with a 1080 px width,
            // 22 px side padding, a 15 px margin and 4 columns, the cell is (1080-44-30)/4=251.
            int available = width - (computeGridSize(workspacePadding, verticalBar, workspaceTopPaddingPx, hotseatBottomPaddingPx, workspaceRightPaddingPx, isSeascape, cellSize, hotSeatLeftPaddingPx, tabletMode, width, colCount, height, rowCount, hotseatTopPaddingPx, hotSeatRightPaddingPx, workspaceSidePaddingPx)).x;
            int horizontalPadding = workspaceLeftPaddingPx * 2;
            cellSize.element = (available - horizontalPadding) / colCount.element;
            cellSize.element = (width - (computeGridSize(workspacePadding, verticalBar, workspaceTopPaddingPx, hotseatBottomPaddingPx, workspaceRightPaddingPx, isSeascape, cellSize,
                    hotSeatLeftPaddingPx, tabletMode, width, colCount, height, rowCount, hotseatTopPaddingPx, hotSeatRightPaddingPx, workspaceSidePaddingPx)).x - horizontalPadding) / colCount.element;
        }

        if (landscape) {
            // Columns that fit across the width after workspace padding, the doubled margin and
            // both side insets; integer division drops any partial column.
            colCount.element = Math.max((((width - (computeGridSize(workspacePadding, verticalBar, workspaceTopPaddingPx, hotseatBottomPaddingPx, workspaceRightPaddingPx, isSeascape, cellSize, hotSeatLeftPaddingPx, tabletMode, width, colCount, height, rowCount, hotseatTopPaddingPx, hotSeatRightPaddingPx, workspaceSidePaddingPx)
            ).x) - (workspaceLeftPaddingPx * 2) -
                    insets.right) - insets.left) / cellSize.element, 1);
        } else {
            // Rows that fit between the top padding and the span under the grid (hot-seat row,
            // gutter and bottom padding).
            rowCount.element = Math.max((height - computeSpan(
                    workspaceBottomPaddingPx, verticalBar, gutterPx, cellSize, hotSeatCount, height, workspaceTopPaddingPx, isSeascape, hotSeatPadding, insets, workspaceRightPaddingPx, width, hotseatTopPaddingPx, workspacePadding, workspaceLeftPaddingPx
            ) - workspaceTopPaddingPx
            ) / cellSize.element, 1);
        }

        // The hot seat holds one slot per row when it is a side column and one per column when it
        // is a bottom row.
        hotSeatCount.element = (verticalBar ? rowCount.element : colCount.element);
        // Workspace padding is written before the hot-seat padding because computeInsetRect reads
        // workspacePadding.left for its bottom value.
        setCellRect(verticalBar, workspacePadding, workspaceTopPaddingPx, hotseatBottomPaddingPx, workspaceRightPaddingPx, isSeascape, cellSize, hotSeatLeftPaddingPx, tabletMode, width, colCount, height, rowCount, hotseatTopPaddingPx, hotSeatRightPaddingPx, workspaceSidePaddingPx);
        computeInsetRect(verticalBar, cellSize, hotSeatCount, height, workspaceTopPaddingPx, isSeascape, hotSeatPadding, insets, workspaceRightPaddingPx, width, hotseatTopPaddingPx, workspacePadding, workspaceLeftPaddingPx);
    }

    /**
     * Writes the workspace padding into workspacePadding in place. With a vertical bar, the
     * hot-seat edge widens by one cell plus another side padding, for example 44+288+44=376 px.
     * Otherwise the bottom padding reserves hotSeatLeftPaddingPx plus one cell for the hot-seat
     * row.
     */
    private static final void setCellRect(boolean verticalBar, Rect workspacePadding, int workspaceTopPaddingPx, int hotseatBottomPaddingPx, int workspaceRightPaddingPx, boolean isSeascape, Ref.IntRef cellSize, int hotSeatLeftPaddingPx, boolean tabletMode, int width, Ref.IntRef colCount, int height, Ref.IntRef rowCount, int hotseatTopPaddingPx, int hotSeatRightPaddingPx, int workspaceSidePaddingPx) {
        if (verticalBar) {
            workspacePadding.top = workspaceTopPaddingPx;
            workspacePadding.bottom = hotseatBottomPaddingPx;
            workspacePadding.left = workspaceRightPaddingPx;
            workspacePadding.right = workspaceRightPaddingPx;

            if (isSeascape) {
                workspacePadding.left = workspaceRightPaddingPx + (cellSize.element + workspaceRightPaddingPx);
            } else {
                workspacePadding.right = workspaceRightPaddingPx + (cellSize.element + workspaceRightPaddingPx);
            }
        } else {
            int mOffset = hotSeatLeftPaddingPx + cellSize.element;
            if (tabletMode) {
                float mMaxInsetRatio = 0.14F;
                // Tablet centering treats the grid as its columns plus cell-wide gaps, caps the
                // remainder at 14% of the width and splits it evenly. For example, a width of 1600
                // with 5 columns of 150 px gives 1600-1350=250, capped at 224, so 112 px on each
                // side.
                float total = Math.max(0, width - ((colCount.element * cellSize.element) + (colCount.element - 1) * cellSize.element));
                total = Math.min(total, width * mMaxInsetRatio);

                // The leftover height, with each row counted as two cells tall, is split evenly
                // between the top and bottom padding; max keeps it from going negative.
                int usableHeight = Math.max(0, height - workspaceTopPaddingPx - mOffset - (rowCount.element * 2 * cellSize.element) - hotseatTopPaddingPx - hotSeatRightPaddingPx);

                int startingX = (int) total / 2;
                int startingY = usableHeight / 2;
                workspacePadding.set(startingX, workspaceTopPaddingPx + startingY, startingX, mOffset + startingY);
            } else {
                // Non-tablet layouts get fixed side padding and no centering.
                workspacePadding.set(workspaceSidePaddingPx, workspaceTopPaddingPx, workspaceSidePaddingPx, mOffset);
            }
        }
    }
}
