package app.backup;

/** Where a Pro offer row is placed. */
public enum Placement {
    /**
     * Sole value; every Pro offer row is placed by it.
     */
    BOTTOM_HSI
}
