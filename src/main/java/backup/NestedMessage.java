package backup;

import androidx.datastore.preferences.protobuf.MessageLite;

/** A message written inside another. */
public interface NestedMessage extends MessageLite {
}
