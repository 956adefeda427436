package app.backup;

import kotlinx.coroutines.internal.Symbol;

/**
 * Shared state markers, told apart by identity; the names only show in toString.
 */
public abstract class FetchState {
    public static final Symbol NONE = new Symbol("NONE");
    public static final Symbol PENDING = new Symbol("PENDING");
}
