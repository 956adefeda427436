package app.backup;

import kotlinx.coroutines.CoroutineScope;

/**
 * Makes the component that shows a menu's dialog config. It knows whether its menu is showing:
 * showing turns it on ({@link #activate}), a cancel reads it off ({@link #consumeActivated}).
 */
public abstract class ManagerFactoryBase implements ProgressAction {
    public final FactoryHost host;
    public final FactoryContext context;
    public final FactoryOptions options;
    public final DialogConfig dialogConfig;
    /** The scope that the components made now run their work on. */
    public CoroutineScope taskScope;
    private boolean activated;

    public ManagerFactoryBase(FactoryHost host, FactoryContext context, FactoryOptions options, DialogConfig dialogConfig) {
        this.host = host;
        this.context = context;
        this.options = options;
        this.dialogConfig = dialogConfig;
        // Defaults to the context's scope; replacing it affects only components made afterwards.
        this.taskScope = context.scope;
    }

    public abstract ManagedComponent create(FactoryOptions options);

    public final void activate() {
        activated = true;
    }

    /** Whether the menu was showing; it is off after this call. */
    @Override
    public final boolean consumeActivated() {
        // Read and reset together, so one showing is reported to one cancel only; a second call
        // returns false until activate runs again.
        boolean wasActivated = activated;
        activated = false;
        return wasActivated;
    }
}
