package backup;

import java.io.OutputStream;

/** Writes a message's fields. */
public interface SchemaWriter {
    void writeTo(MessageValue message, OutputStream output);
}
