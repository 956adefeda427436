package app.backup;

/** The request a settle call is run with; the callers read no members of it. */
public final class SettleRequest {
}
