package app.backup;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** Collects list items; {@link #build} hands them, with the fallback, to the list. */
public final class ItemListBuilder {
    public final List<ListItem> items = new ArrayList<>();
    public final List<Boolean> visible = new ArrayList<>();
    /** Shown when no item is visible. */
    public Object fallback;
    private final Function1<ItemListBuilder, ?> target;

    public ItemListBuilder(Function1<ItemListBuilder, ?> target) {
        this.target = target;
    }

    public void clear() {
        items.clear();
        visible.clear();
        // The fallback is reset too, so a rebuild must set it again.
        fallback = null;
    }

    /**
     * items and visible stay parallel: index i of each describes the same item.
     */
    public void add(ListItem item, boolean shown) {
        items.add(item);
        visible.add(shown);
    }

    public void build() {
        target.invoke(this);
    }
}
