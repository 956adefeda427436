package app.backup;

import kotlinx.coroutines.CoroutineScope;

/** The scope that a menu's work runs on while its screen lives. */
public final class FactoryContext {
    public final CoroutineScope scope;

    /**
     * Work launched on this scope ends when the scope is cancelled.
     */
    public FactoryContext(CoroutineScope scope) {
        this.scope = scope;
    }
}
