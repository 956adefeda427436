package app.backup

import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Durations for Java callers, as whole milliseconds. */
object Durations {
    /**
     * Fractions are dropped, so 1500 microseconds gives 1 millisecond.
     */
    @JvmStatic
    fun toMillis(value: Long, unit: DurationUnit): Long = value.toDuration(unit).inWholeMilliseconds
}
