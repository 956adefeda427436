package backup;

/** Hands a pending result to its receiver; reads a field's flags. */
public interface ListenerCallback {
    void dispatchPending(Object slot);

    boolean getBooleanFlag(Object flag);

    int getFieldNumber(Object flag);
}
