/*
 * Reads and writes whole files as UTF-8 text through Kotlin's file helpers.
 */
package app.backup;

import java.io.File;
import java.io.FileNotFoundException;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class TextFiles {
    private TextFiles() {
    }

    public static void write(File file, String text) {
        // Replaces any existing content of the file.
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }

    /** Throws FileNotFoundException when the file is missing. */
    public static String readText(File file) throws FileNotFoundException {
        // The whole file is read into memory at once.
        return FilesKt.readText(file, Charsets.UTF_8);
    }
}
