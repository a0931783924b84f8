/*
 * Keeps a short, newest-first list of saved addresses in the RECENT_ADDRESS table. Callers
 * construct it, call open to get a writable database, then save, read or clear, and call close
 * when done. Each database call is skipped while no database is open. Before inserting, save reads
 * the current list to drop a matching older entry and to evict the oldest one, so the list stays
 * at maxEntries rows or fewer.
 */
package com.telrirex.gorb.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrirex.gorb.entities.RecentAddress;

import java.util.ArrayList;
import java.util.Collections;

public final class RecentAddressDao {
    /**
     * Column names are package-private so DatabaseHelper can build the table from the same names
     * this class reads and writes.
     */
    static final String NAME = "NAME";
    static final String ADDRESS = "ADDRESS";
    static final String CITY = "CITY";
    static final String STATE = "STATE";
    static final String ZIPCODE = "ZIPCODE";
    static final String COUNTRY = "COUNTRY";
    static final String SUB_LOCALITY = "SUB_LOCALITY";
    static final String LATITUDE = "LATITUDE";
    static final String LONGITUDE = "LONGITUDE";
    static final String ID = "ID";
    static final String TABLE_NAME = "RECENT_ADDRESS";
    /**
     * Cap used by save: once the list holds this many rows, one row is evicted before each insert.
     */
    private final int maxEntries = 5;
    DatabaseHelper dbHelper;
    private SQLiteDatabase db;
    /**
     * Order matters: getRecentAddresses reads each field by its index in this array, from ID at 0
     * through LONGITUDE at 9.
     */
    private String[] columns = {ID, NAME, ADDRESS, CITY, STATE, ZIPCODE, COUNTRY, SUB_LOCALITY, LATITUDE, LONGITUDE};

    /**
     * With a null context no helper is made, so open leaves db null and every later call does
     * nothing.
     */
    public RecentAddressDao(Context context) {
        if (context != null) {
            this.dbHelper = new DatabaseHelper(context);
        }
    }

    public final void open() {
        if (dbHelper != null) {
            this.db = dbHelper.getWritableDatabase();
        }
    }

    public final void save(RecentAddress recentAddress) {
        // Incomplete addresses are dropped silently; a latitude or longitude of exactly 0 counts
        // as missing too.
        if (recentAddress.getName() == null || recentAddress.getAddress() == null || recentAddress.getCity() == null || recentAddress.getState() == null || recentAddress.getZipCode() == null || recentAddress.getCountry() == null || recentAddress.getSubLocality() == null || recentAddress.getLatitude() == 0 || recentAddress.getLongitude() == 0)
            return;


        ArrayList<RecentAddress> recentAddressArrayList = getRecentAddresses();

        // An entry with the same address and name, ignoring case, is deleted so the new one moves
        // to the top instead of appearing twice.
        for (RecentAddress address : recentAddressArrayList) {
            if (address.getAddress().equalsIgnoreCase(recentAddress.getAddress()) && address.getName().equalsIgnoreCase(recentAddress.getName())) {
                deleteById(address.getId());
                break;
            }
        }

        // The list is newest-first, so with five rows index 4 is the oldest entry and is removed
        // to make room.
        if (recentAddressArrayList.size() >= maxEntries) {
            deleteById(recentAddressArrayList.get(maxEntries - 1).getId());
        }

        ContentValues dishContent = new ContentValues();
        dishContent.put(NAME, recentAddress.getName());
        dishContent.put(ADDRESS, recentAddress.getAddress());
        dishContent.put(CITY, recentAddress.getCity());
        dishContent.put(STATE, recentAddress.getState());
        dishContent.put(ZIPCODE, recentAddress.getZipCode());
        dishContent.put(COUNTRY, recentAddress.getCountry());
        dishContent.put(SUB_LOCALITY, recentAddress.getSubLocality());
        dishContent.put(LATITUDE, recentAddress.getLatitude());
        dishContent.put(LONGITUDE, recentAddress.getLongitude());

        if (db != null) {
            db.insert(TABLE_NAME, null, dishContent);
        }
    }

    public final void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    public final void clearAll() {
        if (db != null) {
            db.execSQL("delete from " + TABLE_NAME);
        }
    }

    public final ArrayList<RecentAddress> getRecentAddresses() {
        ArrayList<RecentAddress> recentAddressArrayList = new ArrayList<>();
        if (db != null) {
            // No ORDER BY is given, so the rows come in whatever order SQLite returns them.
            Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                RecentAddress recentAddress = new RecentAddress();
                recentAddress.setId(cursor.getInt(0));
                recentAddress.setName(cursor.getString(1));
                recentAddress.setAddress(cursor.getString(2));
                recentAddress.setCity(cursor.getString(3));
                recentAddress.setState(cursor.getString(4));
                recentAddress.setZipCode(cursor.getString(5));
                recentAddress.setCountry(cursor.getString(6));
                recentAddress.setSubLocality(cursor.getString(7));
                recentAddress.setLatitude(cursor.getDouble(8));
                recentAddress.setLongitude(cursor.getDouble(9));
                recentAddressArrayList.add(recentAddress);
                cursor.moveToNext();
            }
            cursor.close();
            // Reversing puts the last-returned row first; when rows are read in ID order that is
            // the most recently saved one, which save relies on when it evicts by index.
            Collections.reverse(recentAddressArrayList);
        }
        return recentAddressArrayList;
    }

    private void deleteById(int id) {
        if (db != null) {
            // The id goes straight into the clause, so id 7 gives "ID=7;", with no bound
            // arguments.
            db.delete(TABLE_NAME, ID + "=" + id + ";", null);
        }
    }
}
