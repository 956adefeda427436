package app.backup;

import java.util.ArrayList;
import java.util.List;

public final class StringSplitter {
    private StringSplitter() {
    }

    /** The parts of the text between the delimiters (the first one that occurs at each place), empty parts kept. */
    public static List<String> split(String text, String[] delimiters) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        int i = 0;
        outer:
        while (i < text.length()) {
            for (String delimiter : delimiters) {
                // Empty delimiters are skipped, since they would match at every index and never
                // advance. The earlier delimiter in the array wins.
                if (!delimiter.isEmpty() && text.startsWith(delimiter, i)) {
                    parts.add(text.substring(start, i));
                    i += delimiter.length();
                    start = i;
                    continue outer;
                }
            }
            i++;
        }
        // For example, "a,,b" with {","} gives ["a", "", "b"], and "" gives [""].
        parts.add(text.substring(start));
        return parts;
    }
}
