package backup;

/** The writer group of each field kind (1-based). */
public final class WriterKindMapping {
    public static final int[] switchTable = {1, 2, 3, 4, 5};

    private WriterKindMapping() {
    }
}
