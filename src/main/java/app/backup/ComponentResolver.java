/*
 * Builds a ComponentBundle from six services looked up in a ServiceScope, as a two-argument Kotlin
 * function shared through one singleton. The caller passes the scope first and a RequestContext
 * second. Each service is fetched by a key made from its class, with null for the other two lookup
 * arguments.
 */
package app.backup;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ComponentResolver extends Lambda implements Function2 {
    /**
     * Arity 2 is passed to Lambda to match Function2. The instance holds no state, so one copy
     * serves every call.
     */
    public static final ComponentResolver INSTANCE = new ComponentResolver(2);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ServiceScope scope = (ServiceScope) obj;
        RequestContext parameters = (RequestContext) obj2;
        return new ComponentBundle
                ((AppRepository) scope.get(null, KeyFactory.of(AppRepository.class), null),
                        (PreferenceStore) scope.get(null, KeyFactory.of(PreferenceStore.class), null),
                        (ShortcutStore) scope.get(null, KeyFactory.of(ShortcutStore.class), null),
                        (UsageStatsStore) scope.get(null, KeyFactory.of(UsageStatsStore.class), null),
                        (IconPackRepository) scope.get(null, KeyFactory.of(IconPackRepository.class), null),
                        (NodeContext) scope.get(null, KeyFactory.of(NodeContext.class), null)
                );
    }

    public ComponentResolver(int i) {
        super(i);
    }
}
