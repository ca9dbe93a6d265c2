/*
 * Open delegate for the download database at schema version 1. It creates the download_info table
 * and the master table that holds the identity hash, removes only download_info in dropAllTables,
 * and passes open and pre-migration events to the database object and DbAccess. On validation it
 * compares the live download_info table against the expected column list.
 */
package app.download;

import androidx.emoji2.text.RoomOpenDelegate;

import com.texas.download.DownloadDB_Impl;

import dbaccess.DbAccess;

import java.util.HashMap;
import java.util.HashSet;

import schemacheck.SchemaCheck;
import sqlexec.SqlRunner;
import sqlitedriver.DbConnection;
import tablereader.TableReader;
import tableschema.ColumnSpec;
import tableschema.TableSpec;

public final class DownloadDbOpenCallback extends RoomOpenDelegate {
    public final DownloadDB_Impl database;

    public DownloadDbOpenCallback(final DownloadDB_Impl db) {
        // The first hash is the same value that createAllTables() stores as identity_hash; keep the two
        // identical.
        super(1, "1a7694db5d507ef9f4289fa340d443a6", "4d6cb6253b5d01273499c9c5d7a8330a");
        this.database = db;
    }

    @Override
    public void createAllTables(final DbConnection db) {
        // Columns and key must agree with the ColumnSpec list in onValidateSchema(), or the schema check fails.
        SqlRunner.exec(db, "CREATE TABLE IF NOT EXISTS `download_info` (`block_id` INTEGER NOT NULL, `url` TEXT NOT NULL, `start_offset` INTEGER NOT NULL, `downloaded_size` INTEGER NOT NULL, `content_size` INTEGER NOT NULL, PRIMARY KEY(`block_id`, `url`))");
        SqlRunner.exec(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 combined with INSERT OR REPLACE keeps exactly one identity row,
        // however often this runs.
        SqlRunner.exec(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1a7694db5d507ef9f4289fa340d443a6')");
    }

    @Override
    public void dropAllTables(final DbConnection db) {
        // Only download_info is dropped; room_master_table stays in place.
        SqlRunner.exec(db, "DROP TABLE IF EXISTS `download_info`");
    }

    @Override
    public void onCreate(final DbConnection db) {
    }

    @Override
    public void onOpen(final DbConnection db) {
        // The database object handles the opened connection; this class keeps no state apart from
        // that reference.
        this.database.handleOpen(db);
    }

    @Override
    public void onPostMigrate(final DbConnection db) {
    }

    @Override
    public void onPreMigrate(final DbConnection db) {
        // Before migration, FTS sync triggers are removed through DbAccess.
        DbAccess.dropFtsSyncTriggers(db);
    }

    @Override
    public SchemaCheck onValidateSchema(final DbConnection db) {
        final HashMap<String, ColumnSpec> _columnsDownloadInfo = new HashMap<String, ColumnSpec>(5);
        // The fourth argument follows the PRIMARY KEY order in createAllTables: block_id is 1, url
        // is 2 and the other columns are 0. All five columns are NOT NULL, which matches the true
        // flags.
        _columnsDownloadInfo.put("block_id", new ColumnSpec("block_id", "INTEGER", true, 1, null, 1));
        _columnsDownloadInfo.put("url", new ColumnSpec("url", "TEXT", true, 2, null, 1));
        _columnsDownloadInfo.put("start_offset", new ColumnSpec("start_offset", "INTEGER", true, 0, null, 1));
        _columnsDownloadInfo.put("downloaded_size", new ColumnSpec("downloaded_size", "INTEGER", true, 0, null, 1));
        _columnsDownloadInfo.put("content_size", new ColumnSpec("content_size", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysDownloadInfo = new HashSet(0);
        final HashSet _indicesDownloadInfo = new HashSet(0);
        final TableSpec _infoDownloadInfo = new TableSpec("download_info", _columnsDownloadInfo, _foreignKeysDownloadInfo, _indicesDownloadInfo);
        // Reads the table as it exists in the database so the two specs can be compared.
        final TableSpec _existingDownloadInfo = TableReader.read(db, "download_info");
        if (!_infoDownloadInfo.equals(_existingDownloadInfo)) {
            // The message shows both the expected and the found spec so the mismatch can be
            // located, and the check reports failure.
            return new SchemaCheck(false, "download_info(com.texas.download.BlockInfo).\n Expected:\n" + _infoDownloadInfo + "\n Found:\n" + _existingDownloadInfo, 2);
        }
        return new SchemaCheck(true, null, 2);
        }
}
