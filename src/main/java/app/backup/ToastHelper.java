package app.backup;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {

    private ToastHelper() {
    }

    /** Shows the text {@code textRes} of {@code context} as a toast in {@code host}. */
    public static void showToast(Context context, int textRes, Context host, int duration) {
        // Text comes from context's resources while the toast is made with host; the two may be
        // different contexts.
        Toast.makeText(host, context.getText(textRes), duration).show();
    }
}
