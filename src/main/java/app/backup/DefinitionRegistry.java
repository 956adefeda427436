package app.backup;

import org.koin.core.module.Module;

/** The Koin module that ComponentsRegistration adds its definitions to. */
public final class DefinitionRegistry {
    public final Module module;

    public DefinitionRegistry(Module module) {
        this.module = module;
    }

    /** Whether the module creates its instances when Koin starts. */
    public boolean isCreatedAtStart() {
        // The module's own setting, not that of a single definition.
        return module.get_createdAtStart();
    }

    /** Has Koin create the entry's instance when it starts. */
    public void invoke(DefinitionEntry entry) {
        // Marks this entry to be created eagerly even when the module as a whole is not.
        module.prepareForCreationAtStart(entry.factory);
    }
}
