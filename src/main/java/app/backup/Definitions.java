package app.backup;

import java.util.Collections;

import kotlin.jvm.functions.Function2;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;

/** Adds definitions to a module, as Koin's {@code single { }} does. */
public final class Definitions {
    private Definitions() {
    }

    /** Keys the spec's factory by its type in the registry's module; the factory runs with the lookup's scope and parameters. */
    public static DefinitionEntry define(DefinitionSpec spec, DefinitionRegistry registry) {
        Function2 factory = spec.factory;
        // Each lookup's Koin scope and parameters are wrapped anew, so the factory sees only
        // ServiceScope and RequestContext.
        Function2<Scope, ParametersHolder, Object> definition =
                (scope, parameters) -> factory.invoke(new ServiceScope(scope), new RequestContext(parameters));
        // No qualifier and no secondary types, so the definition is found only by its exact type
        // in the root scope.
        SingleInstanceFactory<Object> instanceFactory = new SingleInstanceFactory<>(new BeanDefinition<>(
                ScopeRegistry.Companion.getRootScopeQualifier(), spec.type, null, definition, Kind.Singleton,
                Collections.emptyList()));
        // Registers the definition under its primary type in the module.
        registry.module.indexPrimaryType(instanceFactory);
        // The entry lets DefinitionRegistry mark this definition for creation at start.
        return new DefinitionEntry(instanceFactory);
    }
}
