package app.backup;

import androidx.work.impl.WorkDatabase;

/** Work run for a holder against the WorkManager database. */
public final class ExecutorTask {
    public final Holder holder;
    public final WorkDatabase database;
    public final int kind;

    /**
     * All three fields are final, so a task never switches holder, database or kind.
     */
    public ExecutorTask(Holder holder, WorkDatabase database, int kind) {
        this.holder = holder;
        this.database = database;
        this.kind = kind;
    }
}
