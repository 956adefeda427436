package app.backup;

import java.util.List;

/** The items a list is rebuilt from and the builder that rebuilds it. */
public final class ItemListHolder {
    public final List items;
    public final ItemListBuilder builder;

    public ItemListHolder(List items, ItemListBuilder builder) {
        this.items = items;
        this.builder = builder;
    }
}
