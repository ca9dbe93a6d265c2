package com.texas.download;

import app.ActivityHolder;
import app.download.DownloadInfoDao;

/** The download database: one per process, kept in the app's database folder. */
public abstract class DownloadDB {
    private static volatile DownloadDB instance;

    public static DownloadDB getInstance() {
        if (instance == null) {
            synchronized (DownloadDB.class) {
                if (instance == null) {
                    instance = new DownloadDB_Impl(ActivityHolder.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    public abstract DownloadInfoDao downloadInfoDao();
}
