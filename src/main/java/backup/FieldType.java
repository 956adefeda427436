package backup;

import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.MessageLite;

import java.io.IOException;

/** Writes a message of its type. */
public interface FieldType {
    /**
     * IOException from the stream passes to the caller.
     */
    void writeTo(MessageLite message, CodedOutputStream output) throws IOException;
}
