/*
 * Paints full-screen emoji patterns onto new ARGB_8888 bitmaps of the requested size. The emoji
 * list and fill colour are shared state set through setEmojis and setBackgroundColor and read by
 * all five create methods. Each method fills the background first and returns that plain fill when
 * the list is empty. It then cycles through the list with nextEmojiIndex and sizes glyphs with
 * fitTextSize; the orbit layout instead derives size from the radius. Drawing errors are caught
 * and printed, so a partly drawn bitmap is still returned.
 */
package app.wallpaper.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class EmojiBackgroundRenderer {
    private List<String> emojis = CollectionsKt.listOf(new String[]{"😃", "😊", "😍", "🥰", "🤩", "😎"});
    private int backgroundColor = Color.parseColor("#079ecb");

    // Draws rings of emojis around the centre of the bitmap.
    public final Bitmap createSpiral(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        try {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(1);
            canvas.drawColor(this.backgroundColor);
            if (this.emojis.isEmpty()) {
                return bitmap;
            }
            // The cell is an eighth of the canvas width, and the first emoji is fitted into 87
            // percent of it; for example, width 800 gives 100px cells and a fit size of 87.
            int cellSize = canvas.getWidth() / 8;
            fitTextSize(paint, this.emojis.get(0), (cellSize * 87) / 100.0f);
            Rect rect = new Rect();
            int emojiIndex = 0;
            // Each ring takes a single emoji from the cycle, so all emojis on one ring match; the
            // radius check below normally ends the loop before 1000 rings.
            for (int ring = 0; ring < 1000; ring++) {
                String str = this.emojis.get(emojiIndex);
                emojiIndex = nextEmojiIndex(emojiIndex, this.emojis);
                if (ring == 0) {
                    paint.getTextBounds(str, 0, str.length(), rect);
                    // fitTextSize left the alignment at CENTER, so x is the glyph centre; adding
                    // half the bound height lowers the baseline to centre it vertically.
                    canvas.drawText(str, canvas.getWidth() / 2.0f, (canvas.getHeight() / 2.0f) + (rect.height() / 2.0f), paint);
                } else {
                    // Ring r places its emojis r cells plus half a cell from the centre, with a
                    // step of 360/(6r) degrees; for r = 2 and 100px cells that is 250px and 30
                    // degrees.
                    float radius = ring * cellSize;
                    int count = ring * 6;
                    float angleStep = 360.0f / count;
                    int step = 0;
                    while (true) {
                        float position = step;
                        if (position < count * 6.0f) {
                            canvas.save();
                            // Rotating about the centre and drawing straight above it puts the
                            // emoji on the ring. The reverse rotation about the emoji point turns
                            // the glyph upright again, and restore undoes both rotations.
                            canvas.rotate(angleStep * position, canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
                            float x = canvas.getWidth() / 2.0f;
                            float y = (canvas.getHeight() / 2.0f) - radius - (cellSize / 2.0f);
                            paint.getTextBounds(str, 0, str.length(), rect);
                            canvas.rotate((-angleStep) * position, x, y);
                            canvas.drawText(str, x, y + (rect.height() / 2.0f), paint);
                            canvas.restore();
                            step++;
                        } else {
                            break;
                        }
                    }
                    // Stops after the first ring whose radius reaches half the larger side plus a
                    // cell, so the corners get covered as well.
                    if (radius >= Math.max(canvas.getWidth(), canvas.getHeight()) / 2.0f + cellSize) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // Draws rows of emojis on a canvas rotated by 45 degrees, each emoji turned upright again.
    public final Bitmap createDiagonal(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        try {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(1);
            canvas.drawColor(this.backgroundColor);
            if (this.emojis.isEmpty()) {
                return bitmap;
            }
            int canvasWidth = canvas.getWidth();
            int cellSize = canvasWidth / 4;
            fitTextSize(paint, this.emojis.get(0), (cellSize * 87) / 100.0f);
            Rect rect = new Rect();
            canvas.save();
            // Rows run at -45 degrees about the origin. Shifting left by the width, two
            // quarter-width cells and a fifth of a cell moves their start past the left edge, so
            // the slanted rows reach the corners; width 1080 gives -1080 - 540 - 54 = -1674.
            canvas.rotate(-45.0f);
            float offsetX = (-canvas.getWidth()) - (cellSize * 2);
            float cellSizeF = cellSize;
            canvas.translate(offsetX - (cellSizeF / 5.0f), 0.0f);
            int emojiIndex = 0;
            int row = 0;
            for (int rowCount = 0; rowCount < 1000; rowCount++) {
                row++;
                int rowBottom = row * cellSize;
                canvas.save();
                for (int column = 0; column < 1000; column++) {
                    int x = (column * cellSize) + (cellSize / 2);
                    String str = this.emojis.get(emojiIndex);
                    paint.getTextBounds(str, 0, str.length(), rect);
                    float pivotY = rowBottom - (cellSizeF / 2.0f);
                    // Rotating +45 degrees about the cell centre cancels the canvas tilt for this
                    // glyph only; the matching -45 keeps the row transform for the next cell.
                    canvas.rotate(45.0f, x, pivotY);
                    canvas.drawText(str, x, rowBottom - ((cellSize - rect.height()) / 2.0f), paint);
                    canvas.rotate(-45.0f, x, pivotY);
                    emojiIndex = nextEmojiIndex(emojiIndex, this.emojis);
                    // Columns and rows stop at twice the canvas width and height in rotated
                    // coordinates, or after 1000 each, and the emoji cycle carries on across rows
                    // instead of restarting.
                    if (x >= canvasWidth * 2) {
                        break;
                    }
                }
                canvas.restore();
                if (rowBottom >= canvas.getHeight() * 2) {
                    break;
                }
            }
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public final Bitmap createGrid(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        try {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(1);
            canvas.drawColor(this.backgroundColor);
            if (this.emojis.isEmpty()) {
                return bitmap;
            }
            // Cells are a tenth of the width, kept as a float; for example, width 1000 gives
            // 100px.
            float cellSize = width / 10.0f;
            Rect rect = new Rect();
            int emojiIndex = 0;
            for (int row = 0; row < 1000; row++) {
                for (int column = 0; column < 1000; column++) {
                    String str = this.emojis.get(emojiIndex);
                    emojiIndex = nextEmojiIndex(emojiIndex, this.emojis);
                    // Fitting runs per emoji, so each glyph is scaled from its own bounds to the
                    // full cell rather than sharing the first emoji's size.
                    fitTextSize(paint, str, cellSize);
                    paint.getTextBounds(str, 0, str.length(), rect);
                    float x = (column * cellSize) + (cellSize / 2.0f);
                    canvas.drawText(str, x, (row * cellSize) + ((rect.height() + cellSize) / 2.0f), paint);
                    // The check comes after the draw, so one emoji past the right edge is drawn:
                    // with 100px cells on width 1000, the column at x = 1050 is drawn and then
                    // ends the row, giving 11 per row.
                    if (x > width) {
                        break;
                    }
                }
                // Stop once the next row would start below the bitmap.
                if (((row + 1) * cellSize) + ((rect.height() + cellSize) / 2.0f) > height) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public final Bitmap createRows(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        try {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(1);
            canvas.drawColor(this.backgroundColor);
            if (this.emojis.isEmpty()) {
                return bitmap;
            }
            // Integer cells of a seventh of the width; the baseline rowBottom minus half the
            // leftover height centres the glyph bounds in the row.
            int cellSize = width / 7;
            fitTextSize(paint, this.emojis.get(0), (cellSize * 87) / 100.0f);
            Rect rect = new Rect();
            int emojiIndex = 0;
            int row = 0;
            for (int rowCount = 0; rowCount < 1000; rowCount++) {
                row++;
                int rowBottom = row * cellSize;
                for (int column = 0; column < 1000; column++) {
                    int x = (column * cellSize) + (cellSize / 2);
                    String str = this.emojis.get(emojiIndex);
                    paint.getTextBounds(str, 0, str.length(), rect);
                    canvas.drawText(str, x, rowBottom - ((cellSize - rect.height()) / 2.0f), paint);
                    emojiIndex = nextEmojiIndex(emojiIndex, this.emojis);
                    // A row ends once a cell's right edge reaches the width; at width 700 with
                    // 100px cells, column 6 has x = 650 and edge 700, so exactly seven emojis fit.
                    if (x + (cellSize / 2) >= width) {
                        break;
                    }
                }
                if (rowBottom >= canvas.getHeight()) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // Draws seven spiral arms of growing emojis starting at the centre.
    public final Bitmap createOrbit(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        try {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(1);
            canvas.drawColor(this.backgroundColor);
            int centerX = width / 2;
            int centerY = height / 2;
            if (this.emojis.isEmpty()) {
                return bitmap;
            }
            // Each arm starts at (2 + arm) mod 7 radians, giving 2, 3, 4, 5, 6, 0 and 1, restarts
            // the emoji cycle at index 0, and skips five steps to begin at radius 50, 1.5 radians
            // further on.
            for (int arm = 0; arm < 7; arm++) {
                float angle = (2 + arm) % 7;
                float radius = 0.0f;
                for (int skip = 0; skip < 5; skip++) {
                    angle += 0.3f;
                    radius += 10.0f;
                }
                int emojiIndex = 0;
                float x;
                float y;
                do {
                    x = centerX + (((float) Math.cos(angle)) * radius);
                    y = centerY + (((float) Math.sin(angle)) * radius);
                    String str = this.emojis.get(emojiIndex);
                    emojiIndex = nextEmojiIndex(emojiIndex, this.emojis);
                    // Works out to radius / 10, so glyphs grow from size 5 at radius 50 to 48 at
                    // radius 480; the paint keeps its default left alignment here.
                    paint.setTextSize(48 - (48 - (radius / 10.0f)));
                    canvas.drawText(str, x, y, paint);
                    angle += 0.3f;
                    radius += 10.0f;
                } while (!(x > width) || !(y > height));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Wraps to 0 after the last index; a one-element list and an empty list both give 0.
     */
    public final int nextEmojiIndex(int index, List<String> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        if (arrayList.size() == 1) {
            return 0;
        }
        int next = index + 1;
        return next < arrayList.size() ? next : 0;
    }

    public final void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public final void setEmojis(List<String> emojis) {
        Intrinsics.checkNotNullParameter(emojis, "emojis");
        this.emojis = emojis;
    }

    // Sets a text size at which the text fits into a square of the given size.
    public final void fitTextSize(Paint paint, String str, float size) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(str, "str");
        paint.setTextSize(100.0f);
        // CENTER alignment stays on the paint afterwards, which is why callers pass a cell centre
        // as the x coordinate.
        paint.setTextAlign(Paint.Align.CENTER);
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        // Measures at size 100, then scales by the tighter of the width and height ratios to 95
        // percent of size. For example, bounds of 120 by 110 with size 87 give a target of 82.65
        // and a text size of min(68.9, 75.1) = 68.9. A zero bound makes its ratio infinite, so the
        // other ratio decides.
        float target = 0.95f * size;
        paint.setTextSize(Math.min((target / rect.width()) * 100.0f, (target / rect.height()) * 100.0f));
    }
}
