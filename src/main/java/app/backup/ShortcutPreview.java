package app.backup;

import android.graphics.drawable.Drawable;

/** The shortcut a dialog previews: its name and, when known, its icon. */
public final class ShortcutPreview {
    public final String shortcut;
    /**
     * May be null; the binder then shows no top icon.
     */
    public final Drawable icon;

    public ShortcutPreview(String shortcut, Drawable icon) {
        this.shortcut = shortcut;
        this.icon = icon;
    }
}
