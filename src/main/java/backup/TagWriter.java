/*
 * Accumulates protobuf wire-format bytes in output. Each method appends its encoding at the end,
 * so callers must write a tag before its value and fields in the order they are wanted.
 */
package backup;

import androidx.datastore.preferences.protobuf.ByteString;

import java.io.ByteArrayOutputStream;

/** Writes protobuf wire data (tags, varints, little-endian fixed values) into a byte buffer. */
public final class TagWriter {
    public final ByteArrayOutputStream output = new ByteArrayOutputStream();

    public void writeTag(int fieldNumber, int wireType) {
        // Field 1 with wire type 0 gives (1 << 3) | 0 = 8, one byte; the shift leaves the low
        // three bits for the wire type.
        writeRawUInt32((fieldNumber << 3) | wireType);
    }

    /** A negative int32 is sign-extended to ten bytes. */
    public void writeRawVarint32(int value) {
        if (value >= 0) {
            writeRawUInt32(value);
        } else {
            writeRawVarint64(value);
        }
    }

    public void writeRawUInt32(int value) {
        // Seven bits per byte, lowest group first, with the high bit set on all but the last: 300
        // writes 0xAC then 0x02.
        while ((value & ~0x7F) != 0) {
            output.write((value & 0x7F) | 0x80);
            // The unsigned shift ends the loop for negative input too, which then takes five
            // bytes.
            value >>>= 7;
        }
        output.write(value);
    }

    public void writeRawVarint64(long value) {
        while ((value & ~0x7FL) != 0) {
            output.write(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        output.write((int) value);
    }

    public void writeRawFixed32(int value) {
        for (int i = 0; i < 4; i++) {
            // Least significant byte first; write keeps only the low eight bits, so 0x12345678
            // becomes 78 56 34 12.
            output.write(value >>> (8 * i));
        }
    }

    public void writeRawFixed64(long value) {
        for (int i = 0; i < 8; i++) {
            output.write((int) (value >>> (8 * i)));
        }
    }

    public void writeRawByte(byte value) {
        output.write(value);
    }

    public void writeBytesNoTag(ByteString value) {
        // Length prefix then raw bytes, with no tag; a caller writes the tag first.
        writeRawUInt32(value.size());
        byte[] bytes = value.toByteArray();
        output.write(bytes, 0, bytes.length);
    }
}
