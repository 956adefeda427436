/*
 * A callback that takes one untyped prompt object and returns nothing.
 */
package app.backup;

public interface PreferenceCallback {
    void accept(Object prompt);
}
