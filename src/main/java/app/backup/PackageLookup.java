package app.backup;

/** Looks an entry up by its package name. */
public interface PackageLookup {
    /**
     * Returns Object, so callers cast to the entry type they expect.
     */
    Object lookup(String key);
}
