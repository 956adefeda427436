package app.backup;

/** A screen that checks, a while after it starts, that the icon pack it shows is still allowed. */
public interface PollingHost {
    IconCacheProvider getCacheProvider();

    ProgressSource getProgressSource();

    /**
     * Same signature as Activity.finish, so an activity fulfils it without extra code.
     */
    void finish();
}
