/*
 * Presents a read-only, fixed-size list over every second slot of a shared array, starting at a
 * given offset, and reports itself as a partial view.
 */
package app.backup;

import java.util.Objects;

public final class ArrayBackedList extends ImmutableListBase {

    public final transient Object[] elements;
    public final transient int offset;
    public final transient int length;

    /**
     * The array is kept by reference, so length counts logical elements and the array needs at
     * least offset + 2 * length - 1 slots.
     */
    public ArrayBackedList(int offset, int length, Object[] elements) {
        this.elements = elements;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(int index) {
        KeyUtils.checkElementIndex(index, this.length);
        Object[] elements = this.elements;
        // Entries are stored in pairs, so every second slot is read
        int pos = index * 2 + this.offset;
        // With offset 1, index 2 reads slot 5.
        Object element = elements[pos];
        // A null slot throws NullPointerException instead of being returned.
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
