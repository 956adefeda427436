package backup;

import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.fgMRljG5s77whZsCz;

import java.io.IOException;

/** Writes a message of its type. */
public interface FieldType {
    void writeTo(fgMRljG5s77whZsCz message, CodedOutputStream output) throws IOException;
}
