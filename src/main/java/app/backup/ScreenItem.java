package app.backup;

/** The home-screen list that items are tapped in. */
public final class ScreenItem implements ItemTarget, LongClickTarget {
    /**
     * The host that the list's taps and long presses go to.
     */
    public final ItemHost host;

    public ScreenItem(ItemHost host) {
        this.host = host;
    }
}
