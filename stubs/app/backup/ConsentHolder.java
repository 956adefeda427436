package app.backup;

/**
 * Stand-in for a type of the analytics measurement service (not here): it holds the timer that a
 * changed consent string restarts.
 */
public final class ConsentHolder {
    public ConsentTimer consentTimer;
}
