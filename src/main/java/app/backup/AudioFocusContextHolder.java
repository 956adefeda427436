package app.backup;

import android.content.Context;

/** The context that the audio focus helper is made for. */
public final class AudioFocusContextHolder {
    /**
     * Kept as given; nothing here switches to the application context.
     */
    public final Context context;

    public AudioFocusContextHolder(Context context) {
        this.context = context;
    }
}
