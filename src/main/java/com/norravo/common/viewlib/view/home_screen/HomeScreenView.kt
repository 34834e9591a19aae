/*
 * Shows a wallpaper image and paints tinted, rounded tiles of a reduced copy of it over the
 * hotseat bar and over each cell in cellInfos. setImageDrawable takes layer 1 of a
 * TransitionDrawable and starts a job that builds the reduced copy on the IO dispatcher.
 * setBlurWallpaper then stores the copy and invalidates. onDraw reads all layout metrics from
 * homeScreenProfile and draws tiles only once both the profile and the copy are set. Pending jobs
 * are cancelled on detach.
 */
package com.norravo.common.viewlib.view.home_screen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.withSave
import com.launcherios.blur.NativeBlur
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import launcher.profile.HomeScreenProfile
import theme.BlurColors

class HomeScreenView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * For HOTSEAT entries, onDraw places the tile by screen, used as the slot index along the bar,
     * and ignores cellX and cellY. For WORKSPACE entries it uses cellX and cellY, and screen plays
     * no part in drawing.
     */
    data class CellInfo(
        val cellX: Int,
        val cellY: Int,
        val spanX: Int,
        val spanY: Int,
        val screen: Int,
        val container: CellContainer
    )

    enum class CellContainer {
        HOTSEAT, WORKSPACE
    }

    /**
     * Both setters invalidate, so assigning either property schedules a redraw with the new
     * layout.
     */
    var cellInfos: List<CellInfo> = defaultCellInfos()
        set(value) {
            field = value
            invalidate()
        }
    var homeScreenProfile: HomeScreenProfile? = null
        set(value) {
            Log.d("jdoe", "set: $value")
            field = value
            invalidate()
        }
    private var blurWallpaper: Bitmap? = null
    private val cellRect = RectF()
    private val clipRect = Rect()
    /**
     * SRC_ATOP keeps the bitmap's alpha and tints its visible pixels with the themed colour. This
     * filter is for cell tiles; wallpaperFilter below is used for the hotseat bar.
     */
    private val cellFilter = PorterDuffColorFilter(
        context.resources.getColor(BlurColors.cellTint, context.theme),
        PorterDuff.Mode.SRC_ATOP
    )

    private val wallpaperFilter = PorterDuffColorFilter(
        context.resources.getColor(BlurColors.dockTint, context.theme),
        PorterDuff.Mode.SRC_ATOP
    )
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath = android.graphics.Path()
    /**
     * The Main dispatcher makes code after getBlurBitmap, such as setBlurWallpaper, run on the UI
     * thread. Only children of this scope are cancelled, never the scope itself.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Makes a 1/8-size copy with integer division, so 1080x2340 becomes 135x292, and passes it to
     * NativeBlur.b along with 10 and its height. A source narrower or shorter than 8 px gives a
     * zero dimension, which createScaledBitmap rejects with an exception.
     */
    private suspend fun getBlurBitmap(bitmapDrawable: BitmapDrawable): Bitmap {
        return withContext(Dispatchers.IO) {
            val b = bitmapDrawable.bitmap.let { original ->
                Bitmap.createScaledBitmap(
                    original,
                    original.width / 8,
                    original.height / 8,
                    false
                ).apply {
                    NativeBlur.b(this, 10, height)
                }
            }
            Log.d("jdoe", "getBlurBitmap: blur $b")
            b
        }
    }

    /**
     * Called on the Main dispatcher from the job in setImageDrawable, and the invalidate lets
     * onDraw pick up the new bitmap.
     */
    private fun setBlurWallpaper(bitmap: Bitmap?) {
        blurWallpaper = bitmap
        invalidate()
    }

    companion object {
        /**
         * Lays out a 4-column grid with two 2x2 cells in row 0, twelve 1x1 cells in rows 2–4, and
         * four hotseat slots at indices 0–3, giving 18 entries.
         */
        fun defaultCellInfos(): List<CellInfo> {
            return listOf(
                CellInfo(
                    0, 0, 2, 2, 0, CellContainer.WORKSPACE
                ),
                CellInfo(
                    2, 0, 2, 2, 0, CellContainer.WORKSPACE
                ),
                CellInfo(
                    0, 2, 1, 1, 0, CellContainer.WORKSPACE
                ),
                CellInfo(
                    1, 2, 1, 1, 0, CellContainer.WORKSPACE
                ),
                CellInfo(
                    2, 2, 1, 1, 0, CellContainer.WORKSPACE
                ),
                CellInfo(
                    3, 2, 1, 1, 0, CellContainer.WORKSPACE
                ),
                CellInfo(
                    0, 3, 1, 1, 0, CellContainer.WORKSPACE
                ),
                CellInfo(
                    1, 3, 1, 1, 0, CellContainer.WORKSPACE
                ),
                CellInfo(
                    2, 3, 1, 1, 0, CellContainer.WORKSPACE
                ),
                CellInfo(
                    3, 3, 1, 1, 0, CellContainer.WORKSPACE
                ),
                CellInfo(
                    0, 4, 1, 1, 0, CellContainer.WORKSPACE
                ),
                CellInfo(
                    1, 4, 1, 1, 0, CellContainer.WORKSPACE
                ),
                CellInfo(
                    2, 4, 1, 1, 0, CellContainer.WORKSPACE
                ),
                CellInfo(
                    3, 4, 1, 1, 0, CellContainer.WORKSPACE
                ),
                CellInfo(
                    0, 0, 1, 1, 0, CellContainer.HOTSEAT
                ),
                CellInfo(
                    1, 0, 1, 1, 1, CellContainer.HOTSEAT
                ),
                CellInfo(
                    2, 0, 1, 1, 2, CellContainer.HOTSEAT
                ),
                CellInfo(
                    3,
                    0,
                    1,
                    1,
                    3,
                    CellContainer.HOTSEAT
                )
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops a pending blur from calling setBlurWallpaper after detach. The scope
        // itself stays active, so new jobs can still launch after the view is reattached.
        scope.coroutineContext.cancelChildren()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val homeScreenProfile = homeScreenProfile ?: return
        val blurWallpaper = blurWallpaper ?: return
        // The whole reduced bitmap is stretched over the profile's full size with a null source
        // rect, so each clipped tile reveals the part of the image that sits beneath it.
        clipRect.set(0, 0, homeScreenProfile.width, homeScreenProfile.height)
        homeScreenProfile.apply {
            val hotSeatPadding = hotSeatPadding
            // Inset that centres the icon in its cell: with cellSize 200 and iconSize 160 it is 20
            // on each side.
            val cellPadding = (cellSize - iconSize) / 2
            val defaultRadius = cellSize * 0.15f
            val largeRadius = cellSize * 0.25f
            // A vertical bar sits on the left edge when seascape and on the right edge otherwise.
            // A horizontal bar is a strip cellSize tall above the bottom padding.
            if (isVerticalBar) {
                if (isSeascape) {
                    cellRect.set(
                        hotSeatPadding.left.toFloat(),
                        hotSeatPadding.top.toFloat(),
                        hotSeatPadding.left.toFloat() + cellSize,
                        height.toFloat() - hotSeatPadding.bottom
                    )
                } else {
                    cellRect.set(
                        width.toFloat() - hotSeatPadding.right - cellSize,
                        hotSeatPadding.top.toFloat(),
                        width - hotSeatPadding.right.toFloat(),
                        height - hotSeatPadding.bottom.toFloat()
                    )
                }
            } else {
                cellRect.set(
                    hotSeatPadding.left.toFloat(),
                    height - hotSeatPadding.bottom - cellSize.toFloat(),
                    width - hotSeatPadding.right.toFloat(),
                    height - hotSeatPadding.bottom.toFloat()
                )
            }
            val radius = cellSize * 0.3f

            // withSave restores the clip afterwards; without it every later tile would be clipped
            // to the bar shape as well.
            canvas.withSave {
                clipPath.reset()
                clipPath.addRoundRect(cellRect, radius, radius, Path.Direction.CW)
                canvas.clipPath(clipPath)
                paint.colorFilter = wallpaperFilter
                canvas.drawBitmap(
                    blurWallpaper, null, clipRect, paint
                )
            }

            // The bar's origin is read here because cellRect is overwritten for each tile further
            // down, so these reads must come before the loop.
            val insidePadding = cellRect.left
            val insideTopPadding = cellRect.top
            val cellTopPadding = workspacePadding.top
            Log.d("jdoe", "onDraw: ${cellInfos.size}")
            // Draw a tinted, rounded blur tile behind each cell
            cellInfos.forEach { cellInfo ->
                val w = cellSize * cellInfo.spanX - 2 * cellPadding
                val h = cellSize * cellInfo.spanY - 2 * cellPadding
                var x: Float
                var y: Float
                Log.d("jdoe", "onDraw: container ${cellInfo.container}")
                // Hotseat tiles start at the bar's corner and step one cellSize along the bar per
                // slot: downward for a vertical bar, rightward otherwise.
                if (cellInfo.container == CellContainer.HOTSEAT) {
                    x = insidePadding + cellPadding
                    y = insideTopPadding + cellPadding
                    if (isVerticalBar) {
                        y += cellInfo.screen * cellSize
                    } else {
                        x += cellInfo.screen * cellSize
                    }
                } else {
                    // With a vertical bar, the colCount-wide grid is centred between the left and
                    // right padding plus insets. For example, left 40, right 40, view width 1000
                    // and grid width 800 give 40 + (1000 − 40 − 40 − 800) / 2 = 100.
                    x = (if (isVerticalBar) {
                        val width = cellSize * colCount
                        val minPadding = workspacePadding.left + insets.left
                        minPadding + (this@apply.width - workspacePadding.right - insets.right - minPadding - width) / 2f
                    } else {
                        hotSeatPadding.left.toFloat()
                    }) + cellPadding + cellInfo.cellX * cellSize
                    // Rows are offset from the workspace top padding and never depend on the bar
                    // position.
                    y = cellPadding.toFloat() + cellTopPadding + cellInfo.cellY * cellSize
                }
                cellRect.set(
                    x, y, x + w, y + h
                )
                // Cells spanning more than one cell in either direction get the larger 0.25 corner
                // radius, and single cells get 0.15.
                val corner = if (cellInfo.spanX <= 1 && cellInfo.spanY <= 1) defaultRadius
                else largeRadius
                canvas.withSave {
                    clipPath.reset()
                    clipPath.addRoundRect(cellRect, corner, corner, Path.Direction.CW)
                    canvas.clipPath(clipPath)
                    Log.d(
                        "jdoe",
                        "onDraw: ${cellInfo.container} ${cellRect} ${clipRect}"
                    )
                    // The shared paint's filter is switched on every draw because the bar uses
                    // wallpaperFilter and tiles use cellFilter.
                    paint.colorFilter = cellFilter
                    canvas.drawBitmap(
                        blurWallpaper, null, clipRect, paint
                    )
                }
            }
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        Log.d("jdoe", "setImageDrawable: $drawable")
        // Only layer 1 of a TransitionDrawable with at least two layers is used, and only when it
        // is a BitmapDrawable. For any other drawable, blurWallpaper keeps its previous value.
        val bitmapDrawable = if (drawable is TransitionDrawable && drawable.numberOfLayers > 1) {
            drawable.getDrawable(1) as? BitmapDrawable
        } else null
        bitmapDrawable?.let {
            // Each call launches a new job without cancelling earlier ones, so whichever finishes
            // last sets the bitmap.
            scope.launch {
                val blurBitmap = getBlurBitmap(it)
                setBlurWallpaper(blurBitmap)
            }
        }
    }
}
