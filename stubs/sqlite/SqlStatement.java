// Stand-in for AndroidX SQLite's SupportSQLiteProgram (bindBlob takes the value first).
package sqlite;

public interface SqlStatement {

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(byte[] value, int index);

    void bindNull(int index);
}
