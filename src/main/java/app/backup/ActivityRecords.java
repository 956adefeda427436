package app.backup;

/** Rules on stored App rows. */
public final class ActivityRecords {
    /**
     * The rules live on the companion; this class can't be instantiated.
     */
    public static final ActivityRecordsCompanion Companion = new ActivityRecordsCompanion();

    private ActivityRecords() {
    }
}
