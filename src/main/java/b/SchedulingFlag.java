package b;

/** A condition a scheduled upload waits for. */
public enum SchedulingFlag {
    /**
     * Flags are gathered as a set in ConfigValue, so any mix of them can apply.
     */
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
