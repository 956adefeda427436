package common;

import java.util.Set;

/** The session lookup's listed players: their sessions count only while they will keep playing. */
public final class SelectionConfig {
    public final Set<String> packageNames;

    public SelectionConfig(Set<String> packageNames) {
        this.packageNames = packageNames;
    }
}
