package app.backup;

/** Where a settle call's result goes; the callers read no members of it. */
public final class ResultCallback {
}
