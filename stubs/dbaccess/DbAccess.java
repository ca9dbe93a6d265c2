// Replacement for Room's blocking database access: runs a block on the open connection, in a
// transaction when asked.
package dbaccess;

import com.texas.download.DownloadDB_Impl;

import kotlin.jvm.functions.Function1;

import sqlitedriver.DbConnection;

public final class DbAccess {
    public static Object run(DownloadDB_Impl database, boolean readOnly, boolean inTransaction, Function1 block) {
        DbConnection conn = database.connection;
        if (!inTransaction) {
            return block.invoke(conn);
        }
        conn.db.beginTransaction();
        try {
            Object result = block.invoke(conn);
            conn.db.setTransactionSuccessful();
            return result;
        } finally {
            conn.db.endTransaction();
        }
    }

    // Room drops its full-text-search sync triggers before a migration; the download database has no such tables.
    public static void dropFtsSyncTriggers(DbConnection conn) {
    }
}
