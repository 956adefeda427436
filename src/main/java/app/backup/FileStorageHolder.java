package app.backup;

/** Saves to its store's file. */
public final class FileStorageHolder {
    public final FileStore store;

    public FileStorageHolder(FileStore store) {
        this.store = store;
    }
}
