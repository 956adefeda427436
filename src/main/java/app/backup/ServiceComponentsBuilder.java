/*
 * Builds a ServiceComponents from twelve dependencies, each looked up by its class key in the
 * scope given as the first argument, while the second argument is cast but never read; the builder
 * is a two-argument Kotlin lambda with one shared instance.
 */
package app.backup;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ServiceComponentsBuilder extends Lambda implements Function2 {
   /**
    * Holds no state, so one instance serves every call; 2 is the arity passed to Lambda, matching
    * Function2.
    */
   public static final ServiceComponentsBuilder instance = new ServiceComponentsBuilder(2);

   @Override
   public final Object invoke(Object obj, Object obj2) {
      ServiceScope scope = (ServiceScope) obj;
      // The cast still runs, so a second argument of another type throws ClassCastException even
      // though it is unused.
      RequestContext ignore = (RequestContext) obj2;

      // Resolves each dependency from the scope
      return new ServiceComponents(
              (CoreRepository) scope.get(null, KeyFactory.of(CoreRepository.class), null),
              (DataSource) scope.get(null, KeyFactory.of(DataSource.class), null),
              (StateStore) scope.get(null, KeyFactory.of(StateStore.class), null),
              (ComponentImpl) scope.get(null, KeyFactory.of(ComponentImpl.class), null),
              (SessionManager) scope.get(null, KeyFactory.of(SessionManager.class), null),
              (ConfigProvider) scope.get(null, KeyFactory.of(ConfigProvider.class), null),
              (StateModel) scope.get(null, KeyFactory.of(StateModel.class), null),
              (RubberBandLayoutHost) scope.get(null, KeyFactory.of(RubberBandLayoutHost.class), null),
              (ResourceLoader) scope.get(null, KeyFactory.of(ResourceLoader.class), null),
              (TaskScheduler) scope.get(null, KeyFactory.of(TaskScheduler.class), null),
              (CacheManager) scope.get(null, KeyFactory.of(CacheManager.class), null),
              (SyncController) scope.get(null, KeyFactory.of(SyncController.class), null)
      );
   }

   public ServiceComponentsBuilder(int i) {
      super(i);
   }
}
