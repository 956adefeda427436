package androidx.datastore.preferences.protobuf;

/** A message that a field type writes. */
public interface fgMRljG5s77whZsCz {
}
