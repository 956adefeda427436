/*
 * Computes the protobuf wire size of an entry with two fields, whose key and value types come from
 * a FieldInfo holding a preferences default value. Each field costs its tag size plus its payload
 * size, and the payload size is chosen by the ordinal of its WireFormat.FieldType. The constructor
 * only records the types and the default value, and the static method does all the arithmetic.
 */
package app.backup;

import androidx.datastore.preferences.PreferencesProto;
import androidx.datastore.preferences.protobuf.ByteString;
import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.datastore.preferences.protobuf.MessageLite;
import androidx.datastore.preferences.protobuf.WireFormat.FieldType;

public final class FieldSizeCalculator {
    public final FieldInfo fieldInfo;
    public Object value;
    public Object extra;

    /**
     * Only fieldInfo is set here, so value and extra remain null.
     */
    public FieldSizeCalculator(FieldType keyType, FieldType valueType, PreferencesProto.Value defaultValue) {
        // The key defaults to the empty string.
        this.fieldInfo = new FieldInfo(keyType, "", valueType, defaultValue);
    }

    // Encoded size of both entries: the first one under tag 1, the second one under tag 2.
    public static int computeEncodedSize(FieldInfo fieldInfo, Object value, Object extra) {
        // The cases follow FieldType's declaration order: DOUBLE, FLOAT, INT64, UINT64, INT32,
        // FIXED64, FIXED32, BOOL, STRING, GROUP, MESSAGE, BYTES, UINT32, ENUM, SFIXED32, SFIXED64,
        // SINT32, SINT64, at ordinals 0 through 17.
        FieldType keyType = (FieldType) fieldInfo.keyType;
        // extraSize starts at 1 because the BOOL case of the second switch leaves it untouched,
        // while every other case overwrites it.
        int extraSize = 1;
        // The tag for field 1 is (1 << 3 | wire type), which fits in a one-byte varint. A group is
        // framed by a start tag and an end tag, so a group key costs 2 bytes of tags.
        int keyTagSize = CodedOutputStream.computeTagSize(1);
        FieldType group = FieldType.GROUP;
        if (keyType == group) {
            keyTagSize *= 2;
        }
        int valueSize;
        int length;
        int lengthSize;
        switch (keyType.ordinal()) {
            // The unboxing calls whose results are discarded still cast the value, so a value of
            // the wrong boxed type throws ClassCastException. The size itself is a constant.
            case 0: {
                ((Double) value).doubleValue();
                valueSize = 8;
                break;
            }
            case 1: {
                ((Float) value).floatValue();
                valueSize = 4;
                break;
            }
            // INT64 and UINT64 share the same varint sizing, so a negative long takes 10 bytes.
            case 2:
                valueSize = CodedOutputStream.computeInt64SizeNoTag((Long) value);
                break;
            case 3:
                valueSize = CodedOutputStream.computeInt64SizeNoTag((Long) value);
                break;
            // INT32 is sign-extended, so a negative int also costs 10 bytes. UINT32 at ordinal 12
            // treats the bits as unsigned, so -1 costs 5 bytes there.
            case 4:
                valueSize = CodedOutputStream.computeInt32SizeNoTag((Integer) value);
                break;
            case 5: {
                ((Long) value).longValue();
                valueSize = 8;
                break;
            }
            case 6: {
                ((Integer) value).intValue();
                valueSize = 4;
                break;
            }
            case 7: {
                ((Boolean) value).booleanValue();
                valueSize = 1;
                break;
            }
            case 8:
                // A ByteString counts as raw bytes: a varint length followed by the bytes. For
                // example, 200 bytes cost 2 + 200 = 202.
                if (value instanceof ByteString) {
                    length = ((ByteString) value).size();
                    lengthSize = CodedOutputStream.computeUInt32SizeNoTag(length);
                    valueSize = length + lengthSize;
                    break;
                }
                valueSize = CodedOutputStream.computeStringSizeNoTag((String) value);
                break;
            // GROUP has no length prefix, because its end tag is already counted by the doubled
            // tag size.
            case 9:
                valueSize = ((MessageLite) value).getSerializedSize();
                break;
            // MESSAGE is length-delimited, so a 300-byte message costs 2 + 300 = 302.
            case 10:
                length = ((MessageLite) value).getSerializedSize();
                lengthSize = CodedOutputStream.computeUInt32SizeNoTag(length);
                valueSize = length + lengthSize;
                break;
            case 11:
                if (value instanceof ByteString) {
                    length = ((ByteString) value).size();
                    lengthSize = CodedOutputStream.computeUInt32SizeNoTag(length);
                    valueSize = length + lengthSize;
                    break;
                }
                // This has the same shape as the ByteString branch. For example, a 5-byte array
                // costs 1 + 5 = 6.
                length = ((byte[]) value).length;
                lengthSize = CodedOutputStream.computeUInt32SizeNoTag(length);
                valueSize = length + lengthSize;
                break;
            case 12:
                valueSize = CodedOutputStream.computeUInt32SizeNoTag((Integer) value);
                break;
            // ENUM is sized like INT32, so a negative enum number costs 10 bytes.
            case 13:
                valueSize = CodedOutputStream.computeInt32SizeNoTag((Integer) value);
                break;
            case 14: {
                ((Integer) value).intValue();
                valueSize = 4;
                break;
            }
            case 15: {
                ((Long) value).longValue();
                valueSize = 8;
                break;
            }
            // SINT32 zigzag-maps the value before sizing it as a varint. For example, -1 becomes
            // 1, 1 becomes 2, -64 becomes 127 (1 byte) and 64 becomes 128 (2 bytes).
            case 16: {
                int intValue = (Integer) value;
                valueSize = CodedOutputStream.computeUInt32SizeNoTag(intValue >> 31 ^ intValue << 1);
                break;
            }
            // SINT64 applies the same mapping to a long and sizes the result as a 64-bit varint.
            case 17: {
                long longValue = (Long) value;
                valueSize = CodedOutputStream.computeInt64SizeNoTag(longValue >> 63 ^ longValue << 1);
                break;
            }
            default:
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }
        // keyTotal covers the whole first field, tag included.
        int keyTotal = valueSize + keyTagSize;
        FieldType extraType = (FieldType) fieldInfo.valueType;
        // Field 2 also has a one-byte tag, which is doubled for a group.
        int extraTagSize = CodedOutputStream.computeTagSize(2);
        if (extraType == group) {
            extraTagSize *= 2;
        }
        int extraLength;
        int extraLengthSize;
        switch (extraType.ordinal()) {
            case 0: {
                ((Double) extra).doubleValue();
                extraSize = 8;
                break;
            }
            case 1: {
                ((Float) extra).floatValue();
                extraSize = 4;
                break;
            }
            case 2:
                extraSize = CodedOutputStream.computeInt64SizeNoTag((Long) extra);
                break;
            case 3:
                extraSize = CodedOutputStream.computeInt64SizeNoTag((Long) extra);
                break;
            case 4:
                extraSize = CodedOutputStream.computeInt32SizeNoTag((Integer) extra);
                break;
            case 5: {
                ((Long) extra).longValue();
                extraSize = 8;
                break;
            }
            case 6: {
                ((Integer) extra).intValue();
                extraSize = 4;
                break;
            }
            // BOOL keeps the initial extraSize of 1.
            case 7: {
                ((Boolean) extra).booleanValue();
                break;
            }
            case 8:
                if (extra instanceof ByteString) {
                    extraLength = ((ByteString) extra).size();
                    extraLengthSize = CodedOutputStream.computeUInt32SizeNoTag(extraLength);
                    extraSize = extraLengthSize + extraLength;
                    break;
                }
                extraSize = CodedOutputStream.computeStringSizeNoTag((String) extra);
                break;
            case 9:
                extraSize = ((MessageLite) extra).getSerializedSize();
                break;
            case 10:
                extraLength = ((MessageLite) extra).getSerializedSize();
                extraLengthSize = CodedOutputStream.computeUInt32SizeNoTag(extraLength);
                extraSize = extraLengthSize + extraLength;
                break;
            case 11:
                if (extra instanceof ByteString) {
                    extraLength = ((ByteString) extra).size();
                    extraLengthSize = CodedOutputStream.computeUInt32SizeNoTag(extraLength);
                    extraSize = extraLengthSize + extraLength;
                    break;
                }
                extraLength = ((byte[]) extra).length;
                extraLengthSize = CodedOutputStream.computeUInt32SizeNoTag(extraLength);
                extraSize = extraLengthSize + extraLength;
                break;
            case 12:
                extraSize = CodedOutputStream.computeUInt32SizeNoTag((Integer) extra);
                break;
            case 13:
                extraSize = CodedOutputStream.computeInt32SizeNoTag((Integer) extra);
                break;
            case 14: {
                ((Integer) extra).intValue();
                extraSize = 4;
                break;
            }
            case 15: {
                ((Long) extra).longValue();
                extraSize = 8;
                break;
            }
            case 16: {
                int intValue = (Integer) extra;
                extraSize = CodedOutputStream.computeUInt32SizeNoTag(intValue >> 31 ^ intValue << 1);
                break;
            }
            case 17: {
                long longValue = (Long) extra;
                extraSize = CodedOutputStream.computeInt64SizeNoTag(longValue >> 63 ^ longValue << 1);
                break;
            }
            default:
                throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
        }
        // For example, an INT32 key of 5 and a STRING value of "ab" cost (1 + 1) + (1 + 1 + 2) = 6
        // bytes.
        return extraSize + extraTagSize + keyTotal;
    }
}
