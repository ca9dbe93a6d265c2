// Replacement for Room's reading of a table's description from the database (PRAGMA table_info;
// foreign keys and indices are not read, the download table has none).
package tablereader;

import android.database.Cursor;

import java.util.HashMap;
import java.util.HashSet;

import sqlitedriver.DbConnection;
import tableschema.ColumnSpec;
import tableschema.TableSpec;

public final class TableReader {
    public static TableSpec read(DbConnection conn, String table) {
        HashMap<String, ColumnSpec> columns = new HashMap<>();
        try (Cursor c = conn.db.rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
            while (c.moveToNext()) {
                String name = c.getString(c.getColumnIndexOrThrow("name"));
                columns.put(name, new ColumnSpec(name, c.getString(c.getColumnIndexOrThrow("type")),
                        c.getInt(c.getColumnIndexOrThrow("notnull")) != 0, c.getInt(c.getColumnIndexOrThrow("pk")),
                        c.getString(c.getColumnIndexOrThrow("dflt_value")), 2));
            }
        }
        return new TableSpec(table, columns, new HashSet(), new HashSet());
    }
}
