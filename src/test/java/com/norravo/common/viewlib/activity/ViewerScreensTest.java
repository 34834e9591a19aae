/*
 * Two tests cover PhotoViewerActivity and WallpaperPreviewActivity. The photo viewer gets PNG
 * bytes, must show them, and finishes on back. The preview must finish cancelled without a path.
 * With a path and no theme provider it toasts change_failed and stays; once a provider is
 * registered, applying inserts the path and finishes with RESULT_OK. waitUntil polls up to 300
 * rounds of 100 ms of looper time plus a 20 ms sleep.
 */
package com.norravo.common.viewlib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.alretra.lockscreen.R;
import com.norravo.common.viewlib.activity.wallpaper_preview.WallpaperPreviewActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** The picture viewer and the wallpaper preview, started with the extras their callers pass. */
@RunWith(RobolectricTestRunner.class)
public class ViewerScreensTest {
    @Test
    public void photoViewerShowsThePictureAndGoesBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewerActivity.class)
                .putExtra(PhotoViewerActivity.EXTRA_IMAGE_BASE_64, png());
        PhotoViewerActivity activity = Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.iv_image);
        // The picture is loaded asynchronously, so the test waits for the drawable instead of
        // checking right after setup.
        waitUntil(() -> image.getDrawable() != null);

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wallpaperPreviewAppliesThroughTheThemeProvider() throws Exception {
        // Started without any extras, the preview must finish at once with RESULT_CANCELED.
        Activity empty = Robolectric.buildActivity(WallpaperPreviewActivity.class).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());

        // The PNG is written to app storage so the preview receives a real file path.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "wallpaper.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperPreviewActivity.class)
                .putExtra(WallpaperPreviewActivity.EXTRA_WALLPAPER_URI, file.getAbsolutePath());
        WallpaperPreviewActivity activity = Robolectric.buildActivity(WallpaperPreviewActivity.class, intent).setup().get();
        // No launcher answers: the preview stays and says so.
        activity.findViewById(R.id.btn_apply).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.change_failed), ShadowToast.getTextOfLatestToast());
        // Without a provider the apply fails, so the activity must not finish.
        assertTrue(!activity.isFinishing());

        String[] applied = new String[1];
        // The provider is registered under the package name plus ".theme.provider". Its insert
        // records the "path" value and returns the request URI with "success" appended; the other
        // methods return empty values.
        ShadowContentResolver.registerProviderInternal(activity.getPackageName() + ".theme.provider", new ContentProvider() {
            @Override
            public Uri insert(Uri uri, ContentValues values) {
                applied[0] = values.getAsString("path");
                return Uri.withAppendedPath(uri, "success");
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
                return null;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public int delete(Uri uri, String s, String[] a) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues v, String s, String[] a) {
                return 0;
            }
        });
        activity.findViewById(R.id.btn_apply).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The provider must receive the exact absolute path that was passed to the activity.
        assertEquals(file.getAbsolutePath(), applied[0]);
    }

    private static byte[] png() {
        // A 64 x 64 red bitmap is encoded as PNG, so both tests get a small image that decodes.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        assertNotNull(out.toByteArray());
        return out.toByteArray();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Stops at the first true check or after 300 rounds, about 30 s of looper time, and then
        // the assert fails.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
