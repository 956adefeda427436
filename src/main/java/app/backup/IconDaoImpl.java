/*
 * Implements the empty IconDao interface by holding a Database reference.
 */
package app.backup;

import dralalio.launcher.savesystem.Database;

public final class IconDaoImpl implements IconDao {
    public final Database db;

    public IconDaoImpl(Database db) {
        this.db = db;
    }
}
