package app.backup;

import java.util.ArrayList;
import java.util.List;

import dralalio.launcher.savesystem.Database;

/** An icon pack change's pass over the rows: the mode, the database, the caches it empties and the count of new custom icons. */
public final class ShortcutUpdate {
    public final UpdateMode mode;
    public final Database database;
    /**
     * Both lists start empty for each update.
     */
    public final List<Object> cacheHolder = new ArrayList<>();
    public final List<Object> entityCacheHolder = new ArrayList<>();
    /**
     * Starts at 0 for each update.
     */
    public int changes;

    public ShortcutUpdate(UpdateMode mode, Database database) {
        this.mode = mode;
        this.database = database;
    }
}
