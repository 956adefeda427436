package app.backup;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

/** The Koin scope a definition builds its instance in, as the module's factories look their dependencies up. */
public final class ServiceScope {
    public final Scope scope;

    public ServiceScope(Scope scope) {
        this.scope = scope;
    }

    public Object get(Qualifier qualifier, KClass<?> type, Function0<? extends ParametersHolder> parameters) {
        // Koin's `get` takes the class before the qualifier, so the arguments are reordered here.
        return scope.get(type, qualifier, parameters);
    }

    public Object resolve(Qualifier qualifier, KClass<?> type, Function0<? extends ParametersHolder> parameters) {
        // The same lookup as `get`, under another name.
        return get(qualifier, type, parameters);
    }
}
