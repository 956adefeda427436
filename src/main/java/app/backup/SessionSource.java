/*
 * A marker interface with no members, which SessionClient implements to act as a session source.
 */
package app.backup;

public interface SessionSource {
}
