package app.backup;

import android.app.Activity;

/**
 * Where the font importer shows its dialogs.
 */
public final class FontImportConfig {

    public final Activity scope;

    public FontImportConfig(final Activity scope) {
        this.scope = scope;
    }
}
