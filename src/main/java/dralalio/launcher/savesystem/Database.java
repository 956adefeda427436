package dralalio.launcher.savesystem;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.backup.ActivityDao;
import app.backup.AppDao;
import app.backup.AppEntity;
import app.backup.CustomIconDao;
import app.backup.CustomIconEntity;
import app.backup.DiskCache;
import app.backup.FavoriteDao;
import app.backup.FavoriteEntity;
import app.backup.TagDao;
import app.backup.TagDaoImpl;

/** The launcher's database. */
@androidx.room.Database(entities = {Preference.class, AppEntity.class, CustomIconEntity.class, FavoriteEntity.class}, version = 1, exportSchema = false)
public abstract class Database extends RoomDatabase {
    public static final String NAME = "launcher.db";

    private static Database instance;
    private static Context instanceContext;

    public abstract DatabaseHelper getHelper();

    public abstract AppDao appDao();

    public abstract CustomIconDao customIconDao();

    public abstract FavoriteDao favoriteDao();

    /** The App rows as the activity update reads them. */
    public ActivityDao dao() {
        return appDao();
    }

    /** Tags of shortcut requests, kept with the shortcut icons. */
    public TagDao tagDao() {
        return new TagDaoImpl(new DiskCache(instanceContext));
    }

    public static synchronized Database get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instanceContext != app) {
            instance = Room.databaseBuilder(app, Database.class, NAME).build();
            instanceContext = app;
        }
        return instance;
    }
}
