package app.backup;

import org.json.JSONObject;

/** Data to save, as JSON. */
public final class JsonDataHolder {
    /**
     * JSONObject is mutable; final fixes only the reference.
     */
    public final JSONObject data;

    public JsonDataHolder(JSONObject data) {
        this.data = data;
    }
}
