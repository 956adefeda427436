package app.backup;

public abstract class ScheduledItem {
    public final long delay;
    public final long period;
    public final ScheduleTarget target;
    
    public ScheduledItem(ScheduleTarget target, long delay, long period) {
        this.target = target;
        this.delay = delay;
        this.period = period;
    }
    
    /**
     * context is ignored, and the target given to the constructor is always returned.
     */
    public ScheduleTarget getTarget(ScheduleContext context) {
        return this.target;
    }
}
