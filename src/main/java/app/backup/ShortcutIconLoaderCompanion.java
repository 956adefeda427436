/*
 * An empty final class with no fields, methods or behavior of its own.
 */
package app.backup;

public final class ShortcutIconLoaderCompanion {
}
