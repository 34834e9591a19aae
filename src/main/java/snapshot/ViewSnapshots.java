package snapshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view into a bitmap for the blur panels, which sample it at 1/8 of the view's size.
 */
public final class ViewSnapshots {
    private static final float SCALE = 0.125f;

    private ViewSnapshots() {
    }

    /** A mutable ARGB_8888 copy of what the view draws, at 1/8 size when {@code downscale}. */
    public static Bitmap capture(View view, boolean downscale) {
        float scale = downscale ? SCALE : 1f;
        int w = Math.max(1, (int) (view.getWidth() * scale));
        int h = Math.max(1, (int) (view.getHeight() * scale));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }
}
