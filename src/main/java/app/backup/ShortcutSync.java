package app.backup;

import android.content.Context;
import android.content.pm.LauncherApps;

import dralalio.launcher.savesystem.Database;

/**
 * The pinned-shortcut sync ({@link DispatchLambda} 27): the Shortcut table's pinned rows are replaced by the pinned
 * shortcuts LauncherApps lists for every user profile.
 */
public final class ShortcutSync {
    public final Object mapperProvider = new MapperProvider();
    public final Object database;
    public final Object profiles;
    public final Object shortcutQuery;

    public ShortcutSync(Context context, Database database) {
        this.database = database;
        this.profiles = new UserScope(context);
        // Only pinned shortcuts are queried.
        this.shortcutQuery = new LauncherShortcutSource(context, LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
    }

    /** Runs the sync; the old pinned rows go as their keys come. True once the new rows are stored. */
    public boolean run() {
        ShortcutDaoImpl dao = ((Database) database).getShortcutDao();
        kotlin.jvm.internal.Ref.BooleanRef done = new kotlin.jvm.internal.Ref.BooleanRef();
        // Only emitKey acts here; shortcut and custom-icon emits are dropped.
        new DispatchLambda(this, 27, done).writeTo(new UpdateSink() {
            @Override
            public void emitShortcut(ShortcutRow row) {
            }

            @Override
            public void emitCustomIcon(ShortcutEntity shortcut) {
            }

            @Override
            public void emitKey(ItemKey key) {
                // Each row is deleted as its key arrives, before the new rows are stored.
                dao.deleteById(key.id);
            }
        });
        // done stays false unless the dispatch sets it, so false means the new rows were not
        // stored.
        return done.element;
    }
}
