package dralalio.launcher.notification;

/** A notification's category, serialized as its number. */
public enum NotificationCategory {
    CALL(0),
    ALARM(1),
    OTHER(2);

    /**
     * This is kept apart from the ordinal, so reordering constants keeps the numbers.
     */
    public final int number;

    NotificationCategory(int number) {
        this.number = number;
    }
}
