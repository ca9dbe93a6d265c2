// Replacement for Room's column lookup on a statement (getColumnIndexOrThrow).
package statementutil;

import sqlitedriver.DbStatement;

public final class StatementColumns {
    public static int indexOf(DbStatement stmt, String column) {
        return stmt.cursor().getColumnIndexOrThrow(column);
    }
}
