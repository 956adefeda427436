package app.backup;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import java.util.Iterator;

public abstract class ScopedWriter extends SharedSQLiteStatement {
    /**
     * The int argument is never read.
     */
    public ScopedWriter(RoomDatabase appDatabase, int unused) {
        super(appDatabase);
    }

    public abstract void write(SupportSQLiteStatement writeSession, Object args);

    /**
     * Returns the inserted row's id. The statement is released even when write or the insert throws.
     */
    public final long writeAndGetId(Object args) {
        SupportSQLiteStatement session = acquire();
        try {
            write(session, args);
            return session.executeInsert();
        } finally {
            release(session);
        }
    }

    public final void writeValue(Object args) {
        SupportSQLiteStatement session = acquire();
        try {
            write(session, args);
            session.executeInsert();
        } finally {
            release(session);
        }
    }

    /**
     * Each element is written and inserted in turn, so elements before a failing one stay
     * inserted. An empty collection still acquires and releases the statement.
     */
    public final void writeAll(Collection collection) {
        SupportSQLiteStatement session = acquire();
        try {
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                write(session, next);
                session.executeInsert();
            }
        } finally {
            release(session);
        }
    }

    /**
     * Runs the statement as an update or delete, not an insert.
     */
    public final void writeUpdate(Object args) {
        SupportSQLiteStatement session = acquire();
        try {
            write(session, args);
            session.executeUpdateDelete();
        } finally {
            release(session);
        }
    }
}
