/*
 * Holds a startup store, reporter and repository in final fields, so the three can be passed on as
 * one object.
 */
package app.backup;

public final class FirstStartParams {
    public final StartupStore store;
    public final StartupReporter reporter;
    public final StartupRepository repository;

    public FirstStartParams(StartupStore store, StartupReporter reporter, StartupRepository repository) {
        this.store = store;
        this.reporter = reporter;
        this.repository = repository;
    }
}
