/*
 * Holds the database provider, user scope, preference store and network client as fixed fields, so
 * one object carries all four.
 */
package app.backup;

/** What ProviderLookupFunction resolves, kept together. */
public final class ProviderRepository {
    public final DatabaseProvider databaseProvider;
    public final UserScope userScope;
    public final PreferenceStore preferenceStore;
    public final NetworkClient networkClient;

    /**
     * No argument is checked; each value is stored as given, null included.
     */
    public ProviderRepository(DatabaseProvider databaseProvider,
            UserScope userScope,
            PreferenceStore preferenceStore,
            NetworkClient networkClient) {
        this.databaseProvider = databaseProvider;
        this.userScope = userScope;
        this.preferenceStore = preferenceStore;
        this.networkClient = networkClient;
    }
}
