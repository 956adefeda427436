/*
 * Declares a one-method callback through which an object can be finished.
 */
package app.backup;

public interface FinishTarget {
    void finish();
}
