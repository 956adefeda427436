package app.backup;

/** Where the agenda opens. */
public interface AgendaSheet {
    /**
     * Called from the tip's OK with the preview that builds the intent.
     */
    void open(AgendaPreviewHolder preview);
}
