package app.backup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Small builders picked by id: 18 the App row converter of an activity update. */
public final class IndexedLambda extends Lambda implements Function0 {
    private final int id;
    private final Object owner;

    public IndexedLambda(int id, Object owner) {
        super(0);
        this.id = id;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        switch (id) {
            // Every id lands here: the owner must be an ActivityUpdateTask whose userSource is a
            // UserScope, or a cast throws.
            default:
                return new ActivityRecordConverter((UserScope) ((ActivityUpdateTask) owner).userSource);
        }
    }
}
