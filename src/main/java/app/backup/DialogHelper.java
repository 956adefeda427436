package app.backup;

import android.app.Activity;
import android.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DialogHelper {

    private DialogHelper() {
    }

    /** Shows a dialog on the activity, filled in by the given content. */
    public static void showError(final Activity scope, final Function1<? super AlertDialog.Builder, Unit> content) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(scope);
        content.invoke(builder);
        builder.show();
    }
}
