package app.backup

/** A closed range of doubles, start..endInclusive, that colour values are clamped into. */
class Offset(override val start: Double, override val endInclusive: Double) : ClosedFloatingPointRange<Double> {
    /**
     * Because of the plain <=, NaN lies in no range, and a NaN bound makes the range empty.
     */
    override fun lessThanOrEquals(a: Double, b: Double) = a <= b
}
