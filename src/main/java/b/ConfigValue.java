/*
 * Built by ConfigValueBuilder.build only once delta, maxAllowedDelay and flags are all non-null;
 * each field is final and assigned once.
 */
package b;

import java.util.Set;

/** One priority's scheduling. */
public final class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
