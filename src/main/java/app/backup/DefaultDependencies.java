package app.backup;

import java.util.Collections;
import java.util.List;

public final class DefaultDependencies {
    /** What a component needs beyond its factory: nothing by default. */
    public static final List LIST = Collections.emptyList();

    private DefaultDependencies() {
    }
}
