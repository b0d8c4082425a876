/*
 * Wraps one writable SQLite database around maintable. It lists maps newest first, reads a row's
 * file name or note, updates a note, title or timestamp, counts rows, and inserts or deletes rows.
 * openDB must run before any other call, since db stays null until then and also stays null if
 * opening throws SQLException. Row lookups build their where clause by appending the int id to
 * _id=.
 */
package com.blogspot.lanronor.hongkongMetroMTRLightRailMap.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.blogspot.lanronor.hongkongMetroMTRLightRailMap.Constant;

public class DBAdapter {
    SQLiteDatabase db;
    Context context;
    DBHelper helper;

    public DBAdapter(Context con) {
        this.context = con;
        this.helper = new DBHelper(this.context);
    }

    /**
     * Returns this, so construction and opening can be chained.
     */
    public DBAdapter openDB() {
        try {
            this.db = this.helper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * The helper closes the database it opened, but db keeps its reference, so this must be the
     * last call.
     */
    public void closeDB() {
        try {
            this.helper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorted by DATETIMEINT descending, so rows last touched by updateNote or updateOnClick come
     * first; the caller must close the returned cursor.
     */
    public Cursor getAllFileAndTitle() {
        String[] columns = {"_id", "FILE_NAME", "TITLE", "MAPICON", "COLORID"};
        return this.db.query("maintable", columns, null, null, null, null, "DATETIMEINT DESC");
    }

    public String getFileName(int id) {
        String[] columns = {"FILE_NAME"};
        Cursor cursor = this.db.query("maintable", columns, "_id=" + id, null, null, null, null);
        try {
            // Only an exact single match returns a value; zero rows gives the empty string, and
            // the finally block closes the cursor on every path.
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                return cursor.getString(cursor.getColumnIndexOrThrow("FILE_NAME"));
            }
            return "";
        } finally {
            cursor.close();
        }
    }

    /**
     * A NOTE stored as SQL NULL comes back as null rather than the empty string.
     */
    public String getNoteText(int id) {
        String[] columns = {"NOTE"};
        Cursor cursor = this.db.query("maintable", columns, "_id=" + id, null, null, null, null);
        try {
            if (cursor.getCount() == 1) {
                cursor.moveToFirst();
                return cursor.getString(cursor.getColumnIndexOrThrow("NOTE"));
            }
            return "";
        } finally {
            cursor.close();
        }
    }

    /**
     * Sets the note and refreshes DATETIMEINT in one update, moving the map to the top of
     * getAllFileAndTitle. Returns the number of rows changed, or 0 on SQLException.
     */
    public long updateNote(int rowIndex, String notes) {
        try {
            ContentValues values = new ContentValues();
            values.put("NOTE", notes);
            values.put("DATETIMEINT", Constant.getCurrentTimeStamp());
            return this.db.update("maintable", values, "_id=" + rowIndex, null);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    /**
     * Changes only DATETIMEINT, so the row sorts first without its data changing.
     */
    public long updateOnClick(int rowIndex) {
        try {
            ContentValues values = new ContentValues();
            values.put("DATETIMEINT", Constant.getCurrentTimeStamp());
            return this.db.update("maintable", values, "_id=" + rowIndex, null);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public long countTotalMaps() {
        return DatabaseUtils.queryNumEntries(this.db, "maintable");
    }

    /**
     * nullColumnHack is ignored and null is always passed. Returns the new row id, or -1 on
     * failure.
     */
    public long insert(String table, Object nullColumnHack, ContentValues contentValues) {
        return this.db.insert(table, null, contentValues);
    }

    /**
     * Returns the number of rows deleted, which is 0 when no row has that id.
     */
    public int delete(int rowIndex) {
        return this.db.delete("maintable", "_id=" + rowIndex, null);
    }

    /**
     * Leaves DATETIMEINT alone, so a rename keeps the row's place in the list.
     */
    public long updateName(int rowIndex, String newText) {
        try {
            ContentValues values = new ContentValues();
            values.put("TITLE", newText);
            return this.db.update("maintable", values, "_id=" + rowIndex, null);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
