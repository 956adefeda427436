package app.backup;

import android.app.AlertDialog;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ErrorMessages {

    /** The message of a font import that failed. */
    public static final Function1<AlertDialog.Builder, Unit> fontImportFailed = builder -> {
        // Shared instance: each call sets this message on whichever builder it is given.
        builder.setMessage(R.string.error_font_import).setPositiveButton(android.R.string.ok, null);
        return Unit.INSTANCE;
    };

    private ErrorMessages() {
    }
}
