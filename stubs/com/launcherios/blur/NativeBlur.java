// Stand-in for the app's native (JNI) blur library, which can't be had here: the same in-place blur
// written in Java (three box-blur passes per axis, close to a Gaussian of the given radius). Like the
// library it blurs the pixel memory, so an immutable ARGB_8888 bitmap is blurred too.
package com.launcherios.blur;

import android.graphics.Bitmap;

import java.nio.IntBuffer;

public final class NativeBlur {
    private NativeBlur() {
    }

    /** Blurs the first {@code height} rows of an ARGB_8888 bitmap in place. */
    public static void a(Bitmap bitmap, int radius, int height) {
        b(bitmap, radius, height);
    }

    /** Blurs the first {@code height} rows of an ARGB_8888 bitmap in place. */
    public static void b(Bitmap bitmap, int radius, int height) {
        int w = bitmap.getWidth();
        int h = Math.min(height, bitmap.getHeight());
        if (radius < 1 || w == 0 || h <= 0) return;
        int[] px = new int[w * bitmap.getHeight()];
        bitmap.copyPixelsToBuffer(IntBuffer.wrap(px));
        int[] tmp = new int[px.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(px, tmp, w, h, radius, 1, w);
            boxBlur(tmp, px, h, w, radius, w, 1);
        }
        bitmap.copyPixelsFromBuffer(IntBuffer.wrap(px));
    }

    /**
     * One box pass along lines of {@code len} pixels ({@code step} apart); {@code lines} lines
     * start {@code lineStep} apart. Edge pixels are repeated beyond the ends.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStep) {
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, red = 0, g = 0, bl = 0;
            for (int i = -r; i <= r; i++) {
                int c = in[base + clamp(i, len) * step];
                a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; bl += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (bl / div);
                int add = in[base + clamp(i + r + 1, len) * step];
                int sub = in[base + clamp(i - r, len) * step];
                a += (add >>> 24) - (sub >>> 24);
                red += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                bl += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
