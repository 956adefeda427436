/*
 * An empty Router implementation; it adds no members of its own.
 */
package app.backup;

public final class RouterImpl implements Router {
}
