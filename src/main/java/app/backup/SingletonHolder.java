/*
 * Holds one eagerly created instance in INSTANCE; the class has no state or behavior.
 */
package app.backup;

public final class SingletonHolder {
   public static final SingletonHolder INSTANCE = new SingletonHolder();
}
