package app.backup;

/** A resource to release once. */
public abstract class PendingRelease {
    /**
     * True once release has run; a resource is released only once.
     */
    public boolean released;

    public abstract void release();
}
