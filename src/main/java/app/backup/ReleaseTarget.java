package app.backup;

/** What ViewReleaseAction hands a view to: the target's releaser. */
public final class ReleaseTarget {
    /**
     * Final, so the releaser a view is handed to never changes.
     */
    public final ViewReleaser releaser;

    public ReleaseTarget(ViewReleaser releaser) {
        this.releaser = releaser;
    }
}
