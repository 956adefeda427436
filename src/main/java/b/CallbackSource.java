package b;

/** Hands out itself as a callback, and the value it provides. */
public interface CallbackSource {
    /**
     * Returns this same object, typed as the callback.
     */
    CallbackSource asCallbackSource();

    Object get();
}
