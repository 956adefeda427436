package backup;

import java.util.ArrayDeque;

/** The launches waiting for results, oldest first, and where their receivers are found. */
public final class ChannelQueue {
    /**
     * The front holds the oldest launch still waiting for its result.
     */
    public final ArrayDeque<PendingChannel> queue = new ArrayDeque<>();
    public final ChannelLookup opener;

    public ChannelQueue(ChannelLookup opener) {
        this.opener = opener;
    }
}
