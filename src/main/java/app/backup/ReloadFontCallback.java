/*
 * Used as a function on an AlertDialog.Builder, it sets a message and two buttons. The positive
 * button asks the FontManager to restart the app. The negative button has no listener, so it only
 * closes the dialog.
 */
package app.backup;

import android.app.AlertDialog;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fills in the prompt that offers to reload the launcher with the imported font.
 */
public final class ReloadFontCallback implements Function1<AlertDialog.Builder, Unit> {

    private final FontManager host;

    public ReloadFontCallback(final FontManager host) {
        this.host = host;
    }

    @Override
    public Unit invoke(final AlertDialog.Builder builder) {
        builder.setMessage(R.string.font_reload_message)
                .setPositiveButton(R.string.font_reload, (dialog, which) -> host.restartApp())
                .setNegativeButton(android.R.string.cancel, null);
        return Unit.INSTANCE;
    }
}
