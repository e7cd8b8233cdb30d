/*
 * Stores and reads (record_key, question_id) rows of the browse table through the shared
 * SQLiteOpenHelper. Inserts never check for an existing row, so a key and question can appear more
 * than once. select orders by rowid, so reads return rows in insert order and queryRecord takes
 * the last match. Each short-named method (insert, query, queryAll, delete) only forwards to its
 * long-named twin.
 */
package com.taldador.databaselib;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.core.db.entity.BrowseRecord;

/**
 * Browse records, oldest first: the last record of a key is the latest visit.
 */
public class BrowseRecordDao {
    private static final String WHERE_KEY = "record_key = ?";
    private static final String WHERE_KEY_QUESTION = "record_key = ? AND question_id = ?";
    private final SQLiteOpenHelper helper;

    public BrowseRecordDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void insertRecord(BrowseRecord record) {
        ContentValues values = new ContentValues();
        values.put("record_key", record.getKey());
        values.put("question_id", record.getQuestionId());
        helper.getWritableDatabase().insert(DataBaseHelper.TABLE_BROWSE, null, values);
    }

    public void insert(BrowseRecord record) {
        insertRecord(record);
    }

    /** The record of this question in this set, or null. */
    public BrowseRecord queryRecord(String key, String questionId) {
        List<BrowseRecord> records = select(WHERE_KEY_QUESTION, new String[]{key, questionId});
        return records.isEmpty() ? null : records.get(records.size() - 1);
    }

    public BrowseRecord query(String key, String questionId) {
        return queryRecord(key, questionId);
    }

    /** Every record of the set, in the order they were stored. */
    public List<BrowseRecord> queryRecords(String key) {
        return select(WHERE_KEY, new String[]{key});
    }

    public List<BrowseRecord> queryAll(String key) {
        return queryRecords(key);
    }

    public void deleteRecord(BrowseRecord record) {
        // Deletes every row matching the record's key and question, so duplicates left by repeated
        // inserts are removed together.
        helper.getWritableDatabase().delete(DataBaseHelper.TABLE_BROWSE, WHERE_KEY_QUESTION,
                new String[]{record.getKey(), record.getQuestionId()});
    }

    public void delete(BrowseRecord record) {
        deleteRecord(record);
    }

    private List<BrowseRecord> select(String where, String[] args) {
        List<BrowseRecord> records = new ArrayList<>();
        // try-with-resources closes the cursor even when reading throws; an empty result gives an
        // empty list, never null.
        try (Cursor cursor = helper.getReadableDatabase().query(DataBaseHelper.TABLE_BROWSE,
                new String[]{"record_key", "question_id"}, where, args, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order: 0 is record_key, 1 is question_id.
                records.add(new BrowseRecord(cursor.getString(0), cursor.getString(1)));
            }
        }
        return records;
    }
}
