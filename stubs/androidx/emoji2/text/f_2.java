// Replacement for Room's open delegate: the steps a database's open helper runs on its tables.
package androidx.emoji2.text;

import schemacheck.SchemaCheck;
import sqlitedriver.DbConnection;

public abstract class f_2 {
    public final int version;

    public f_2(int version, String identityHash, String legacyHash) {
        this.version = version;
    }

    public abstract void a(DbConnection db);

    public abstract void b(DbConnection db);

    public abstract void c(DbConnection db);

    public abstract void d(DbConnection db);

    public abstract void e(DbConnection db);

    public abstract void f(DbConnection db);

    public abstract SchemaCheck g(DbConnection db);
}
