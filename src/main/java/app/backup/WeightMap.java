/*
 * Stores float weights by string key, kept in insertion order. After each put, the public size
 * field holds the current entry count.
 */
package app.backup;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Weights by key. */
public final class WeightMap {
    private final Map<String, Float> weights = new LinkedHashMap<>();
    public int size;

    public void ensureCapacity(int capacity) {
    }

    /**
     * Putting a key that already exists replaces its weight but keeps its original position in the
     * order.
     */
    public void put(String key, float weight) {
        weights.put(key, weight);
        size = weights.size();
    }

    /**
     * A missing key reads as 0, just like a key stored with weight 0.
     */
    public float get(String key) {
        Float weight = weights.get(key);
        return weight == null ? 0f : weight;
    }

    public Set<String> keySet() {
        return weights.keySet();
    }

    @Override
    public String toString() {
        return weights.toString();
    }
}
