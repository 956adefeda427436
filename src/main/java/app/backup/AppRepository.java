package app.backup;

import dralalio.launcher.savesystem.Database;

/** Looks up the launcher's apps. */
public class AppRepository {
    private final Database database;

    public AppRepository(Database database) {
        this.database = database;
    }

    /** The app with the given item id, or null; the callers' flag plays no part in this lookup. */
    public AppEntity findApp(int id, boolean flag) {
        // Each call goes to the database; this class keeps no copy of earlier results.
        return database.appDao().findById(id);
    }
}
