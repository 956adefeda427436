package app.backup;

import androidx.core.view.WindowInsetsCompat;

/** A view's window insets as the insets listeners get them. */
public final class WindowInsetsWrapper {
    /**
     * The insets as received; the wrapper neither copies nor changes them.
     */
    public final WindowInsetsCompat impl;

    public WindowInsetsWrapper(WindowInsetsCompat impl) {
        this.impl = impl;
    }
}
