/*
 * Wraps an untyped controller object so it can be passed along.
 */
package app.backup;

public final class ScreenHolder {
    public final Object controller;

    public ScreenHolder(Object controller) {
        this.controller = controller;
    }
}
