/*
 * Opens tutor_local.db at version 1 and creates both tables the first time the file is created.
 */
package com.taldador.databaselib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: browse records (last question seen per question set) and download progress.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    static final String TABLE_BROWSE = "browse_record";
    static final String TABLE_PROGRESS = "progress_record";

    public DataBaseHelper(Context context) {
        super(context, "tutor_local.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With no key or unique constraint, the browse table accepts repeated rows for the same
        // key and question.
        db.execSQL("CREATE TABLE " + TABLE_BROWSE + " (record_key TEXT NOT NULL, question_id TEXT NOT NULL)");
        // record_key as primary key keeps one progress row per key, which the replace-on-conflict
        // write in ProgressRecordDao relies on.
        db.execSQL("CREATE TABLE " + TABLE_PROGRESS + " (record_key TEXT PRIMARY KEY, progress INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
