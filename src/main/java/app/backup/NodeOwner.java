/*
 * Exposes NodeOwnerCompanion.INSTANCE as the interface constant Companion.
 */
package app.backup;

public interface NodeOwner {
   NodeOwnerCompanion Companion = NodeOwnerCompanion.INSTANCE;
}
