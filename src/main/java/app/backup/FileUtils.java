package app.backup;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import kotlin.io.FilesKt;

public final class FileUtils {
    private FileUtils() {
    }

    /** Copies the directory's files and folders into target, replacing files of the same name. */
    public static void copyDirectory(File source, File target) throws IOException {
        target.mkdirs();
        for (File child : source.listFiles()) {
            File copy = new File(target, child.getName());
            if (child.isDirectory()) {
                copyDirectory(child, copy);
            } else {
                Files.copy(child.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Leaves the directory existing and empty. */
    public static void clearDirectory(File dir) {
        FilesKt.deleteRecursively(dir);
        dir.mkdirs();
    }
}
