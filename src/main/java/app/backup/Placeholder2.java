/*
 * Declares an empty final class with no members or behavior.
 */
package app.backup;

public final class Placeholder2 {
}
