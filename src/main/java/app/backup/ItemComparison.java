/*
 * Orders comparable items by ascending priority; equal priorities compare as zero.
 */
package app.backup;

public final class ItemComparison {
    private ItemComparison() {
    }

    public static int compare(ComparableItem item, ComparableItem other) {
        return Integer.compare(item.getPriority(), other.getPriority());
    }
}
