/*
 * Appends two strings to a given builder and returns the builder's whole text.
 */
package app.backup;

public final class StringConcat {
    private StringConcat() {
    }

    public static String build(StringBuilder builder, String first, String second) {
        // Any text already in the builder comes before first, and the builder is left holding the
        // result.
        return builder.append(first).append(second).toString();
    }
}
