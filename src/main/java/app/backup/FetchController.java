package app.backup;

/** What SuspendStateLambda moves to a stage and refreshes. */
public abstract class FetchController {
    public int stage;

    public abstract void refresh();
}
