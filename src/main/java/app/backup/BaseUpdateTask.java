package app.backup;

import dralalio.launcher.savesystem.Database;

/** A model task that reads the database, collects its changes and writes them in one transaction. */
public abstract class BaseUpdateTask {
    public final TaskContext taskContext;
    public final Client client;
    public final Database database;

    public BaseUpdateTask(boolean inTransaction, TaskContext context, Client client, Database database, int defaults) {
        this.taskContext = context;
        this.client = client;
        this.database = database;
    }

    public abstract Object computeRefresh(ChangeCollector changes);

    /**
     * Changes are gathered first and written only after computeRefresh returns, in the same
     * transaction as its reads; its return value isn't used.
     */
    public final void run() {
        ChangeCollector changes = new ChangeCollector(database);
        database.runInTransaction(() -> {
            computeRefresh(changes);
            changes.apply();
        });
    }
}
