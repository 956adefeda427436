package app.backup;

/** What a dialog reports to its caller: a result code and a value. */
public final class ResultPayload {
    public final int code;
    /**
     * May be null. The caller tells values apart by code.
     */
    public final Object value;

    public ResultPayload(int code, Object value) {
        this.code = code;
        this.value = value;
    }
}
