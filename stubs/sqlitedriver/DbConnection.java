// Replacement for the Room SQLite driver's connection, over android.database.sqlite.
package sqlitedriver;

import android.database.sqlite.SQLiteDatabase;

import java.util.function.BiConsumer;

public final class DbConnection implements BiConsumer<String, Object[]> {
    public final SQLiteDatabase db;

    public DbConnection(SQLiteDatabase db) {
        this.db = db;
    }

    public DbStatement prepare(String sql) {
        return new DbStatement(db, sql);
    }

    // Runs one statement with its values bound as parameters.
    @Override
    public void accept(String sql, Object[] args) {
        db.execSQL(sql, args);
    }
}
