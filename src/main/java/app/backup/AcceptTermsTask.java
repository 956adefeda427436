package app.backup;

/** Records that the user accepted the terms on the first start; the dialog shows progress meanwhile. */
public final class AcceptTermsTask implements Runnable {
    public final FirstStartState state;
    public final StartupStore store;
    public final StartupReporter reporter;
    public final StartupRepository repository;

    public AcceptTermsTask(FirstStartState state, StartupStore store, StartupReporter reporter, StartupRepository repository) {
        this.state = state;
        this.store = store;
        this.reporter = reporter;
        this.repository = repository;
    }

    @Override
    public final void run() {
        // The progress flag is raised before the writes, which run one after another on the
        // calling thread.
        this.state.status.setValue(true);
        this.store.setTermsAccepted();
        // The first start time is the moment of acceptance, in epoch milliseconds.
        this.repository.saveFirstStartTime(System.currentTimeMillis());
        this.reporter.report("terms_accepted");
    }
}
