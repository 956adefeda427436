/*
 * Orders Comparables from largest to smallest by calling second.compareTo(first). For example,
 * compare(1, 2) returns a positive value, so 2 sorts before 1. reversed hands back natural order,
 * and values that are not Comparable throw ClassCastException.
 */
package app.backup;

import java.util.Comparator;

public final class ReverseNaturalOrder implements Comparator {
   public static final ReverseNaturalOrder INSTANCE = new ReverseNaturalOrder();

   @Override
   public final int compare(Object first, Object second) {
      Comparable comparable = (Comparable)first;
      return ((Comparable)second).compareTo(comparable);
   }

   @Override
   public final Comparator reversed() {
      return Comparator.naturalOrder();
   }
}
