package app.backup;

/** A failure made ahead of time: it keeps no stack trace. */
public final class RuntimeFailure extends Throwable {
    public RuntimeFailure(String message, int kind) {
        super(message);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        // Skips capturing the stack, so creating one is cheap and its trace is empty.
        return this;
    }
}
