/*
 * Callback contract whose two methods each receive an int index, one for a change and one for a
 * removal.
 */
package app.backup;

public interface IntIndexCallback {
    void onIndexChanged(int i);

    void onIndexRemoved(int i);
}
