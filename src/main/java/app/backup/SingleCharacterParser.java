package app.backup;

/** The character that stands for a label in a letter icon. */
public final class SingleCharacterParser {

    private SingleCharacterParser() {
    }

    /** The label's first letter or digit, in upper case; null when it has none. */
    public static Character parseCharacter(String label) {
        if (label != null) {
            // Skips leading spaces and punctuation. For example, "  4you" gives '4', "élan" gives
            // 'É', and "--" or "" gives null.
            for (int i = 0; i < label.length(); i++) {
                char c = label.charAt(i);
                if (Character.isLetterOrDigit(c)) {
                    return Character.toUpperCase(c);
                }
            }
        }
        return null;
    }
}
