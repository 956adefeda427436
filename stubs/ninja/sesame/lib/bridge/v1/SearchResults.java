package ninja.sesame.lib.bridge.v1;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Sesame bridge library's search answer: the matching entries. */
public final class SearchResults {
    /** One entry: an app's deep link or action, or a plain suggestion when its type is "suggestion". */
    public static final class Suggestion {
        public final String id;
        public final String type;
        public final String label;
        public final String packageName;
        /** What opening the entry does: "open", "email", "call" or "sms". */
        public final String action;
        /** The intent URI that opens the entry; null when it has none. */
        public final String uri;
        public final String iconUri;

        public Suggestion(String id, String type, String label, String packageName, String action, String uri, String iconUri) {
            this.id = id;
            this.type = type;
            this.label = label;
            this.packageName = packageName;
            this.action = action;
            this.uri = uri;
            this.iconUri = iconUri;
        }
    }

    public final List<Suggestion> suggestions;

    public SearchResults(List<Suggestion> suggestions) {
        this.suggestions = new ArrayList<>(suggestions);
    }
}
