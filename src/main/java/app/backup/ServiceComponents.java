/*
 * Immutable holder for twelve resolved components. The constructor sets each one once, and they
 * are read through public final fields. The class also serves as a Dependency70 wherever one is
 * expected, while adding no behaviour of its own.
 */
package app.backup;

/** The twelve components ServiceComponentsBuilder resolves, kept together. */
public final class ServiceComponents implements Dependency70 {
    public final CoreRepository coreRepository;
    public final DataSource dataSource;
    public final StateStore stateStore;
    public final ComponentImpl component;
    public final SessionManager sessionManager;
    public final ConfigProvider configProvider;
    public final StateModel stateModel;
    public final RubberBandLayoutHost layoutHost;
    public final ResourceLoader resourceLoader;
    public final TaskScheduler taskScheduler;
    public final CacheManager cacheManager;
    public final SyncController syncController;

    /**
     * Each argument goes into the field of the same name without a null check, so a missing
     * component only shows up when a reader touches it.
     */
    public ServiceComponents(CoreRepository coreRepository, DataSource dataSource, StateStore stateStore, ComponentImpl component, SessionManager sessionManager, ConfigProvider configProvider, StateModel stateModel, RubberBandLayoutHost layoutHost, ResourceLoader resourceLoader, TaskScheduler taskScheduler, CacheManager cacheManager, SyncController syncController) {
        this.coreRepository = coreRepository;
        this.dataSource = dataSource;
        this.stateStore = stateStore;
        this.component = component;
        this.sessionManager = sessionManager;
        this.configProvider = configProvider;
        this.stateModel = stateModel;
        this.layoutHost = layoutHost;
        this.resourceLoader = resourceLoader;
        this.taskScheduler = taskScheduler;
        this.cacheManager = cacheManager;
        this.syncController = syncController;
    }
}
