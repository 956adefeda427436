package app.backup;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;

/** A data store's file: at most one open store per file, kept in {@link #activeFiles}. */
public final class DataStoreState {
    /**
     * Static and shared by every store. The set itself is not synchronized.
     */
    public static final Object LOCK = new Object();
    public static final Set<String> activeFiles = new LinkedHashSet<>();
    /**
     * Gives the store's file when invoked.
     */
    public final Function0 fileProvider;

    public DataStoreState(Function0 fileProvider) {
        this.fileProvider = fileProvider;
    }
}
