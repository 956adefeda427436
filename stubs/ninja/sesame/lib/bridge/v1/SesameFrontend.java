package ninja.sesame.lib.bridge.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Sesame app's bridge library (not served): answers searches from the entries a
 * run gives it with {@link #setEntries}, matching the query against each entry's label.
 */
public final class SesameFrontend {
    /** Told the outcome of one search. */
    public interface Callback {
        void onResult(SearchResults results);
    }

    private static List<SearchResults.Suggestion> entries;

    private SesameFrontend() {
    }

    /** The entries searches answer from; null disconnects. */
    public static synchronized void setEntries(List<SearchResults.Suggestion> list) {
        entries = list == null ? null : new ArrayList<>(list);
    }

    /** True once a run has given entries. */
    public static synchronized boolean isConnected() {
        return entries != null;
    }

    /**
     * Answers at once with at most {@code limit} entries from {@code offset} on whose label
     * contains {@code query}, ignoring case. The stand-in doesn't use the last two arguments.
     */
    public static void search(String query, int offset, int limit, boolean includeShortcuts, Callback callback, int timeoutSeconds) {
        List<SearchResults.Suggestion> found = new ArrayList<>();
        String needle = query.toLowerCase(Locale.ROOT);
        synchronized (SesameFrontend.class) {
            for (SearchResults.Suggestion entry : entries == null ? new ArrayList<SearchResults.Suggestion>() : entries) {
                if (entry.label.toLowerCase(Locale.ROOT).contains(needle)) {
                    found.add(entry);
                }
            }
        }
        callback.onResult(new SearchResults(found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))));
    }
}
