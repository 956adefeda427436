/*
 * A growable buffer of doubles, where values is the storage and count is the used length. build
 * copies out the first count elements, and ensureCapacity reallocates storage only when it is too
 * short.
 */
package app.backup;

import java.util.Arrays;

public final class DoubleArrayList extends PrimitiveBuffer {

        public double[] values;
        public int count;

        @Override
        public final Object build() {
            return Arrays.copyOf(this.values, this.count);
        }

        @Override
        public final int getSize() {
            return this.count;
        }

        @Override
        public final void ensureCapacity(int minCapacity) {
            double[] dest = this.values;
            if (dest.length < minCapacity) {
                // grow to at least double the current length
                int doubled = dest.length * 2;
                // The new length is the larger of minCapacity and double the old length. For a
                // length of 4, minCapacity 6 becomes 8, while minCapacity 10 stays 10.
                if (minCapacity <= doubled) {
                    minCapacity = dest.length * 2;
                }
                this.values = Arrays.copyOf(dest, minCapacity);
            }
        }
    }
