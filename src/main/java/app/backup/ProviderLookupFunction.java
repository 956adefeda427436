/*
 * Kotlin two-argument function that builds a ProviderRepository from a ServiceScope. It looks up a
 * PreferenceStore, UserScope, NetworkClient and DatabaseProvider, each by a class-based key, and
 * hands them to the repository constructor. One shared INSTANCE with arity 2 is kept for reuse.
 */
package app.backup;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ProviderLookupFunction extends Lambda implements Function2 {
    public static final ProviderLookupFunction INSTANCE = new ProviderLookupFunction(2);

    public ProviderLookupFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ServiceScope serviceScope = (ServiceScope) obj;
        RequestContext requestContext = (RequestContext) obj2;
        PreferenceStore preferenceStore = (PreferenceStore) serviceScope.get(null, KeyFactory.keyOf(PreferenceStore.class), null);
        UserScope userScope = (UserScope) serviceScope.get(null, KeyFactory.keyOf(UserScope.class), null);
        NetworkClient networkClient = (NetworkClient) serviceScope.get(null, KeyFactory.keyOf(NetworkClient.class), null);
        DatabaseProvider databaseProvider = (DatabaseProvider) serviceScope.get(null, KeyFactory.keyOf(DatabaseProvider.class), null);
        // The constructor takes database, user scope, preferences and network in that order,
        // unlike the lookup order above, so match arguments by type when editing.
        return new ProviderRepository(databaseProvider, userScope, preferenceStore, networkClient);
    }
}
