/*
 * Builds a new Shortcut row from a pinned shortcut, with id 0 and flags 2 when the shortcut is
 * pinned, else 0.
 */
package app.backup;

import java.util.Locale;

/** Makes the Shortcut table's row of a pinned shortcut. */
public final class ShortcutMapper {
    public static ShortcutEntity map(ShortcutMapper mapper, PinnedShortcut shortcut, int defaults) {
        String label = shortcut.getLabel();
        // An empty label gets an empty section; "mail" gives "M", upper-cased in Locale.ROOT so
        // that the result does not depend on the device locale.
        String section = label.isEmpty() ? "" : label.substring(0, 1).toUpperCase(Locale.ROOT);
        return new ShortcutEntity(0, shortcut.getPackageName(), null, shortcut.getUserSerial(), shortcut.getClassName(),
                "", "", label, null, NormalizedLabels.of(label), section, shortcut.getPinned() ? 2 : 0, null,
                System.currentTimeMillis(), 0, 0, 0, 0, null, null, 0, null);
    }
}
