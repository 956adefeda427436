/*
 * Holds one shared instance, and the private constructor stops any other from being made.
 */
package app.backup;

public final class NodeOwnerCompanion {
    public static final NodeOwnerCompanion INSTANCE = new NodeOwnerCompanion();

    private NodeOwnerCompanion() {
    }
}
