package dralalio.launcher.savesystem;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The launcher's database. */
@androidx.room.Database(entities = {Preference.class}, version = 1, exportSchema = false)
public abstract class Database extends RoomDatabase {
    public static final String NAME = "launcher.db";

    private static Database instance;
    private static Context instanceContext;

    public abstract DatabaseHelper getHelper();

    public static synchronized Database get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instanceContext != app) {
            instance = Room.databaseBuilder(app, Database.class, NAME).build();
            instanceContext = app;
        }
        return instance;
    }
}
