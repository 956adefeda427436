/*
 * Bundles the collaborators of a backup into one holder. The constructor stores each of its
 * twenty-six arguments in the final field of the same name, and nothing else runs. Consumers read
 * the public fields directly, so the object has no behaviour or checks of its own.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;
import dralalio.launcher.savesystem.Database;
import kotlinx.coroutines.CoroutineScope;

/** The collaborators DependencyFactory resolves for a backup, kept together. */
public final class BackupEngine {
    /**
     * Fields are public and final: the references cannot be swapped after construction, though the
     * objects they point to may still change state.
     */
    public final ServiceSource serviceSource;
    public final Storage storage;
    public final Network network;
    public final PollingHost pollingHost;
    public final Logger logger;
    public final Context context;
    public final NodeContext nodeContext;
    public final Database database;
    public final UserScope userScope;
    public final Scheduler scheduler;
    public final ProductCatalog productCatalog;
    public final Configuration configuration;
    public final CoroutineScope scope;
    public final Session session;
    public final SharedPreferences preferences;
    public final Billing billing;
    public final Analytics analytics;
    public final Sync sync;
    public final ErrorDisplay errorDisplay;
    public final Crypto crypto;
    public final CategorizationPrefs categorizationPrefs;
    public final Notifier notifier;
    public final Renderer renderer;
    public final Backup backup;
    public final Restore restore;
    public final Reporter reporter;

    /**
     * Arguments are matched by position, so callers must pass them in exactly this order. None is
     * checked, so a null is stored as given and only fails where a consumer uses that field.
     */
    public BackupEngine(ServiceSource serviceSource,
            Storage storage,
            Network network,
            PollingHost pollingHost,
            Logger logger,
            Context context,
            NodeContext nodeContext,
            Database database,
            UserScope userScope,
            Scheduler scheduler,
            ProductCatalog productCatalog,
            Configuration configuration,
            CoroutineScope scope,
            Session session,
            SharedPreferences preferences,
            Billing billing,
            Analytics analytics,
            Sync sync,
            ErrorDisplay errorDisplay,
            Crypto crypto,
            CategorizationPrefs categorizationPrefs,
            Notifier notifier,
            Renderer renderer,
            Backup backup,
            Restore restore,
            Reporter reporter) {
        // Assignments follow the parameter list. Because every field is final, each must be set
        // exactly once here or the class does not compile.
        this.serviceSource = serviceSource;
        this.storage = storage;
        this.network = network;
        this.pollingHost = pollingHost;
        this.logger = logger;
        this.context = context;
        this.nodeContext = nodeContext;
        this.database = database;
        this.userScope = userScope;
        this.scheduler = scheduler;
        this.productCatalog = productCatalog;
        this.configuration = configuration;
        this.scope = scope;
        this.session = session;
        this.preferences = preferences;
        this.billing = billing;
        this.analytics = analytics;
        this.sync = sync;
        this.errorDisplay = errorDisplay;
        this.crypto = crypto;
        this.categorizationPrefs = categorizationPrefs;
        this.notifier = notifier;
        this.renderer = renderer;
        this.backup = backup;
        this.restore = restore;
        this.reporter = reporter;
    }
}
