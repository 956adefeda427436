package app.backup;

import java.io.IOException;

/**
 * Serves two roles, depending on the constructor: a chain of 64-bit chunks where target is the
 * next chunk, or a stream wrapper where target is the StreamInput and bits is an offset. The bit
 * methods cast target to ChainedBitSet, so they expect target to be null or the next chunk.
 */
public final class ChainedBitSet implements StreamInput {
    public final int kind;
    public long bits;
    public Object target;
    
    public ChainedBitSet(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4: 
                this.bits = 0;
                // Kind 4 stores a stop reason in target instead of a chunk or a stream.
                this.target = StopReason.REASON_UNKNOWN;
                break;
            default: 
                this.bits = 0;
        }
    }
    
    public ChainedBitSet(BitSource src) {
        this.kind = 5;
        BitChecks.checkNotNull(src);
        // Every StreamInput method casts target, so the source given here has to be a StreamInput
        // for those calls to work.
        this.target = src;
    }
    
    public ChainedBitSet(final String name, final long bits) {
        this.kind = 3;
        this.target = name;
        this.bits = bits;
    }
    
    @Override
    public final void skipFully(int n) throws IOException {
        ((StreamInput) this.target).skipFully(n);
    }
    
    @Override
    public final void peekFully(byte[] buffer, int offset, int length) throws IOException {
        ((StreamInput) this.target).peekFully(buffer, offset, length);
    }
    
    @Override
    public final void readFully(byte[] buffer, int offset, int length) throws IOException {
        ((StreamInput) this.target).readFully(buffer, offset, length);
    }
    
    @Override
    public final long getPeekPosition() {
        // Positions are reported relative to the stored offset; for example, an underlying peek
        // position of 100 with bits 40 gives 60.
        return ((StreamInput) this.target).getPeekPosition() - this.bits;
    }
    
    public final void allocateNext() {
        if ((ChainedBitSet) this.target == null) {
            // New chunks use kind 2, which is the kind whose toString prints the bits.
            this.target = new ChainedBitSet(2);
        }
    }
    
    public final void clearBit(int pos) {
        if (pos >= Long.SIZE) {
            // Clearing past the end of the chain allocates nothing, because missing chunks already
            // read as zero.
            if ((ChainedBitSet) this.target != null) {
                ((ChainedBitSet) this.target).clearBit(pos - Long.SIZE);
            }
        } else {
            this.bits &= ~(1L << pos);
        }
    }
    
    public final int countBitsBefore(int pos) {
        if ((ChainedBitSet) this.target == null) {
            if (pos >= Long.SIZE) {
                return Long.bitCount(this.bits);
            }
            // The mask keeps only the bits below pos; for example, pos 3 gives mask 0b111.
            return Long.bitCount(this.bits & ((1L << pos) - 1L));
        } else {
            if (pos >= Long.SIZE) {
                // Bit positions 64 and above are counted by adding this whole chunk to the next
                // chunk's count below pos minus 64; for example, pos 70 adds the next chunk's bits
                // 0 to 5.
                return Long.bitCount(this.bits) + ((ChainedBitSet) this.target).countBitsBefore(pos - Long.SIZE);
            } else {
                return Long.bitCount(this.bits & ((1L << pos) - 1L));
            }
        }
    }
    
    public final void insertBit(int pos, boolean value) {
        if (pos >= Long.SIZE) {
            allocateNext();
            ((ChainedBitSet) this.target).insertBit(pos - Long.SIZE, value);
        } else {
            // the highest bit is shifted out and carried into the next chunk
            boolean carry;
            if ((this.bits & 0x8000000000000000L) != 0L) {
                carry = true;
            } else {
                carry = false;
            }
            long lowerMask = 1L << pos;
            lowerMask -= 1;
            // Bits at pos and above move up by one and the lower bits stay in place. For example,
            // bits 0b1011 with pos 2 becomes 0b10011, and setting bit 2 then gives 0b10111.
            this.bits = ((this.bits & ~lowerMask) << 1) | (this.bits & lowerMask);
            if (value) {
                setBit(pos);
            } else {
                clearBit(pos);
            }
            // A false carry is still pushed when a next chunk exists, because that chunk's bits
            // must shift up by one as well.
            if (carry || ((ChainedBitSet) this.target != null)) {
                allocateNext();
                ((ChainedBitSet) this.target).insertBit(0, carry);
            }
        }
    }
    
    @Override
    public final String toString() {
        switch (this.kind) {
            case 2: 
                if ((ChainedBitSet) this.target == null) {
                    return Long.toBinaryString(this.bits);
                } else {
                    // Prints the highest chunk first and separates chunks with "xx". Leading zeros
                    // of each chunk are dropped.
                    return ((ChainedBitSet) this.target).toString() + "xx" + Long.toBinaryString(this.bits);
                }
        }
        return super.toString();
    }
    
    public final boolean get(int pos) {
        if (pos >= Long.SIZE) {
            // Reading past the end of the chain appends an empty chunk, so the result there is
            // false.
            allocateNext();
            return ((ChainedBitSet) this.target).get(pos - Long.SIZE);
        } else {
            return (this.bits & (1L << pos)) != 0L;
        }
    }
    
    @Override
    public final int skip(int n) throws IOException {
        return ((StreamInput) this.target).skip(n);
    }
    
    @Override
    public final long getPosition() {
        return ((StreamInput) this.target).getPosition() - this.bits;
    }
    
    public final void setBit(int pos) {
        if (pos >= Long.SIZE) {
            allocateNext();
            ((ChainedBitSet) this.target).setBit(pos - Long.SIZE);
        } else {
            this.bits |= 1L << pos;
        }
    }
    
    @Override
    public final void resetPeek() {
        ((StreamInput) this.target).resetPeek();
    }
    
    public final void clear() {
        // Zeroes every chunk but keeps the chain length.
        this.bits = 0L;
        if ((ChainedBitSet) this.target != null) {
            ((ChainedBitSet) this.target).clear();
        }
    }
    
    @Override
    public final int read(byte[] data, int offset, int n) throws IOException {
        return ((StreamInput) this.target).read(data, offset, n);
    }
    
    @Override
    public final boolean tryReadFully(byte[] buffer, int offset, int length, boolean failIfEmpty) throws IOException {
        return ((StreamInput) this.target).tryReadFully(buffer, offset, length, failIfEmpty);
    }
    
    /**
     * Removes the bit at pos, shifts the higher bits down across the chain and returns the removed
     * value.
     */
    public final boolean removeBit(int pos) {
        if (pos >= Long.SIZE) {
            allocateNext();
            return ((ChainedBitSet) this.target).removeBit(pos - Long.SIZE);
        } else {
            long mask = 1L << pos;
            boolean oldValue = (this.bits & mask) != 0L;
            this.bits &= ~mask;
            mask--;
            // bits above pos move down by one; the cleared bit rotates into the top position
            this.bits = (this.bits & mask) | Long.rotateRight(~mask & this.bits, 1);
            if ((ChainedBitSet) this.target != null) {
                if (((ChainedBitSet) this.target).get(0)) {
                    // The next chunk's lowest bit fills this chunk's top position. That top bit is
                    // zero after the rotation, because the bit rotated into it was the one just
                    // cleared.
                    setBit(Long.SIZE - 1);
                }
                ((ChainedBitSet) this.target).removeBit(0);
            }
            return oldValue;
        }
    }
}
