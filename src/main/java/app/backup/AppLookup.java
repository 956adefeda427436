/*
 * Pairs a string key with an untyped database object; getKey returns the key.
 */
package app.backup;

public final class AppLookup {
    public final String key;
    public final Object database;

    public AppLookup(String key, Object database) {
        this.key = key;
        this.database = database;
    }

    public String getKey() {
        return key;
    }
}
