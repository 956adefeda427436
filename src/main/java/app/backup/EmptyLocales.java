package app.backup;

import java.util.Collections;
import java.util.List;

public final class EmptyLocales {
    /**
     * Shared and immutable, so adding to it throws UnsupportedOperationException.
     */
    public static final List instance = Collections.emptyList();

    private EmptyLocales() {
    }
}
