package app.backup;

import java.util.ArrayList;
import java.util.List;

public final class CollectionHelper {
    private CollectionHelper() {
    }

    /** The first items, up to the limit, in their order. */
    public static List take(Iterable items, Limit limit) {
        List taken = new ArrayList();
        for (Object item : items) {
            // Checked before each add. A limit of 0 or below gives an empty list, and iteration
            // stops one item past the limit.
            if (taken.size() >= limit.count) {
                break;
            }
            taken.add(item);
        }
        return taken;
    }
}
