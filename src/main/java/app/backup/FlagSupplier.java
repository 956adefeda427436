/*
 * Returns the current value of FlagsImpl.enabledFlag as a boxed Boolean, through one shared
 * FlagSupplier instance.
 */
package app.backup;

import java.util.List;

public final class FlagSupplier implements FlagSupplierContract {
  public static final FlagSupplier INSTANCE = new FlagSupplier();

  @Override
  public final Object get() {
    List flags = FlagList.flags;
    ((FlagsImpl) (Flags) FlagsHolder.supplier.get()).getClass();
    return ((Boolean) FlagsImpl.enabledFlag.get()).booleanValue();
  }
}
