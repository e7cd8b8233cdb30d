/*
 * Tests the browse-record and progress-record DAOs that DataBaseApplication exposes, with
 * Robolectric running that class as the app. Browse records are grouped per key and kept oldest
 * first; progress is kept once per URL.
 */
package com.taldador.databaselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.core.db.entity.BrowseRecord;

@RunWith(RobolectricTestRunner.class)
@Config(application = DataBaseApplication.class)
public class DataBaseApplicationTest {

    @Test
    public void browseRecordsKeepTheLatestVisitLastPerKey() {
        BrowseRecordDao dao = DataBaseApplication.instance.getBrowseRecordDao();
        dao.insertRecord(new BrowseRecord("homework_1234", "7"));
        dao.insertRecord(new BrowseRecord("homework_1234", "8"));
        dao.insertRecord(new BrowseRecord("classroom_15", "9"));
        // seeing question 7 again: the screens delete its old record and insert a new one
        dao.deleteRecord(dao.queryRecord("homework_1234", "7"));
        dao.insertRecord(new BrowseRecord("homework_1234", "7"));

        // Reads through the app's browse database rather than the DAO and expects the DAO's rows,
        // oldest first. The re-inserted "7" therefore comes after "8".
        List<BrowseRecord> records = DataBaseApplication.app.getBrowseDataBase().queryAll("homework_1234");
        assertEquals(2, records.size());
        assertEquals("8", records.get(0).getQuestionId());
        assertEquals("7", records.get(1).getQuestionId());
        assertEquals("9", dao.queryRecords("classroom_15").get(0).getQuestionId());
        // Question 9 is stored only under classroom_15, so pairing it with homework_1234 finds no
        // record.
        assertNull(dao.query("homework_1234", "9"));
    }

    @Test
    public void progressIsStoredOncePerUrl() {
        ProgressRecordDao dao = DataBaseApplication.instance.getProgressRecordDao();
        dao.saveProgress("http://files/a.pdf", 40);
        // The second save for the same URL replaces the 40 instead of adding a row, so the query
        // returns 100.
        dao.saveProgress("http://files/a.pdf", 100);

        assertEquals(100, dao.queryProgress("http://files/a.pdf").getProgress());
        assertNull(dao.queryProgress("http://files/c.pdf"));
    }
}
