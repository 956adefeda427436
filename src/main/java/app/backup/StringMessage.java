package app.backup;

/** A message to the user that a string resource holds, or (with a kind) another resource. */
public final class StringMessage {
    public final int textRes;
    public final int kind;

    public StringMessage(int textRes) {
        // Kind 0 is the plain string-resource message.
        this(textRes, 0);
    }

    public StringMessage(int textRes, int kind) {
        this.textRes = textRes;
        this.kind = kind;
    }
}
