/*
 * Wraps a protobuf CodedOutputStream. Each method writes one tagged field through the matching
 * stream call. A nested message is written either directly or by first encoding its body with a
 * FieldType into a separate buffer.
 */
package backup;

import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.MessageLite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** Writes message fields to a coded output stream. */
public final class ProtoWriter {
    public final CodedOutputStream output;

    public ProtoWriter(CodedOutputStream output) {
        this.output = output;
    }

    public void writeWireTag(int fieldNumber, int wireType) throws IOException {
        output.writeTag(fieldNumber, wireType);
    }

    /**
     * writeUInt32 treats value as unsigned, so -1 takes five bytes here.
     */
    public void writeVarint32(int fieldNumber, int value) throws IOException {
        output.writeUInt32(fieldNumber, value);
    }

    public void writeVarint64(int fieldNumber, long value) throws IOException {
        output.writeUInt64(fieldNumber, value);
    }

    /**
     * A negative value is sign-extended, so -1 takes ten bytes here, against five in
     * writeVarint32.
     */
    public void writeInt32(int fieldNumber, int value) throws IOException {
        output.writeInt32(fieldNumber, value);
    }

    public void writeInt64Value(int fieldNumber, long value) throws IOException {
        output.writeInt64(fieldNumber, value);
    }

    public void writeFixed32Value(int fieldNumber, int value) throws IOException {
        output.writeFixed32(fieldNumber, value);
    }

    public void writeBoolean(int fieldNumber, boolean value) throws IOException {
        output.writeBool(fieldNumber, value);
    }

    public void writeNested(int fieldNumber, NestedMessage message) throws IOException {
        output.writeMessage(fieldNumber, message);
    }

    /** Length-delimited: the message is written by its type first, so its size can go before it. */
    public void writeMessageInternal(int fieldNumber, MessageLite message, FieldType type) throws IOException {
        // The body's length is unknown until it has been written, so it is encoded into its own
        // buffer first.
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        CodedOutputStream bodyOutput = CodedOutputStream.newInstance(body);
        type.writeTo(message, bodyOutput);
        // Without this flush, bytes still held in the coded stream's own buffer would be missing
        // from body.
        bodyOutput.flush();
        // writeByteArray emits tag, length, then bytes: a 3-byte body under field 2 becomes tag
        // 0x12, length 3, then the body.
        output.writeByteArray(fieldNumber, body.toByteArray());
    }
}
