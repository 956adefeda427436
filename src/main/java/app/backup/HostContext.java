/*
 * Declares an empty marker interface with no methods.
 */
package app.backup;

public interface HostContext {
}
