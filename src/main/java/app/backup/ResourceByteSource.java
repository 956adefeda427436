package app.backup;

import java.io.Closeable;

/** A byte source over a resource that closing the source closes. */
public abstract class ResourceByteSource extends ByteSource {
    /**
     * Closing the source must close this resource.
     */
    public final Closeable resource;

    public ResourceByteSource(Closeable resource) {
        this.resource = resource;
    }
}
