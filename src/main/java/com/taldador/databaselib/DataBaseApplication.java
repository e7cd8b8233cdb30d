package com.taldador.databaselib;

import com.blankj.utilcode.util.Utils;
import com.taldador.playerlib.PlayerApplication;

/**
 * Opens the local database once and keeps the app at hand: the screens read it as
 * {@code instance}, {@code app} or {@code database}, all the same object.
 */
public class DataBaseApplication extends PlayerApplication {
    public static DataBaseApplication instance;
    public static DataBaseApplication app;
    public static DataBaseApplication database;
    private BrowseRecordDao browseRecordDao;
    private ProgressRecordDao progressRecordDao;

    @Override
    public void onCreate() {
        Utils.init(this);
        super.onCreate();
        instance = this;
        app = this;
        database = this;
        DataBaseHelper helper = new DataBaseHelper(this);
        browseRecordDao = new BrowseRecordDao(helper);
        progressRecordDao = new ProgressRecordDao(helper);
    }

    public BrowseRecordDao getBrowseRecordDao() {
        return browseRecordDao;
    }

    public BrowseRecordDao getBrowseDataBase() {
        return browseRecordDao;
    }

    public ProgressRecordDao getProgressRecordDao() {
        return progressRecordDao;
    }

    public ProgressRecordDao getProgressDataBase() {
        return progressRecordDao;
    }

    public ProgressRecordDao getDb() {
        return progressRecordDao;
    }

    public ProgressRecordDao downloadDao() {
        return progressRecordDao;
    }
}
