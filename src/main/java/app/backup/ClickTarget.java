/*
 * Click behaviour that runs against a ScopedController, as ClickJob invokes it.
 */
package app.backup;

public interface ClickTarget {
    void onClick(ScopedController controller);
}
