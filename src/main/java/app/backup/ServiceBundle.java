package app.backup;

import b.Repository;

/** The services ProviderLambda resolves, kept together. */
public final class ServiceBundle {
    public final Repository repository;
    public final Settings settings;
    public final NodeContext clock;
    public final Dispatcher dispatcher;
    public final Config config;
    public final Cache cache;
    public final Client client;

    public ServiceBundle(Repository repository, Settings settings, NodeContext clock, Dispatcher dispatcher, Config config, Cache cache, Client client) {
        this.repository = repository;
        this.settings = settings;
        this.clock = clock;
        this.dispatcher = dispatcher;
        this.config = config;
        this.cache = cache;
        this.client = client;
    }
}
