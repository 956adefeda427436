package b;

import java.util.Set;

/** Builds one priority's scheduling: the delay between tries, the longest delay allowed and the flags to wait for. */
public final class ConfigValueBuilder {
    public final int kind;
    public Set flags;
    /**
     * Boxed, so an unset value can be told apart from zero.
     */
    public Long delta;
    public Long maxAllowedDelay;

    public ConfigValueBuilder(int kind) {
        this.kind = kind;
    }

    public ConfigValue build() {
        // All three must be set; any missing one throws.
        if (delta == null || maxAllowedDelay == null || flags == null) {
            throw new IllegalStateException("Missing required properties");
        }
        return new ConfigValue(delta, maxAllowedDelay, flags);
    }
}
