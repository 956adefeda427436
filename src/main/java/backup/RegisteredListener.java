package backup;

/** A listener in a registry; flagged once removed. */
public final class RegisteredListener {
    public final ListenerToken listener;
    public boolean removed;

    public RegisteredListener(ListenerToken listener) {
        this.listener = listener;
    }
}
