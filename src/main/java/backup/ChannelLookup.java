package backup;

/** Finds the receiver of a launch by its key. */
public interface ChannelLookup {
    /**
     * Looks up by the key a launch was registered under.
     */
    ChannelDispatcher findDispatcher(String key);
}
