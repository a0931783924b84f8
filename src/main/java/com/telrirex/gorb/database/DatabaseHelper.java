/*
 * Opens the app's "GORB" SQLite database at schema version 2 and defines its tables. A fresh
 * install gets two tables in onCreate: the recent-address table, whose column names come from
 * RecentAddressDao, and the ZONE table. An install still on version 1 only gains ZONE in
 * onUpgrade.
 */
package com.telrirex.gorb.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Version 2 here makes SQLiteOpenHelper call onUpgrade(db, 1, 2) on devices that created
        // the database at version 1.
        super(context, "GORB", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE " + RecentAddressDao.TABLE_NAME + "(" + RecentAddressDao.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + RecentAddressDao.NAME + " TEXT NOT NULL, " + RecentAddressDao.ADDRESS + " TEXT NOT NULL, " + RecentAddressDao.CITY + " TEXT NOT NULL, " + RecentAddressDao.STATE + " TEXT NOT NULL, " + RecentAddressDao.ZIPCODE + " TEXT NOT NULL, " + RecentAddressDao.COUNTRY + " TEXT NOT NULL, " + RecentAddressDao.SUB_LOCALITY + " TEXT NOT NULL, " + RecentAddressDao.LATITUDE + " DOUBLE NOT NULL, " + RecentAddressDao.LONGITUDE + " DOUBLE NOT NULL);");
        database.execSQL("CREATE TABLE ZONE(ADDRESS TEXT, SUB_LOCALITY TEXT, LOCALITY TEXT, STATE TEXT, COUNTRY TEXT, ZIPCODE TEXT, LATITUDE  TEXT, LONGITUDE TEXT, ZONE_ID TEXT, CREATED_DATE TEXT );");
        Log.d("debug", ":::DB Table created:::");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion == newVersion) return;
        // Only a step from version 1 adds a table; the existing recent-address table and its rows
        // are left as they are.
        if (oldVersion == 1) {
            database.execSQL("CREATE TABLE ZONE(ADDRESS TEXT, SUB_LOCALITY TEXT, LOCALITY TEXT, STATE TEXT, COUNTRY TEXT, ZIPCODE TEXT, LATITUDE TEXT, LONGITUDE TEXT, ZONE_ID TEXT, CREATED_DATE TEXT );");
        }
    }
}
