/*
 * Robolectric tests of WallpaperModel against a freshly opened LockScreenDatabase. The first test
 * saves, reads back, lists and selects a lock screen. It then opens the provider's wallpaper URI
 * as two callers, expecting a file for one and null for the other. The second test checks that
 * saving an existing item again returns the same id and keeps its effect file. Each test clears
 * the database singleton before and after, and runs suspend calls through Suspend.await.
 */
package app.wallpaper.model;

import static app.wallpaper.model.Suspend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.AttributionSource;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Binder;

import com.norravo.wallpaper.database.LockScreenDatabase;
import com.norravo.wallpaper.provider.WallpaperProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperModelTest {

    /**
     * A lock screen saved through WallpaperModel reads back from the database, becomes the current
     * one with its wallpaper set, and its home file is served to an allowed launcher only.
     */
    @Test
    public void savesSelectsAndServesALockScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LockScreenDatabase.setInstance(null);
        WallpaperModel model = new WallpaperModel(app);
        Bitmap bitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        LockScreenItem item = new LockScreenItem();
        item.setName("mine");
        // An emoji list checks that list fields survive the database round trip.
        item.setEmojis(Collections.singletonList("🌈"));

        long id = await(c -> model.saveWallpaper(item, bitmap, null, "", c));
        LockScreenItem saved = await(c -> model.getLockItem(id, c));
        assertEquals("mine", saved.getName());
        assertEquals(Collections.singletonList("🌈"), saved.getEmojis());
        // Saving also writes a blurred copy to a file.
        assertTrue(new File(saved.getPathWallpaperBlur()).isFile());
        // The stored list holds exactly this one item, so this run started with an empty database.
        assertEquals(Collections.singletonList(saved), await(c -> model.getWallpaperList(c)));

        // -1 means no lock screen is current yet.
        assertEquals(-1L, WallpaperUtilsKt.getLockScreenId(app));
        await(c -> model.setDefaultWallpaper(saved, "", c));
        assertEquals(id, WallpaperUtilsKt.getLockScreenId(app));
        // Selecting the item sets the lock-screen wallpaper.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_LOCK));

        WallpaperProvider provider = Robolectric.setupContentProvider(WallpaperProvider.class);
        Uri uri = Uri.parse("content://com.alretra.lockscreen.wallpaper.provider/wallpaper");
        // The first caller gets a file for the wallpaper URI, while another package gets null.
        assertNotNull(openAs(provider, "com.alretra.launcherios", uri));
        assertNull(openAs(provider, "com.example.other", uri));
        // The database is closed and the singleton cleared so the next test opens its own.
        LockScreenDatabase.getInstance().close();
        LockScreenDatabase.setInstance(null);
    }

    /** Saving an existing lock screen again with its own effect keeps the effect file it stores. */
    @Test
    public void resavingKeepsTheStoredEffectFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LockScreenDatabase.setInstance(null);
        WallpaperModel model = new WallpaperModel(app);
        Bitmap bitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // The effect image is written as a PNG in the app's files directory, and its path is
        // passed to both saves.
        File effect = new File(app.getFilesDir(), "effect.png");
        try (FileOutputStream out = new FileOutputStream(effect)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LockScreenItem item = new LockScreenItem();
        long id = await(c -> model.saveWallpaper(item, bitmap, null, effect.getAbsolutePath(), c));
        // With its id set, the second save updates the same row and returns that id.
        item.setLockId(id);
        assertEquals(id, (long) await(c -> model.saveWallpaper(item, bitmap, null, effect.getAbsolutePath(), c)));
        LockScreenItem saved = await(c -> model.getLockItem(id, c));
        assertEquals(effect.getAbsolutePath(), saved.getImageEffect());
        // The effect file still exists after the second save.
        assertTrue(effect.isFile());
        LockScreenDatabase.getInstance().close();
        LockScreenDatabase.setInstance(null);
    }

    private static Object openAs(WallpaperProvider provider, String caller, Uri uri) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = caller;
        // The caller is installed as a package and mapped to the current calling uid.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setPackagesForUid(Binder.getCallingUid(), caller);
        // The provider's private calling-attribution ThreadLocal is set by reflection so openFile
        // runs as if this package made the call.
        ThreadLocal<AttributionSource> source = ReflectionHelpers.getField(provider, "mCallingAttributionSource");
        source.set(new AttributionSource.Builder(Binder.getCallingUid()).setPackageName(caller).build());
        return provider.openFile(uri, "r");
    }
}
