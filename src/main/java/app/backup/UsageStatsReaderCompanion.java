/*
 * An empty final class with no fields or methods of its own.
 */
package app.backup;

public final class UsageStatsReaderCompanion {
}
