package app.backup;

/** Where the cache clearing takes the context from. */
public final class CacheHost {
    public final ResourceHost resourceHost;

    public CacheHost(ResourceHost resourceHost) {
        this.resourceHost = resourceHost;
    }
}
