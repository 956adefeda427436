package app.backup;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a type of the analytics measurement service (not here): keeps the user properties
 * recorded, by name, instead of sending them.
 */
public final class PropertyRecorder {
    public final Map<String, Object> properties = new HashMap<>();

    public void recordProperty(String origin, String name, Object value, long timestamp) {
        properties.put(name, value);
    }
}
