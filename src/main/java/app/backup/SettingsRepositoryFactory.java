/*
 * Shared two-argument factory that builds a SettingsRepository from a Context, SharedPreferences,
 * a SettingsStore and a UserScope, each looked up in the ServiceScope passed as the first
 * argument.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SettingsRepositoryFactory
extends Lambda
implements Function2
{
    public static final SettingsRepositoryFactory instance = new SettingsRepositoryFactory(2);

    public SettingsRepositoryFactory(int n) {
        super(n);
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        ServiceScope scope = (ServiceScope) receiver;
        RequestContext requestContext = (RequestContext) parameters;
        // Each dependency is fetched by its class key alone, with null for the other two lookup
        // arguments, in the constructor's parameter order.
        return new SettingsRepository((Context) scope.get(null, KeyFactory.of(Context.class), null), (SharedPreferences) scope.get(null, KeyFactory.of(SharedPreferences.class), null), (SettingsStore) scope.get(null, KeyFactory.of(SettingsStore.class), null), (UserScope) scope.get(null, KeyFactory.of(UserScope.class), null));
    }
}
