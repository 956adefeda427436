package app.backup;

/** The app's database as a lookup by key. */
public interface AppDatabase {
    Object lookup(String key);
}
