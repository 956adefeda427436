package app.backup;

import android.content.Context;

/** A file in the app's files directory that a store saves to. */
public final class FileStore {
    public final Context context;
    public final String fileName;

    public FileStore(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }
}
