package app.backup;

import android.content.Context;
import android.widget.Toast;

import dralalio.launcher.R;

/** Shows the error notice as a toast over whatever is on screen; a lasting one stays longer. */
public final class ErrorServiceImpl implements ErrorService {
    private final Context context;

    public ErrorServiceImpl(Context context) {
        this.context = context;
    }

    @Override
    public void show(boolean lasting) {
        // The text is always the generic unknown-error message; only the duration changes.
        ToastHelper.showToast(context, R.string.error_unknown, context, lasting ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
