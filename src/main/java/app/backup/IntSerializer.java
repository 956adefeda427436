/*
 * Encodes and decodes Int values for kotlinx.serialization as a primitive INT kind under the
 * serial name kotlin.Int.
 */
package app.backup;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class IntSerializer implements KSerializer {

    /**
     * A single shared instance; the descriptor is static and the same for every use.
     */
    public static final IntSerializer INSTANCE = new IntSerializer();
    public static final SerialDescriptor descriptor;

    static {
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlin.Int", PrimitiveKind.INT.INSTANCE);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // The decoded int is autoboxed to Integer to fit the Object return type.
        return decoder.decodeInt();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // Any Number is accepted and narrowed with intValue, so 3.9 becomes 3 and an out-of-range
        // long wraps.
        encoder.encodeInt(((Number) value).intValue());
    }
}
