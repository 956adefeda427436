package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Keeps the value it is handed in the holder (kind 0). */
public final class StoreValueAction implements Function1<Object, Unit> {
    private final ValueHolder holder;

    public StoreValueAction(int kind, ValueHolder holder) {
        this.holder = holder;
    }

    @Override
    public Unit invoke(Object value) {
        // Passes the value on unchecked, null included.
        holder.setValue(value);
        return Unit.INSTANCE;
    }
}
