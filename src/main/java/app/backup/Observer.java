/*
 * A marker interface with no methods; ObserverHolder keeps a list of its instances.
 */
package app.backup;

public interface Observer {
}
