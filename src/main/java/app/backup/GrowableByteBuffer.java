/*
 * Byte buffer whose first size bytes are its content; build copies exactly those bytes.
 */
package app.backup;

import java.util.Arrays;

public final class GrowableByteBuffer extends PrimitiveBuffer {

	public int size;
	public byte[] bytes;

	@Override
	public final Object build() {
		return new ByteArrayValue(Arrays.copyOf(this.bytes, this.size));
	}

	@Override
	public final void ensureCapacity(int i) {
		byte[] bs;
		if ((bs = this.bytes).length < i) {
			// Doubles the length, or jumps to the request if that is larger: length 4 with request
			// 6 gives 8, and request 10 gives 10.
			int newLen = bs.length * 2;
			if (i >= newLen) {
				newLen = i;
			}
			this.bytes = Arrays.copyOf(bs, newLen);
		}
	}

	@Override
	public final int getSize() {
		return this.size;
	}
}
