package app.backup;

import org.koin.core.instance.SingleInstanceFactory;

/** A definition added to a module: the Koin factory that keeps its single instance. */
public final class DefinitionEntry {
    /**
     * Keeps the one instance it creates and returns it on every later lookup.
     */
    public final SingleInstanceFactory<?> factory;

    public DefinitionEntry(SingleInstanceFactory<?> factory) {
        this.factory = factory;
    }
}
