// Replacement for Room's open delegate: the steps a database's open helper runs on its tables.
package androidx.emoji2.text;

import schemacheck.SchemaCheck;
import sqlitedriver.DbConnection;

public abstract class RoomOpenDelegate {
    public final int version;

    public RoomOpenDelegate(int version, String identityHash, String legacyHash) {
        this.version = version;
    }

    public abstract void createAllTables(DbConnection db);

    public abstract void dropAllTables(DbConnection db);

    public abstract void onCreate(DbConnection db);

    public abstract void onOpen(DbConnection db);

    public abstract void onPostMigrate(DbConnection db);

    public abstract void onPreMigrate(DbConnection db);

    public abstract SchemaCheck onValidateSchema(DbConnection db);
}
