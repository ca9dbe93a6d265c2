package app.download;

import com.texas.download.DownloadDB_Impl;

/** Access to the download_info table of one database. */
public final class DownloadInfoDao {
    public final DownloadDB_Impl database;

    public DownloadInfoDao(DownloadDB_Impl database) {
        this.database = database;
    }
}
