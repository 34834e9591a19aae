/*
 * Serves one image file through a ContentProvider to callers whose package is on a fixed list of
 * two names. openFile is the only method that returns data; query and insert return null, delete
 * and update return 0, and getType always reports image/png. For an allowed caller, openFile reads
 * the current lock screen item id from the context, loads that item through the lock screen
 * database DAO and opens the file at its home wallpaper path. The requested URI only has to be
 * non-null. A denied caller, a missing context, a missing item or a missing file all yield null.
 */
package com.norravo.wallpaper.provider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.lockscreen.db.LockScreenItemDao;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.wallpaper.model.LockScreenItem;
import app.wallpaper.model.WallpaperUtilsKt;

import com.norravo.wallpaper.database.LockScreenDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class WallpaperProvider extends ContentProvider {
    /**
     * Matched against getCallingPackage() in openFile, so a caller whose package is not one of
     * these two names is refused.
     */
    private static final List<String> allowedPackages =
        CollectionsKt.listOf("com.alretra.launcherios", "com.appsgenz.launcherios.pro");

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Returns the same list instance held by the outer class.
         */
        public final List<String> getAllowedPackages() {
            return WallpaperProvider.getAllowedPackages();
        }
    }

    public static final List<String> getAllowedPackages() {
        return allowedPackages;
    }

    @Override
    public boolean onCreate() {
        // Nothing is prepared here; the database is looked up on each openFile call.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Every URI gets this type, whatever file the current item's path points at.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(mode, "mode");
        String callerPackage = getCallingPackage();
        if (CollectionsKt.contains(allowedPackages, callerPackage)) {
            Context it = getContext();
            if (it == null) {
                return null;
            }
            LockScreenDatabase.Companion companion2 = LockScreenDatabase.Companion;
            Context applicationContext = it.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            // The database is obtained from the application context, not from the provider's own
            // context.
            LockScreenItemDao lockScreenDao = companion2.getDatabase(applicationContext).getLockScreenDao();
            // The item id comes from WallpaperUtilsKt.getLockScreenId, not from the URI, so every
            // allowed caller receives the same current item.
            long itemId = WallpaperUtilsKt.getLockScreenId(it);
            LockScreenItem item = lockScreenDao.getItemById(itemId);
            Log.d("WallpaperProvider", "openFile: " + itemId + " - " + (item != null ? item.getPathWallpaperHome() : null));
            if (item == null) {
                return null;
            }
            File file = new File(item.getPathWallpaperHome());
            if (!file.exists()) {
                return null;
            }
            // The file is opened with a fixed mode flag; the mode argument passed in is not
            // consulted.
            return ParcelFileDescriptor.open(file, 268435456);
        }
        // A refused caller gets null rather than a FileNotFoundException.
        Log.d("WallpaperProvider", "Access denied for package " + callerPackage);
        return null;
    }
}
