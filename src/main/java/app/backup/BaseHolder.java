package app.backup;

/**
 * Declares no members.
 */
public abstract class BaseHolder {
}
