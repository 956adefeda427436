package b;

import java.util.Map;

/** The scheduling of each event priority, with the clock it is measured by. */
public final class SchedulerConfig {
    public final EventClock clock;
    public final Map values;

    /**
     * values maps each priority to its ConfigValue; the map is kept, not copied.
     */
    public SchedulerConfig(EventClock clock, Map values) {
        this.clock = clock;
        this.values = values;
    }
}
