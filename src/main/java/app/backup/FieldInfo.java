package app.backup;

import androidx.datastore.preferences.protobuf.WireFormat.FieldType;

/** The wire types and defaults of a map entry's key and value. */
public final class FieldInfo {
    public final FieldType keyType;
    public final Object defaultKey;
    public final FieldType valueType;
    public final Object defaultValue;

    public FieldInfo(FieldType keyType, Object defaultKey, FieldType valueType, Object defaultValue) {
        this.keyType = keyType;
        this.defaultKey = defaultKey;
        this.valueType = valueType;
        this.defaultValue = defaultValue;
    }
}
