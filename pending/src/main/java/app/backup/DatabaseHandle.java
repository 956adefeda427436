package app.backup;

import android.database.Cursor;

import java.io.Closeable;

/**
 * Database access with explicit transactions; closing comes from Closeable.
 */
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

    CompiledStatement compileStatement(String query);

    Cursor query(DatabaseQuery query);
}
