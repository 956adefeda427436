package app.backup;

import dralalio.launcher.R;

/** Messages shown in more than one place. */
public enum MessageType {
    FEATURE_LOCKED(R.string.feature_locked);

    /**
     * The string resource shown for this message; it is looked up only where the message is
     * displayed.
     */
    public final int textRes;

    MessageType(int textRes) {
        this.textRes = textRes;
    }
}
