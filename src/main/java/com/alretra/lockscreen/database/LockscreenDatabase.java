/*
 * Holds one process-wide Room database named lockscreen_database and hands out its LockScreenDao,
 * creating the database on the first getInstance call.
 */
package com.alretra.lockscreen.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.LockScreenDao;

public abstract class LockscreenDatabase extends RoomDatabase {
    public static volatile LockscreenDatabase INSTANCE;
    public abstract LockScreenDao getLockScreenDao();

    public static LockscreenDatabase getInstance(final Context context) {
        // Double-checked locking: the volatile field makes the built instance visible to other
        // threads, and the inner null check stops two threads that both passed the outer check
        // from building twice.
        if (INSTANCE == null) {
            synchronized (LockscreenDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used, and allowMainThreadQueries lets DAO calls
                    // run on the UI thread.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                    LockscreenDatabase.class, "lockscreen_database")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
