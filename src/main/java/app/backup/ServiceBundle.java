/*
 * Immutable holder for seven resolved services, each set once by the constructor and read through
 * public final fields. Nothing here checks the arguments, so a null service stays null until a
 * reader uses it.
 */
package app.backup;

import b.Repository;

/** The services ProviderLambda resolves, kept together. */
public final class ServiceBundle {
    public final Repository repository;
    public final Settings settings;
    public final NodeContext nodeContext;
    public final Dispatcher dispatcher;
    public final Config config;
    public final Cache cache;
    public final Client client;

    public ServiceBundle(Repository repository, Settings settings, NodeContext nodeContext, Dispatcher dispatcher, Config config, Cache cache, Client client) {
        this.repository = repository;
        this.settings = settings;
        this.nodeContext = nodeContext;
        this.dispatcher = dispatcher;
        this.config = config;
        this.cache = cache;
        this.client = client;
    }
}
