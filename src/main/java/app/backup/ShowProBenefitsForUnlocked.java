/*
 * A singleton navigation event with value-like equality: any instance of this class equals any
 * other, and the hash code and string form are constants.
 */
package app.backup;

public final class ShowProBenefitsForUnlocked extends NavigationEvent {
   public static final ShowProBenefitsForUnlocked INSTANCE = new ShowProBenefitsForUnlocked();

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof ShowProBenefitsForUnlocked)) {
         return false;
      }
      return true;
   }

   @Override
   public final int hashCode() {
      return 1713207997;
   }

   @Override
   public final String toString() {
      return "ShowProBenefitsForUnlocked";
   }
}
