package app.backup;

/** Where a call's result goes; a failure is kept. */
public final class ResultCallback {
    public Exception failure;

    public void onFailure(Exception failure) {
        // Overwrites, so only the latest failure is kept, and null clears it.
        this.failure = failure;
    }
}
