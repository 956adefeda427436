/*
 * Subclasses supply invoke(index), and the cursor moves between elements: next returns the element
 * at position and then advances, while previous steps back first and then returns it, so
 * alternating next and previous yields the same element. Every mutating operation throws.
 */
package app.backup;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A read-only list iterator over positions 0 until size, each element taken from invoke(index).
 */
public abstract class AbstractIndexedSequence implements ListIterator {
    public final int size;
    public int position;

    public AbstractIndexedSequence(int size, int position) {
        // The cursor may sit after the last element, so position equal to size is allowed; with
        // size 3, positions 0 through 3 are accepted.
        if (position < 0 || position > size) {
            throw new IndexOutOfBoundsException("index: " + position + ", size: " + size);
        }
        this.size = size;
        this.position = position;
    }

    public abstract Object invoke(int index);

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return invoke(position++);
    }

    @Override
    public final int nextIndex() {
        return position;
    }

    @Override
    public final boolean hasPrevious() {
        return position > 0;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // Pre-decrement: from position 2, previous() reads index 1 and leaves position at 1.
        return invoke(--position);
    }

    @Override
    public final int previousIndex() {
        return position - 1;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
