package app.backup;

import java.io.File;
import java.util.Comparator;

/** Files by name. */
public final class FileOrder implements Comparator<Object> {
    public FileOrder(int kind) {
    }

    @Override
    public int compare(Object a, Object b) {
        return ((File) a).getName().compareTo(((File) b).getName());
    }
}
