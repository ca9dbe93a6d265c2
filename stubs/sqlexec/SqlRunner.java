// Replacement for the Room SQLite driver's execSQL.
package sqlexec;

import sqlitedriver.DbConnection;

public final class SqlRunner {
    public static void exec(DbConnection conn, String sql) {
        conn.db.execSQL(sql);
    }
}
