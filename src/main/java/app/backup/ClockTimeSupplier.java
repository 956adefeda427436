/*
 * Supplies a time value through the shared INSTANCE: get() reads the Long held by
 * ClockProvider.TIME and returns it boxed as a long.
 */
package app.backup;

import java.util.List;

public final class ClockTimeSupplier implements FlagSupplierContract {
    public static final ClockTimeSupplier INSTANCE = new ClockTimeSupplier();

    @Override
    public final Object get() {
        List items = FlagList.flags;
        ClockSource current = (ClockSource)ClockRegistry.CURRENT.get();
        ClockProvider provider = (ClockProvider)current;
        long timestamp = ((Long)ClockProvider.TIME.get()).longValue();
        return timestamp;
    }
}
