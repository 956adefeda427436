/*
 * Declares a closeable SQLite handle covering transactions, connection state, raw SQL execution,
 * compiled statements and cursor queries built on the androidx SupportSQLite types.
 */
package app.backup;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.io.Closeable;

public interface DatabaseHandle extends Closeable {
    void beginTransaction();

    void endTransaction();

    void commit();

    void rollback();

    boolean isInTransaction();

    String getPath();

    boolean isReadOnly();

    boolean isOpen();

    void execSql(String query);

    SupportSQLiteStatement compileStatement(String query);

    Cursor query(SupportSQLiteQuery query);
}
