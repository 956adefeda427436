package app.backup;

/** A flow collected into a future: the future's job, the last value and the callback, released once the future completes. */
public final class FlowState {
    public boolean cancelled;
    public JobHolder job;
    public Object result;
    public Object callback;

    public FlowState(JobHolder job) {
        this.job = job;
    }
}
