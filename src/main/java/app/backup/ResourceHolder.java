package app.backup;

/** The lock of the drawable loads. */
public final class ResourceHolder {
    /**
     * One shared monitor: every drawable load must synchronize on this same object.
     */
    public static final Object lock = new Object();

    private ResourceHolder() {
    }
}
