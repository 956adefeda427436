package app.backup;

import okio.FileSystem;
import okio.Path;

/** What the class-path scan reads: the class loader's resources, opened through a file system. */
public final class ClassPathInput {
    /**
     * The root that resource paths are resolved against.
     */
    public static final Path ROOT = Path.get("/");
    public final ClassLoader classLoader;
    public final FileSystem entryFactory;

    public ClassPathInput(ClassLoader classLoader, FileSystem entryFactory) {
        this.classLoader = classLoader;
        this.entryFactory = entryFactory;
    }

    /** Class files are left out of a jar's index; every other entry is kept. */
    public static boolean keepPath(Path path) {
        // Case is compared under Locale.ROOT, so "A.CLASS" is dropped too, whatever the device
        // locale.
        return !path.name().toLowerCase(java.util.Locale.ROOT).endsWith(".class");
    }
}
