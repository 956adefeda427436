package app.backup;

/** Defaults of the lists: {@link #host} is the row a rebuilt list shows when it has no item. */
public final class DefaultConfig {
    public static final Object host = new Object();

    private DefaultConfig() {
    }
}
