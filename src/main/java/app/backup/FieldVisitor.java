/*
 * Declares one abstract callback taking two ints and an object.
 */
package app.backup;

public abstract class FieldVisitor {
    public abstract void writeField(int first, int second, Object value);
}
