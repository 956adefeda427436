package b;

/** Receives an activity's result. */
public interface ResultCallback {
    /**
     * result is untyped; the receiver knows what the activity returns.
     */
    void onResult(Object result);
}
