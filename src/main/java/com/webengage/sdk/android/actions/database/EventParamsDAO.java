package com.webengage.sdk.android.actions.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** The queue of reported events waiting to be synced: one JSON text per row, oldest first. */
class EventParamsDAO extends SQLiteOpenHelper {

    private static EventParamsDAO instance = null;

    private EventParamsDAO(Context context) {
        super(context.getApplicationContext(), "webengage_events.db", null, 1);
    }

    static synchronized EventParamsDAO getInstance(Context context) {
        if (instance == null) {
            instance = new EventParamsDAO(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, params TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    void addEvent(String params) {
        ContentValues values = new ContentValues();
        values.put("params", params);
        getWritableDatabase().insert("events", null, values);
    }

    /** Up to limit queued events, by row id. */
    Map<Long, String> getEvents(int limit) {
        Map<Long, String> events = new LinkedHashMap<Long, String>();
        Cursor cursor = getReadableDatabase().query("events", new String[]{"id", "params"}, null, null, null, null, "id", String.valueOf(limit));
        try {
            while (cursor.moveToNext()) {
                events.put(cursor.getLong(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    void removeEvents(Collection<Long> ids) {
        for (Long id : ids) {
            getWritableDatabase().delete("events", "id = ?", new String[]{String.valueOf(id)});
        }
    }
}
