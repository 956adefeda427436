package app.backup;

/**
 * Turns a name into display text.
 */
public interface TextFormatter {
    String format(String name);
}
