package backup;

/** A message field's number and whether it is required. */
public final class FieldInfo {
    public final int fieldNumber;
    public final boolean required;

    /**
     * required marks a field that must be present for the message to be complete.
     */
    public FieldInfo(int fieldNumber, boolean required) {
        this.fieldNumber = fieldNumber;
        this.required = required;
    }
}
