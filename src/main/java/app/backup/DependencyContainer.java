/*
 * Carries four references in final fields, each set once by the constructor and never reassigned,
 * so one object passes the sync manager, client, save-system Database and save repository
 * together.
 */
package app.backup;

import dralalio.launcher.savesystem.Database;

/** What DependencyBuilder resolves, kept together. */
public final class DependencyContainer {
    public final SyncManager syncManager;
    public final Client client;
    public final Database database;
    public final SaveRepository saveRepository;

    public DependencyContainer(SyncManager syncManager,
            Client client,
            Database database,
            SaveRepository saveRepository) {
        this.syncManager = syncManager;
        this.client = client;
        this.database = database;
        this.saveRepository = saveRepository;
    }
}
