package app.backup;

/** Runs when a settings row is tapped. */
public interface ViewClickListener {
    /**
     * Called once per tap, with the event describing that tap.
     */
    void onClick(ClickEvent event);
}
