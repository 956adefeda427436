/*
 * Builds an index of zip entries keyed by canonical path and links each entry into its parent's
 * children. It adds a synthetic directory entry for the root and for every ancestor directory the
 * archive lacks. toHex formats an int in hexadecimal.
 */
package app.backup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

import okio.Path;
import okio.internal.ZipEntry;

/** Zip helpers of the class-path scan. */
public final class ZipHelper {
    private ZipHelper() {
    }

    public static String toHex(int value) {
        // For example, 255 gives 0xff. Negative values appear in two's complement, so -1 gives
        // 0xffffffff.
        return "0x" + Integer.toHexString(value);
    }

    /** The entries by path, with a directory entry for the root and for each parent that has none. */
    public static LinkedHashMap buildIndex(List<ZipEntry> entries) {
        Path root = Path.get("/");
        LinkedHashMap<Path, ZipEntry> result = new LinkedHashMap<>();
        result.put(root, new ZipEntry(root, true, "", -1L, -1L, -1L, -1, null, -1L));
        List<ZipEntry> sorted = new ArrayList<>(entries);
        // Sorting by canonical path puts a directory ahead of its contents, because a path sorts
        // before any longer path that extends it.
        sorted.sort(Comparator.comparing(ZipEntry::getCanonicalPath));
        for (ZipEntry entry : sorted) {
            // A duplicate path replaces the earlier entry in the map and is not linked to a parent
            // again.
            if (result.put(entry.getCanonicalPath(), entry) != null) {
                continue;
            }
            ZipEntry child = entry;
            Path parentPath;
            // Walks upward until it finds an ancestor already in the index. Each missing ancestor
            // is created, given the current child, and then becomes the child for the next step.
            while ((parentPath = child.getCanonicalPath().parent()) != null) {
                ZipEntry parent = result.get(parentPath);
                if (parent != null) {
                    parent.getChildren().add(child.getCanonicalPath());
                    break;
                }
                parent = new ZipEntry(parentPath, true, "", -1L, -1L, -1L, -1, null, -1L);
                result.put(parentPath, parent);
                parent.getChildren().add(child.getCanonicalPath());
                child = parent;
            }
        }
        return result;
    }
}
