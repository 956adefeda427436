package backup;

/** The Play update service's parts: the provider of the app's context. */
public final class ServiceHolder implements ContextHolder {
    public final ReferrerBundleHolder contextProvider;

    public ServiceHolder(ReferrerBundleHolder contextProvider) {
        this.contextProvider = contextProvider;
    }
}
