/*
 * Defines the SQLite schema behind DataSource's highlights, bookmarks and notes. Android's
 * SQLiteOpenHelper calls onCreate when the database file is new, and onUpgrade when the stored
 * version is lower than DB_VER. DataSource reads most columns by position, so the column order in
 * these scripts matters.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Attributes
     */
    private static final String DB_NAME = "bible.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, so each new
     * version needs a matching branch there.
     */
    private static final int DB_VER = 2;

    /**
     * SQL Scripts to create highlights, bookmarks and notes tables
     */
    private static final String CREATE_HIGHLIGHTS = "CREATE TABLE Highlights(" +
                    "id             INTEGER," +
                    "date           TEXT," +
                    "file           TEXT," +
                    "color          INTEGER," +
                    "start          INTEGER," +
                    "end            INTEGER," +
                    "PRIMARY KEY    (id) );";

    /**
     * Because id is an INTEGER primary key, SQLite assigns it as the rowid when an insert omits
     * it, as all of DataSource's inserts do.
     */
    private static final String CREATE_HIGHLIGHTS_V2 = "CREATE TABLE Highlights(" +
            "id             INTEGER," +
            "date           TEXT," +
            "file           TEXT," +
            "color          INTEGER," +
            "start          INTEGER," +
            "end            INTEGER," +
            "snippet        TEXT," +
            "PRIMARY KEY    (id) );";

    private static final String CREATE_BOOKMARKS =
            "CREATE TABLE Bookmarks(" +
                    "id             INTEGER," +
                    "date           TEXT," +
                    "file           TEXT," +
                    "title          TEXT," +
                    "chapter        TEXT," +
                    "snippet        TEXT," +
                    "book_name      TEXT," +
                    "book_count     INTEGER," +
                    "PRIMARY KEY    (id) );";

    private static final String CREATE_NOTES =
            "CREATE TABLE Notes(" +
                    "id             INTEGER," +
                    "date           TEXT," +
                    "file           TEXT," +
                    "title          TEXT," +
                    "chapter        TEXT," +
                    "snippet        TEXT," +
                    "note           TEXT," +
                    "book_name      TEXT," +
                    "book_count     INTEGER," +
                    "PRIMARY KEY    (id) );";

    /**
     * Appends snippet as the last column, so upgraded rows keep id through end at positions 0 to
     * 5, which getHighLights reads by index.
     */
    private static final String UPDATE_HIGHLIGHTS_TO_V2 =
            "ALTER TABLE Highlights ADD COLUMN snippet TEXT DEFAULT \" \"";

    /**
     * Constructor
     * @param context
     */
    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VER);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // New databases get the version 2 layout directly, so onUpgrade never runs for them.
        db.execSQL(CREATE_HIGHLIGHTS_V2);
        db.execSQL(CREATE_BOOKMARKS);
        db.execSQL(CREATE_NOTES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the exact step from 1 to 2 runs a script; any other pair of versions changes
        // nothing.
        if (oldVersion == 1 && newVersion == 2) {
            db.execSQL(UPDATE_HIGHLIGHTS_TO_V2);
        }
    }
}
