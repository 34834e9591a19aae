/*
 * Builds a version-1 SQLite file by hand, holding the old LockScreenItem table and one row, then
 * opens it through LockScreenDatabase so that it is upgraded to version 4. It checks that the old
 * values survive and that the columns version 1 lacked come back with their defaults. The
 * singleton is cleared before the open, so the test gets its own instance over this file, and it
 * is closed and cleared again at the end.
 */
package com.norravo.wallpaper.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.wallpaper.model.LockScreenItem;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockScreenDatabaseTest {

    /** A lock screen saved by version 1 opens at version 4 with the new columns' defaults. */
    @Test
    public void migratesVersion1To4() {
        Context app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("lockscreen_database");
        // openOrCreateDatabase cannot create a file in a missing directory, so the databases
        // directory is made first.
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Only the version-1 columns exist, so emojis, home colour, shortcut, font weight, scale
        // and depth effect can only get their values from the upgrade.
        v1.execSQL("CREATE TABLE `LockScreenItem` (`lockId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `color` TEXT, `font` INTEGER NOT NULL, `widgets` TEXT, `pathwallpapernormal` TEXT, `pathwallpaperblur` TEXT, `formatdate` INTEGER NOT NULL)");
        // lockId autoincrements to 1, the id read back below; widgets is JSON text that comes back
        // as the one-element list "3|2".
        v1.execSQL("INSERT INTO LockScreenItem (color, font, widgets, pathwallpapernormal, pathwallpaperblur, formatdate) VALUES ('#FFFFFF', 2, '[\"3|2\"]', '/w/1N.png', '/w/1B.png', 4)");
        v1.setVersion(1);
        v1.close();

        // Without this, getDatabase could hand back an instance an earlier test already opened
        // instead of opening this file.
        LockScreenDatabase.setInstance(null);
        LockScreenItem item = LockScreenDatabase.Companion.getDatabase(app).getLockScreenDao().getItemById(1);

        assertEquals("/w/1N.png", item.getPathWallpaperNormal());
        assertEquals(Collections.singletonList("3|2"), item.getWidgets());
        assertEquals(4, item.getFormatDate());
        assertTrue(item.getEmojis().isEmpty());
        assertEquals("#079ecb", item.getHomeColor());
        assertEquals("android.hardware.camera.flash", item.getShortcutLeft());
        assertEquals(400, item.getFontWeight());
        assertEquals(1.0f, item.getScaleY(), 0f);
        assertTrue(item.isDepthEffect());
        LockScreenDatabase.getInstance().close();
        // Cleared after closing, so a later test does not get the closed instance.
        LockScreenDatabase.setInstance(null);
    }
}
