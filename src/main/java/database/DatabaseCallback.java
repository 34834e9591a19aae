/*
 * A database-configuration hook whose default onConfigure only rejects a null database.
 */
package database;

import kotlin.jvm.internal.Intrinsics;

import androidx.sqlite.db.SupportSQLiteDatabase;

public interface DatabaseCallback {
    default void onConfigure(SupportSQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
    }
}
