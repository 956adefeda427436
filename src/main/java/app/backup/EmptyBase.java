/*
 * Abstract class with no members; it can only be extended.
 */
package app.backup;

public abstract class EmptyBase {}
