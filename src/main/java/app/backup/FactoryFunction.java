/*
 * Two-argument Kotlin function shared through INSTANCE: it casts its arguments to ServiceScope and
 * RequestContext, fetches the ServiceType registered under its KClass key from the scope, and
 * returns a new EmptyResult.
 */
package app.backup;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class FactoryFunction extends Lambda implements Function2 {
    public static final FactoryFunction INSTANCE = new FactoryFunction(2);

    @Override
    public final Object invoke(final Object obj, final Object obj2) {
        ServiceScope scope = (ServiceScope) obj;
        RequestContext context = (RequestContext) obj2;
        KClass key = KeyFactory.createKey(
                ServiceType.class);
        ServiceType service = (ServiceType) scope.get(null, key, null);
        return new EmptyResult();
    }

    public FactoryFunction(int i) {
        super(i);
    }
}
