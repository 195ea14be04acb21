/*
 * Opens remotes.db at schema version 1. onCreate runs only when that file is first created, so a
 * later edit to the CREATE statement reaches no existing database.
 */
package com.obrofen.vutvremote.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The saved remotes: table "remotes" holds one row for each remote page that worked, by the
 * page's class name.
 */
public class RemoteDbHelper extends SQLiteOpenHelper {

    public RemoteDbHelper(Context context) {
        super(context, "remotes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id puts the rows in save order for StoreActivity. name has no UNIQUE constraint.
        db.execSQL("CREATE TABLE remotes (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
