/*
 * Queues entity changes while an update task computes them, then replays them against the
 * database's DAOs when apply runs inside the task's transaction.
 */
package app.backup;

import java.util.ArrayList;
import java.util.List;

import dralalio.launcher.savesystem.Database;

/** The rows an update task writes and removes, in the order they came. */
public final class ChangeCollector {
    private final Database database;
    private final List<Object> changes = new ArrayList<>();

    public ChangeCollector(Database database) {
        this.database = database;
    }

    public void add(TagEntity tag) {
        changes.add(tag);
    }

    public void accept(AppEntity app) {
        changes.add(app);
    }

    public void emit(RemoveActivity removal) {
        changes.add(removal);
    }

    /**
     * Replays the changes in the order they were queued, so the later of two changes to the same
     * row is applied last: apps are upserted, removals are deleted by id and tags are updated.
     */
    void apply() {
        for (Object change : changes) {
            if (change instanceof AppEntity) {
                database.appDao().upsert((AppEntity) change);
            } else if (change instanceof RemoveActivity) {
                database.appDao().deleteById(((RemoveActivity) change).id);
            } else {
                database.tagDao().update((TagEntity) change);
            }
        }
    }
}
