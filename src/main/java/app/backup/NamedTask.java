/*
 * Base for tasks with a fixed name and a mutable enabled flag.
 */
package app.backup;

public abstract class NamedTask {
    public final String name;
    public boolean enabled;

    public NamedTask(String name) {
        super();
        this.name = name;
    }

    public abstract void execute();
}
