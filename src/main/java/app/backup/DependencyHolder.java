/*
 * Bundles twelve collaborators, from a loader and renderer to a cache, logger and config, into one
 * immutable object so they can be passed around together. The constructor only stores each
 * argument in the public final field of the same type; nothing is checked, so null arguments are
 * stored as given.
 */
package app.backup;

public final class DependencyHolder {
    public final ErrorHandler errorHandler;
    public final ChangelogRepository changelogRepository;
    public final Cache cache;
    public final RubberBandLayoutHost pool;
    public final Loader loader;
    public final Listener listener;
    public final Renderer renderer;
    public final ViewModel factory;
    public final Config config;
    public final Logger logger;
    public final ComponentImpl dispatcher;
    public final NodeContext nodeContext;


    /**
     * Parameter order differs from the field declaration order, so callers must match arguments to
     * this signature; the fields pool, factory and dispatcher take a RubberBandLayoutHost, a
     * ViewModel and a ComponentImpl.
     */
    public DependencyHolder(Loader loader,
                            Renderer renderer,
                            ChangelogRepository changelogRepository,
                            ComponentImpl dispatcher,
                            Cache cache,
                            Listener listener,
                            ViewModel factory,
                            RubberBandLayoutHost pool,
                            NodeContext nodeContext,
                            ErrorHandler errorHandler,
                            Logger logger,
                            Config config) {
        this.loader = loader;
        this.renderer = renderer;
        this.changelogRepository = changelogRepository;
        this.dispatcher = dispatcher;
        this.cache = cache;
        this.listener = listener;
        this.factory = factory;
        this.pool = pool;
        this.nodeContext = nodeContext;
        this.errorHandler = errorHandler;
        this.logger = logger;
        this.config = config;
    }
}
