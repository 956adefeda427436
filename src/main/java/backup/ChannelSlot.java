package backup;

import android.content.Intent;

/** A result: its code and data. */
public final class ChannelSlot {
    public final int index;
    public final Intent data;

    public ChannelSlot(int index, Intent data) {
        this.index = index;
        this.data = data;
    }
}
