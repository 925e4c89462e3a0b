/*
 * Wraps a one-table SQLite database that maps a typed word to the result text stored for it. The
 * helper creates the table the first time the database is opened. open() must be called before
 * insertEntry or getSinlgeEntry, since both use db, which stays null until then.
 */
package com.lanmera.easyzawgyi.keyboard.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Caches the transliteration service's answers, one result for each word.
 */
public class DataBaseAdapter {
    private static final String DATABASE_NAME = "transliteration.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "WORDS";
    private static final String COLUMN_WORD = "WORD";
    private static final String COLUMN_RESULT = "RESULT";

    private final SQLiteOpenHelper dbHelper;
    private SQLiteDatabase db;

    public DataBaseAdapter(Context context) {
        dbHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // WORD is the primary key, so each word has at most one row.
                db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + COLUMN_WORD + " TEXT PRIMARY KEY, "
                        + COLUMN_RESULT + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public DataBaseAdapter open() {
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void insertEntry(String word, String result) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_WORD, word);
        values.put(COLUMN_RESULT, result);
        // CONFLICT_REPLACE turns a repeated insert into an overwrite. Inserting ("salam", X) and
        // then ("salam", Y) leaves only Y.
        db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns the stored result for the word, or the word itself when none is stored.
     */
    public String getSinlgeEntry(String word) {
        // The word is passed as a bound selection argument, so quotes or other SQL characters in
        // it are matched literally.
        Cursor cursor = db.query(TABLE_NAME, new String[]{COLUMN_RESULT}, COLUMN_WORD + "=?",
                new String[]{word}, null, null, null);
        try {
            // moveToFirst is false when no row matches, which returns the word unchanged. The
            // finally block closes the cursor on both paths, and also if getString throws.
            return cursor.moveToFirst() ? cursor.getString(0) : word;
        } finally {
            cursor.close();
        }
    }
}
