package app.backup;

import kotlinx.coroutines.CoroutineScope;

/** The home screen's lookups and the scope its items' work runs in. */
public final class ItemHost {
    public final ItemHostImpl updater;
    public final CoroutineScope scope;

    public ItemHost(ItemHostImpl updater, CoroutineScope scope) {
        this.updater = updater;
        this.scope = scope;
    }
}
