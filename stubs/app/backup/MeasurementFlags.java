// Stand-in for the measurement service's flags (the service is not here): each flag answers the
// value a run sets with set(...), else its default. The flag suppliers read them
// through the holders below, with the names they use.
package app.backup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public final class MeasurementFlags {
    public final String name;
    private final Object defaultValue;
    private volatile Object value;

    MeasurementFlags(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
        FlagList.flags.add(this);
    }

    public Object get() {
        Object set = value;
        return set != null ? set : defaultValue;
    }

    public void set(Object value) {
        this.value = value;
    }
}

/** A flag's value, boxed. */
interface FlagSupplierContract {
    Object get();
}

/** Every flag, in the order they were made. */
final class FlagList {
    static final List flags = new CopyOnWriteArrayList();
}

interface FlagStoreFactory {
}

class FlagStore implements FlagStoreFactory {
    static final MeasurementFlags enabled = new MeasurementFlags("store.enabled", Boolean.FALSE);
}

final class FlagStoreProvider {
    static final Supplier instance = FlagStore::new;
}

interface FlagHolder {
    MeasurementFlags supplier = new MeasurementFlags("holder.enabled", Boolean.FALSE);
}

final class FlagRegistry {
    static final Supplier primary = FlagStore::new;
}

interface Flags {
}

final class FlagsImpl implements Flags {
    static final MeasurementFlags enabledFlag = new MeasurementFlags("impl.enabled", Boolean.FALSE);
}

/** The flags that are on, one bit each in the order of {@link FlagList}. */
final class FlagsProvider {
    static int read() {
        int bits = 0;
        List flags = FlagList.flags;
        for (int i = 0; i < flags.size() && i < 32; i++) {
            if (Boolean.TRUE.equals(((MeasurementFlags) flags.get(i)).get())) {
                bits |= 1 << i;
            }
        }
        return bits;
    }
}

interface ClockSource {
}

final class ClockProvider implements ClockSource {
    static final MeasurementFlags TIME = new MeasurementFlags("clock.time", 0L);
}

final class ClockRegistry {
    static final Supplier CURRENT = ClockProvider::new;
}
