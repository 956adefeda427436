package backup;

import android.content.Intent;

/** A result: its code and data. */
public final class ChannelSlot {
    public final int resultCode;
    /**
     * data may be null, as with any activity result.
     */
    public final Intent data;

    public ChannelSlot(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
