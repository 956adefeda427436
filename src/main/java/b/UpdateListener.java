package b;

/** Told of updates. */
public interface UpdateListener {
    /**
     * Same signature as UpdateHandler, so events can be passed straight through.
     */
    void onUpdate(UpdateEvent event);
}
