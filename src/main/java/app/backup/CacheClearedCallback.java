package app.backup;

import android.content.Context;
import android.widget.Toast;

import dralalio.launcher.R;

/** Runs once the cache is cleared; kind 0, the only one the code uses, tells the user. */
public final class CacheClearedCallback {
    public final int kind;

    public CacheClearedCallback(int kind) {
        this.kind = kind;
    }

    public void onCleared(Context context) {
        // kind is never read: every instance shows the short "cache cleared" toast.
        ToastHelper.showToast(context, R.string.cache_cleared, context, Toast.LENGTH_SHORT);
    }
}
