package com.quaravex.eventlog.lib.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import event.source.EventDao;

/**
 * Room database holding the tracking_events table, reached through a single process-wide instance.
 */
public abstract class EventDB extends RoomDatabase {

    /**
     * volatile so the unlocked check in getInstance never sees a half-built database.
     */
    private static volatile EventDB instance;

    public abstract EventDao getEventDao();

    /**
     * 1. check for the singleton instance
     * 2. if no instance, create database
     * 3. set the instance
     */
    public static EventDB getInstance(Context context) {
        if (instance == null) {
            synchronized (EventDB.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an Activity alive.
                    instance = buildDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * @param context the application context
     * @return new build database
     */
    private static EventDB buildDatabase(Context context) {
        // No migrations are given, so any schema version change drops tracking_events and every
        // stored row.
        return Room.databaseBuilder(context, EventDB.class, "tracking_db")
                .fallbackToDestructiveMigration().build();
    }
}
