/*
 * Returns the boolean that FlagHolder.supplier provides, boxed by get(), through one shared
 * instance.
 */
package app.backup;

import java.util.List;

public final class HolderFlagSupplier implements FlagSupplierContract {
   public static final HolderFlagSupplier instance = new HolderFlagSupplier();

   @Override
   public final Object get() {
      List flags = FlagList.flags;
      ((FlagHolder)((FlagStore)FlagRegistry.primary.get())).getClass();
      return ((Boolean)FlagHolder.supplier.get()).booleanValue();
   }
}
