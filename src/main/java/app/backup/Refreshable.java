/*
 * Implementers update themselves whenever refresh is called.
 */
package app.backup;

public interface Refreshable {

    public abstract void refresh();
}
