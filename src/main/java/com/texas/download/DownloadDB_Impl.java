/*
 * Opens the download database when constructed. A new file gets its tables, onCreate and a
 * version; every open is schema-checked before onOpen runs. Each database keeps a single DAO.
 */
package com.texas.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.download.DownloadDbOpenCallback;
import app.download.DownloadInfoDao;

import schemacheck.SchemaCheck;
import sqlitedriver.DbConnection;

/** Opens the download database: creates the tables of a new file, checks the schema, then opens. */
public final class DownloadDB_Impl extends DownloadDB {
    public volatile DbConnection connection;
    private final DownloadInfoDao dao = new DownloadInfoDao(this);

    DownloadDB_Impl(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        SQLiteDatabase db = context.openOrCreateDatabase("download_info.db", Context.MODE_PRIVATE, null);
        DbConnection conn = new DbConnection(db);
        DownloadDbOpenCallback callback = new DownloadDbOpenCallback(this);
        // SQLite reports version 0 for a file whose version was never set, so this branch runs
        // only on a fresh file.
        if (db.getVersion() == 0) {
            callback.createAllTables(conn);
            callback.onCreate(conn);
            db.setVersion(callback.version);
        }
        SchemaCheck check = callback.onValidateSchema(conn);
        // A failed check throws out of the constructor, so DownloadDB.getInstance throws and does
        // not store an instance.
        if (!check.valid) {
            throw new IllegalStateException(check.message);
        }
        callback.onOpen(conn);
    }

    /**
     * connection stays null until handleOpen runs; volatile makes a connection set on one thread
     * visible to others.
     */
    public void handleOpen(DbConnection conn) {
        connection = conn;
    }

    @Override
    public DownloadInfoDao downloadInfoDao() {
        return dao;
    }
}
