package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** "Use free version": leaves the Pro offer unbought (kind 0). */
public final class FreeVersionAction implements Function1<Object, Unit> {
    private final UpgradeHolder holder;

    public FreeVersionAction(UpgradeHolder holder, int kind) {
        this.holder = holder;
    }

    @Override
    public Unit invoke(Object view) {
        holder.activity.finish();
        return Unit.INSTANCE;
    }
}
