/*
 * Declares no members, so implementing it only adds a type.
 */
package app.backup;

public interface MarkerInterface {
}
