/*
 * Holds one SharedInstance, created when this class is first initialized.
 */
package app.backup;

public abstract class DefaultInstanceHolder {
  public static final SharedInstance DEFAULT_INSTANCE = new SharedInstance();
}
