package app.backup;

/** A message to the user that a string resource holds. */
public final class StringMessage {
    public final int textRes;

    public StringMessage(int textRes) {
        this.textRes = textRes;
    }
}
