/*
 * Two-argument Kotlin function that builds a DependencyContainer from the ServiceScope given as
 * its first argument. It resolves SyncManager, Client, Database and SaveRepository by class key,
 * passing null for the other two lookup arguments. The second argument is cast to RequestContext.
 */
package app.backup;

import dralalio.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DependencyBuilder extends Lambda implements Function2 {
  public static final DependencyBuilder instance = new DependencyBuilder(2);

  public DependencyBuilder(int i) {
    super(i);
  }

  @Override
  public final Object invoke(Object first, Object second) {
    ServiceScope serviceScope = (ServiceScope) first;
    RequestContext requestContext = (RequestContext) second;
    // Arguments are evaluated left to right, so a failure to resolve SyncManager stops before the
    // other three are looked up.
    return new DependencyContainer(
        (SyncManager) serviceScope.resolve(
            null, KeyFactory.keyOf(SyncManager.class), null),
        (Client) serviceScope.resolve(
            null, KeyFactory.keyOf(Client.class), null),
        (Database) serviceScope.resolve(
            null, KeyFactory.keyOf(Database.class), null),
        (SaveRepository) serviceScope.resolve(
            null, KeyFactory.keyOf(SaveRepository.class), null)
    );
  }
}
