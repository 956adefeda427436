// Stand-in for the remote settings service, which can't be had here: a value is unset (null)
// unless a run sets it.
package app.backup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlagSource {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public Object getValue(String key) {
        return values.get(key);
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }
}
