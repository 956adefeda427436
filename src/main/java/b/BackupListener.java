/*
 * Declares an empty interface in package b that has no methods.
 */
package b;

public interface BackupListener {
}
