package app.backup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** A home-screen list: its items, sorted by [comparator], and the adapter that shows them. */
public final class RootNode implements ParentNode {
    public final List<BaseItem> items = new ArrayList<>();
    public final Comparator<Object> comparator = (a, b) -> ItemComparison.compare((ComparableItem) a, (ComparableItem) b);
    public final ItemAdapter adapter;

    public RootNode(ScreenItem target) {
        this.adapter = new ItemAdapter(this, target);
    }
}
