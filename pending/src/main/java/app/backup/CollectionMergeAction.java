package app.backup;

import java.util.Collection;

/**
 * Stateless, so the shared instance can be reused everywhere.
 */
public final class CollectionMergeAction extends LambdaBase implements Invokable {

    public static final CollectionMergeAction instance = new CollectionMergeAction(1);

    public CollectionMergeAction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object object) {
        SettingsHolder holder = (SettingsHolder) object;
        Collection collection = (Collection) holder.items;
        // Replaces holder.items with a merged result built from a key for EntryType and the
        // current collection.
        holder.items = ListMerger.merge(KeyFactory.create(EntryType.class), collection);
        return UnitValue.INSTANCE;
    }
}
