package dralalio.launcher.theming;

import android.content.Context;
import android.content.res.Configuration;

import app.backup.ThemeSource;

/** The theme's night mode, as the configuration had it when the screen was made. */
public final class ThemeManager implements ThemeSource {
    public final boolean nightMode;
    public final Context context;

    public ThemeManager(Context context) {
        this.context = context;
        // Masked so that only the night bits count. UI_MODE_NIGHT_UNDEFINED and UI_MODE_NIGHT_NO
        // both read as false.
        this.nightMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
