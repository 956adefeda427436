package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Creates a {@link BackupEngine} by resolving each of its dependencies
 * from the given scope.
 */
public final class DependencyFactory extends ArityFunction implements BiInvokable {


    /**
     * Shared instance built with arity 2, matching the two arguments of invoke.
     */
    public static final DependencyFactory instance = new DependencyFactory(2);


    /**
     * The arity is passed straight to ArityFunction; only the shared instance shows 2 as the value
     * used with invoke.
     */
    public DependencyFactory(int arity) {
        super(arity);
    }


    @Override
    public Object invoke(Object scope, Object qualifier) {
        // The scope argument must be a ServiceScope or this cast throws; the qualifier argument is
        // never read.
        var s = (ServiceScope) scope;
        // Dependencies are resolved in the order of the BackupEngine constructor parameters, so
        // reordering a line here changes which argument each value fills. Every lookup passes null
        // for the first and last arguments and uses only the class key.
        return new BackupEngine(
                (ServiceSource) s.resolve(null, TypeKeys.keyFor(ServiceSource.class), null),
                (Storage) s.resolve(null, TypeKeys.keyFor(Storage.class), null),
                (Network) s.resolve(null, TypeKeys.keyFor(Network.class), null),
                (PollingHost) s.resolve(null, TypeKeys.keyFor(PollingHost.class), null),
                (Logger) s.resolve(null, TypeKeys.keyFor(Logger.class), null),
                (Context) s.resolve(null, TypeKeys.keyFor(Context.class), null),
                (Clock) s.resolve(null, TypeKeys.keyFor(Clock.class), null),
                (Database) s.resolve(null, TypeKeys.keyFor(Database.class), null),
                (UserScope) s.resolve(null, TypeKeys.keyFor(UserScope.class), null),
                (Scheduler) s.resolve(null, TypeKeys.keyFor(Scheduler.class), null),
                (ProductCatalog) s.resolve(null, TypeKeys.keyFor(ProductCatalog.class), null),
                (Configuration) s.resolve(null, TypeKeys.keyFor(Configuration.class), null),
                (TaskScope) s.resolve(null, TypeKeys.keyFor(TaskScope.class), null),
                (Session) s.resolve(null, TypeKeys.keyFor(Session.class), null),
                (SharedPreferences) s.resolve(null, TypeKeys.keyFor(SharedPreferences.class), null),
                (Billing) s.resolve(null, TypeKeys.keyFor(Billing.class), null),
                (Analytics) s.resolve(null, TypeKeys.keyFor(Analytics.class), null),
                (Sync) s.resolve(null, TypeKeys.keyFor(Sync.class), null),
                (ErrorDisplay) s.resolve(null, TypeKeys.keyFor(ErrorDisplay.class), null),
                (Crypto) s.resolve(null, TypeKeys.keyFor(Crypto.class), null),
                (CategorizationPrefs) s.resolve(null, TypeKeys.keyFor(CategorizationPrefs.class), null),
                (Notifier) s.resolve(null, TypeKeys.keyFor(Notifier.class), null),
                (Renderer) s.resolve(null, TypeKeys.keyFor(Renderer.class), null),
                (Backup) s.resolve(null, TypeKeys.keyFor(Backup.class), null),
                (Restore) s.resolve(null, TypeKeys.keyFor(Restore.class), null),
                (Reporter) s.resolve(null, TypeKeys.keyFor(Reporter.class), null)
        );
    }
}
