/*
 * Final class with no members or behaviour; it only names a type.
 */
package app.backup;

public final class DialogModel {
}
