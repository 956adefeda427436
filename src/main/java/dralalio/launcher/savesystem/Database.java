package dralalio.launcher.savesystem;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.backup.ActivityDao;
import app.backup.AppDao;
import app.backup.AppEntity;
import app.backup.CustomIconDao;
import app.backup.CustomIconEntity;
import app.backup.CustomIconSelection;
import app.backup.DiskCache;
import app.backup.FavoriteDao;
import app.backup.FavoriteEntity;
import app.backup.IconDao;
import app.backup.IconDaoImpl;
import app.backup.NormalizedLabels;
import app.backup.ShortcutDaoImpl;
import app.backup.ShortcutEntity;
import app.backup.ShortcutRowDao;
import app.backup.TagDao;
import app.backup.TagDaoImpl;

/** The launcher's database. */
@androidx.room.Database(entities = {Preference.class, AppEntity.class, CustomIconEntity.class, CustomIconSelection.class,
        FavoriteEntity.class, ShortcutEntity.class}, version = 1, exportSchema = false)
@TypeConverters(NormalizedLabels.class)
public abstract class Database extends RoomDatabase {
    // The schema is at version 1 with no migrations, so any entity change needs a version bump and
    // a migration before Room will open an existing file.
    public static final String NAME = "launcher.db";

    private static Database instance;
    private static Context instanceContext;

    public abstract DatabaseHelper getHelper();

    public abstract AppDao appDao();

    public abstract CustomIconDao customIconDao();

    public abstract FavoriteDao favoriteDao();

    /** The App rows as the activity update reads them. */
    public ActivityDao dao() {
        // This is the same object as appDao, seen through the ActivityDao type.
        return appDao();
    }

    /** Tags of shortcut requests, kept with the shortcut icons. */
    public TagDao tagDao() {
        // Needs get to have run first, since this takes the context that get stored.
        return new TagDaoImpl(new DiskCache(instanceContext));
    }

    /** The custom icons as an icon pack change reads them. */
    public IconDao getIconDao() {
        // Each call builds a new wrapper over this database.
        return new IconDaoImpl(this);
    }

    /** The Shortcut table. */
    public ShortcutDaoImpl getShortcutDao() {
        return new ShortcutDaoImpl(this);
    }

    public ShortcutRowDao getShortcutRowDao() {
        return new ShortcutRowDao(this);
    }

    /** Room's check that no transaction of a coroutine is under way on this thread. */
    public void acquire() {
        assertNotSuspendingTransaction();
    }

    // synchronized so two threads can't build two databases at once.
    public static synchronized Database get(Context context) {
        // Only the application context is kept in the static field, never an activity.
        Context app = context.getApplicationContext();
        // Rebuilt only when the application context differs, so otherwise every caller shares one
        // instance.
        if (instance == null || instanceContext != app) {
            // Room's defaults apply, so blocking queries throw on the main thread.
            instance = Room.databaseBuilder(app, Database.class, NAME).build();
            instanceContext = app;
        }
        return instance;
    }
}
