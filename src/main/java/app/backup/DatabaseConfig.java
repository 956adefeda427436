package app.backup;

import android.content.Context;
import android.database.DatabaseErrorHandler;

import java.util.List;

/** What opening a database needs: its file name (null for in memory), where it is kept, how it is opened. */
public final class DatabaseConfig {
    public final Context context;
    /**
     * Null keeps the database in memory, so useNoBackupDir has no effect then.
     */
    public final String fileName;
    public final boolean useNoBackupDir;
    public final DatabaseErrorHandler errorHandler;
    /**
     * A raw list, passed on as DatabaseHelper's migrations.
     */
    public final List migrations;
    /**
     * Set per database, so the same setting applies to every connection it opens.
     */
    public final boolean writeAheadLogging;

    public DatabaseConfig(Context context, String fileName, boolean useNoBackupDir, DatabaseErrorHandler errorHandler, List migrations,
            boolean writeAheadLogging) {
        this.context = context;
        this.fileName = fileName;
        this.useNoBackupDir = useNoBackupDir;
        this.errorHandler = errorHandler;
        this.migrations = migrations;
        this.writeAheadLogging = writeAheadLogging;
    }
}
