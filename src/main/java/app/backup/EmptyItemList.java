package app.backup;

import java.util.Collections;
import java.util.List;

public final class EmptyItemList {
    /**
     * Shared and immutable, so adding to it throws UnsupportedOperationException.
     */
    public static final List INSTANCE = Collections.emptyList();

    private EmptyItemList() {
    }
}
