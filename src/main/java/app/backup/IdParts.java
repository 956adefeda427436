package app.backup;

/** A 128-bit id in three parts: the high 64 bits, then two 32-bit parts. */
public final class IdParts {
    public final long high;
    public final long mid;
    public final long low;

    /**
     * Parts are kept as given; mid and low are not range checked.
     */
    public IdParts(long high, long mid, long low) {
        this.high = high;
        this.mid = mid;
        this.low = low;
    }
}
