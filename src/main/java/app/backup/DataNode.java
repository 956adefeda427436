package app.backup;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keyed values; merging adds another node's values, replacing those of the same key. */
public final class DataNode {
    public final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * A null node leaves this one unchanged. A replaced key keeps its first position: merging
     * {b=3} into {a=1, b=2} gives {a=1, b=3}.
     */
    public void merge(DataNode other) {
        if (other != null) {
            values.putAll(other.values);
        }
    }
}
