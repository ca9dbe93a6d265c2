// Stand-in for AndroidX SQLite's SupportSQLiteQuery.
package sqlite;

public interface SqlQuery {

    void bindArgs(SqlStatement statement);

    String getLabel();
}
