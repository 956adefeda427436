/*
 * Returns FlagStore.enabled as a boxed boolean, after a provider lookup and cast that throw
 * ClassCastException on a wrong type.
 */
package app.backup;

import java.util.List;

public final class BooleanFlagSupplier implements FlagSupplierContract {
  public static final BooleanFlagSupplier instance = new BooleanFlagSupplier();

  @Override
  public final Object get() {
    List list = FlagList.flags;
    ((FlagStore) ((FlagStoreFactory) FlagStoreProvider.instance.get()))
        .getClass();
    return ((Boolean) FlagStore.enabled.get()).booleanValue();
  }
}
