/*
 * Builds a BackupEngine from a dependency scope. The shared instance below is a two-argument
 * function whose invoke looks up each constructor argument in that scope by a class key from
 * KeyFactory.keyOf and passes them in a fixed order. A binding of the wrong type fails with
 * ClassCastException at its cast, before the engine's constructor runs.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.savesystem.Database;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Creates a {@link BackupEngine} by resolving each of its dependencies
 * from the given scope.
 */
public final class DependencyFactory extends Lambda implements Function2 {


    /**
     * The class has no instance fields, so one shared object serves every caller; arity 2 matches
     * the two parameters of invoke.
     */
    public static final DependencyFactory instance = new DependencyFactory(2);


    /**
     * The arity is passed straight to Lambda; only the shared instance shows 2 as the value
     * used with invoke.
     */
    public DependencyFactory(int arity) {
        // Lambda only records the arity here; no other setup happens.
        super(arity);
    }


    /**
     * Function2 passes both arguments as Object, so the types are checked by the casts below
     * rather than by the compiler.
     */
    @Override
    public Object invoke(Object scope, Object qualifier) {
        // A null scope passes this cast but throws NullPointerException at the first resolve call.
        var s = (ServiceScope) scope;
        // Java evaluates these arguments left to right, so the resolve calls run in this order.
        // Each result binds by position, so this list must follow the BackupEngine constructor's
        // parameter order.
        return new BackupEngine(
                (ServiceSource) s.resolve(null, KeyFactory.keyOf(ServiceSource.class), null),
                (Storage) s.resolve(null, KeyFactory.keyOf(Storage.class), null),
                (Network) s.resolve(null, KeyFactory.keyOf(Network.class), null),
                (PollingHost) s.resolve(null, KeyFactory.keyOf(PollingHost.class), null),
                (Logger) s.resolve(null, KeyFactory.keyOf(Logger.class), null),
                (Context) s.resolve(null, KeyFactory.keyOf(Context.class), null),
                (NodeContext) s.resolve(null, KeyFactory.keyOf(NodeContext.class), null),
                (Database) s.resolve(null, KeyFactory.keyOf(Database.class), null),
                (UserScope) s.resolve(null, KeyFactory.keyOf(UserScope.class), null),
                (Scheduler) s.resolve(null, KeyFactory.keyOf(Scheduler.class), null),
                (ProductCatalog) s.resolve(null, KeyFactory.keyOf(ProductCatalog.class), null),
                (Configuration) s.resolve(null, KeyFactory.keyOf(Configuration.class), null),
                (CoroutineScope) s.resolve(null, KeyFactory.keyOf(CoroutineScope.class), null),
                (Session) s.resolve(null, KeyFactory.keyOf(Session.class), null),
                (SharedPreferences) s.resolve(null, KeyFactory.keyOf(SharedPreferences.class), null),
                (Billing) s.resolve(null, KeyFactory.keyOf(Billing.class), null),
                (Analytics) s.resolve(null, KeyFactory.keyOf(Analytics.class), null),
                (Sync) s.resolve(null, KeyFactory.keyOf(Sync.class), null),
                (ErrorDisplay) s.resolve(null, KeyFactory.keyOf(ErrorDisplay.class), null),
                (Crypto) s.resolve(null, KeyFactory.keyOf(Crypto.class), null),
                (CategorizationPrefs) s.resolve(null, KeyFactory.keyOf(CategorizationPrefs.class), null),
                (Notifier) s.resolve(null, KeyFactory.keyOf(Notifier.class), null),
                (Renderer) s.resolve(null, KeyFactory.keyOf(Renderer.class), null),
                (Backup) s.resolve(null, KeyFactory.keyOf(Backup.class), null),
                (Restore) s.resolve(null, KeyFactory.keyOf(Restore.class), null),
                (Reporter) s.resolve(null, KeyFactory.keyOf(Reporter.class), null)
        );
    }
}
