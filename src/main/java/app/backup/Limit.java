/*
 * Holds one immutable int count, set at construction.
 */
package app.backup;

public final class Limit {
    public final int count;

    public Limit(int count) {
        this.count = count;
    }
}
