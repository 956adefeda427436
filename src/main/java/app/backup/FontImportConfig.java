package app.backup;

import android.app.Activity;

/**
 * Where the font importer shows its dialogs.
 */
public final class FontImportConfig {

    public final Activity activity;

    public FontImportConfig(final Activity activity) {
        this.activity = activity;
    }
}
