package app.backup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List fields of messages by raw offset: getList makes the list at the offset mutable (a new
 * ArrayList for an empty or read-only one), putObject makes it read-only, putObjectVolatile appends
 * the value message's list to the target's.
 */
public class Java8UnsafeAccess extends UnsafeAccess {
    /**
     * The class unmodifiableList gives a RandomAccess list; other read-only wrapper classes don't
     * match it.
     */
    private static final Class<?> READ_ONLY_LIST = Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override
    public void putObject(long offset, Object target) {
        List list = (List) MemoryHelper.UNSAFE.getObject(target, offset);
        // Skips a null field and one already wrapped, so no list is wrapped twice.
        if (list != null && !READ_ONLY_LIST.isAssignableFrom(list.getClass())) {
            MemoryHelper.UNSAFE.putObject(target, offset, Collections.unmodifiableList(list));
        }
    }

    @Override
    public void putObjectVolatile(long offset, Object target, Object value) {
        List other = getList(offset, value);
        List mine = getList(offset, target);
        // With either list empty nothing is copied; an empty mine leaves the target holding
        // value's own list object.
        if (!mine.isEmpty() && !other.isEmpty()) {
            mine.addAll(other);
        }
        MemoryHelper.UNSAFE.putObject(target, offset, mine.isEmpty() ? other : mine);
    }

    @Override
    public List getList(long offset, Object target) {
        List list = (List) MemoryHelper.UNSAFE.getObject(target, offset);
        // Reading rewrites the field: a null, empty or read-only list becomes a fresh ArrayList; a
        // mutable non-empty one stays.
        if (list == null || list.isEmpty() || READ_ONLY_LIST.isAssignableFrom(list.getClass())) {
            list = list == null ? new ArrayList() : new ArrayList(list);
            MemoryHelper.UNSAFE.putObject(target, offset, list);
        }
        return list;
    }
}
