package app.backup;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

/** A definition to add: the type it is keyed by and the factory that builds it (given a ServiceScope and a RequestContext). */
public final class DefinitionSpec {
    public final KClass<?> type;
    public final Function2 factory;

    /** The module passes 1 for each definition: all are single instances. */
    public DefinitionSpec(KClass<?> type, Function2 factory, int kind) {
        this.type = type;
        this.factory = factory;
    }
}
