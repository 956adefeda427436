/*
 * Insertion-ordered map kept as a doubly linked list of LinkedEntry nodes, with each lookup a
 * linear equals() scan from head. Every iterator handed out is registered as a key in a
 * WeakHashMap, so remove() can notify them before unlinking an entry. Iterators that are no longer
 * referenced drop out on garbage collection. equals, hashCode and toString all walk the list
 * through such iterators.
 */
package app.backup;

import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class LinkedEntryMap implements Iterable {
  public final WeakHashMap iterators = new WeakHashMap(); // GC-safe
  public int size = 0;
  public LinkedEntry head, tail;

  /**
   * Returns the removed value, or null when no entry has the key.
   */
  public Object remove(Object key) {
    LinkedEntry entry = findEntry(key);
    if (entry == null) {
      return null;
    }
    this.size--;
    // Listeners are notified before unlinking, while the entry's prev and next links still point
    // into the list.
    if (!this.iterators.isEmpty()) {
      for (RemovalListener listener : (Set<RemovalListener>) this.iterators.keySet()) {
        listener.onRemoved(entry);
      }
    }

    // Unlink from linked list.
    LinkedEntry prev = entry.prev;
    if (prev != null) {
      prev.next = entry.next;
    } else {
      this.head = entry.next;
    }
    LinkedEntry next = entry.next;
    if (next != null) {
      next.prev = prev;
    } else {
      this.tail = prev;
    }
    entry.next = null;
    entry.prev = null;

    return entry.value;
  }

  /**
   * The first entry from head whose key equals the argument wins; the cost grows with size.
   */
  public LinkedEntry findEntry(Object key) {
    LinkedEntry entry = this.head;
    while (true) {
      if (entry == null) {
        return null;
      }
      if (entry.key.equals(key)) {
        return entry;
      }
      entry = entry.next;
    }
  }

  /**
   * A duplicate key leaves the stored value in place and returns it; a new key is appended at the
   * tail and null is returned.
   */
  public Object putIfAbsent(Object key, Object value) {
    LinkedEntry entry = findEntry(key);
    if (entry != null) {
      return entry.value;
    }

    LinkedEntry newEntry = new LinkedEntry(key, value);
    this.size++;
    LinkedEntry last = this.tail;
    if (last == null) {
      this.head = newEntry;
      this.tail = newEntry;
    } else {
      last.next = newEntry;
      newEntry.prev = last;
      this.tail = newEntry;
    }
    return null;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof LinkedEntryMap)) {
      return false;
    }
    LinkedEntryMap otherMap = (LinkedEntryMap) other;
    if (this.size != otherMap.size) {
      return false;
    }

    // Items are compared pairwise in list order, so the same entries in a different order are not
    // equal.
    EntryIterator thisIt = (EntryIterator) iterator();
    EntryIterator otherIt = (EntryIterator) otherMap.iterator();
    while (true) {
      boolean thisHasNext = thisIt.hasNext();
      if (!thisHasNext || !otherIt.hasNext()) {
        break;
      }
      Object thisValue = thisIt.next();
      Object otherValue = otherIt.next();
      // A pair matches when both items are null or when this side's equals() accepts the other
      // side's item.
      if (!(thisValue == null && otherValue != null) && (thisValue == null || thisValue
          .equals(otherValue))) {
      } else {
        return false;
      }
    }
    // Equal only if both iterators ran out together.
    return thisIt.hasNext() == otherIt.hasNext();
  }

  @Override
  public final int hashCode() {
    // Sums the items' hash codes, so the result does not depend on order.
    EntryIterator iterator = (EntryIterator) iterator();
    int sum = 0;
    while (iterator.hasNext()) {
      Object entry = iterator.next();
      sum += entry.hashCode();
    }
    return sum;
  }

  @Override
  public final Iterator iterator() {
    AscendingEntryIterator it = new AscendingEntryIterator(this.head, this.tail, 0);
    // Boolean.FALSE is a placeholder value; remove() reads only the keys.
    this.iterators.put(it, Boolean.FALSE);
    return it;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();

    sb.append('[');
    EntryIterator iterator = (EntryIterator) iterator();
    for (; iterator.hasNext(); ) {
      sb.append(iterator.next().toString());
      // The separator is added only while items remain, giving [a, b] with no trailing comma.
      if (iterator.hasNext()) {
        sb.append(", ");
      }
    }
    sb.append(']');

    return sb.toString();
  }
}
