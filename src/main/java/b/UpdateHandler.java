package b;

/** Handles the updates a listener passes on. */
public interface UpdateHandler {
    /**
     * Receives the updates a listener forwards; may be called many times.
     */
    void onUpdate(UpdateEvent event);
}
