/*
 * Builds a ServiceBundle from seven services resolved out of a ServiceScope, the first of the two
 * arguments to a Kotlin two-argument function object. Each service is found by a key made from its
 * class.
 */
package app.backup;

import b.Repository;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ProviderLambda extends Lambda implements Function2 {
    /**
     * A single shared instance. Arity 2 matches the two parameters that invoke takes.
     */
    public static final ProviderLambda INSTANCE = new ProviderLambda(2);
    public ProviderLambda(int arity) { super(arity); }

    @Override public final Object invoke(Object a1, Object a2) {
        ServiceScope scope = (ServiceScope) a1;
        RequestContext ctx = (RequestContext) a2;
        // The services are resolved in the order of the ServiceBundle constructor's parameters. A
        // resolved value of the wrong type fails here with a ClassCastException.
        return new ServiceBundle(
            (Repository) scope.resolve(null, KeyFactory.key(Repository.class), null),
            (Settings) scope.resolve(null, KeyFactory.key(Settings.class), null),
            (NodeContext) scope.resolve(null, KeyFactory.key(NodeContext.class), null),
            (Dispatcher) scope.resolve(null, KeyFactory.key(Dispatcher.class), null),
            (Config) scope.resolve(null, KeyFactory.key(Config.class), null),
            (Cache) scope.resolve(null, KeyFactory.key(Cache.class), null),
            (Client) scope.resolve(null, KeyFactory.key(Client.class), null)
        );
    }
}
