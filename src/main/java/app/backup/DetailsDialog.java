package app.backup;

/** The details dialog: what it shows ([config]) and where ([owner]). */
public final class DetailsDialog {
    public final DetailsConfig config;
    public final DialogKey owner;

    /**
     * Both references are kept as given, with no null check.
     */
    public DetailsDialog(DetailsConfig config, DialogKey owner) {
        this.config = config;
        this.owner = owner;
    }
}
