/*
 * Keeps one progress row per key: saveProgress inserts or replaces it, and queryProgress reads
 * that row back. query, queryByUrl and findByUrl each forward to queryProgress unchanged.
 */
package com.taldador.databaselib;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.db.entity.ProgressRecord;

/**
 * Download progress by file URL: DownloadManage writes it, the lists read it back.
 */
public class ProgressRecordDao {
    private final SQLiteOpenHelper helper;

    public ProgressRecordDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void saveProgress(String key, int progress) {
        ContentValues values = new ContentValues();
        values.put("record_key", key);
        values.put("progress", progress);
        // CONFLICT_REPLACE on the primary key overwrites the old value. For example, saving 40 and
        // then 70 for one URL leaves just 70.
        helper.getWritableDatabase().insertWithOnConflict(DataBaseHelper.TABLE_PROGRESS, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The progress stored for this URL, or null. */
    public ProgressRecord queryProgress(String key) {
        try (Cursor cursor = helper.getReadableDatabase().query(DataBaseHelper.TABLE_PROGRESS,
                new String[]{"progress"}, "record_key = ?", new String[]{key}, null, null, null)) {
            // moveToFirst is false when no row matches, which gives null; try-with-resources
            // closes the cursor either way.
            return cursor.moveToFirst() ? new ProgressRecord(key, cursor.getInt(0)) : null;
        }
    }

    public ProgressRecord query(String key) {
        return queryProgress(key);
    }

    public ProgressRecord queryByUrl(String url) {
        return queryProgress(url);
    }

    public ProgressRecord findByUrl(String url) {
        return queryProgress(url);
    }
}
