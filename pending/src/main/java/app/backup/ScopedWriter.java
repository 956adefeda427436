package app.backup;

import java.util.Collection;
import java.util.Iterator;

public abstract class ScopedWriter extends SharedStatement {
    /**
     * The int argument is never read.
     */
    public ScopedWriter(AppDatabase appDatabase, int unused) {
        super(appDatabase);
    }

    public abstract void write(WriteSession writeSession, Object args);

    /**
     * Returns the value of commit. The session is released even when write or commit throws.
     */
    public final long writeCounted(Object args) {
        WriteSession session = acquire();
        try {
            write(session, args);
            return session.commit();
        } finally {
            release(session);
        }
    }

    public final void writeValue(Object args) {
        WriteSession session = acquire();
        try {
            write(session, args);
            session.commit();
        } finally {
            release(session);
        }
    }

    /**
     * Each element is written and committed in turn, so elements before a failing one stay
     * committed. An empty collection still acquires and releases the session.
     */
    public final void writeAll(Collection collection) {
        WriteSession session = acquire();
        try {
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                write(session, next);
                session.commit();
            }
        } finally {
            release(session);
        }
    }

    /**
     * Ends with flush, not commit, so no commit count is taken.
     */
    public final void writeFlushed(Object args) {
        WriteSession session = acquire();
        try {
            write(session, args);
            session.flush();
        } finally {
            release(session);
        }
    }
}
