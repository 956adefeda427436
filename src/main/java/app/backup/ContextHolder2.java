package app.backup;

import android.content.Context;

/** The context that the audio focus helper is made for. */
public final class ContextHolder2 {
    public final Context context;

    public ContextHolder2(Context context) {
        this.context = context;
    }
}
