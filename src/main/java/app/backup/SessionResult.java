/*
 * An immutable pair of a key and a value for one session result.
 */
package app.backup;

public final class SessionResult {
    public final String key;
    public final String value;

    public SessionResult(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
