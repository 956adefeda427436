package dralalio.launcher.icon.icon_pack.custom_icon;

import java.util.List;

import dralalio.launcher.savesystem.Database;

/** The custom icons the user picked, as stored in the database. */
public class IconRepository {
    private final Database database;

    public IconRepository(Database database) {
        this.database = database;
    }

    /** The icon pack package name of every stored custom icon entry. */
    public List<String> getCustomIconPackPackageNames() {
        // This is a blocking Room query, which Room rejects on the main thread unless the database
        // allows it.
        return database.customIconDao().getIconPackageNames();
    }
}
