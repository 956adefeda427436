/*
 * Keeps ids and names as parallel arrays of equal length. Each filter method collects the names
 * that match its input and passes them to owner.onInvalidated, and only when at least one name
 * matched. For a single-name group the result is the precomputed singleton selected; larger groups
 * build a LinkedHashSet. Both methods read only final fields, so the order of calls does not
 * matter.
 */
package app.backup;

import androidx.room.InvalidationTracker;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.text.StringsKt;

public final class OptionGroup {
   public final int[] ids;
   public final String[] names;
   public final Set selected;
   public final InvalidationTracker.Observer owner;

   public OptionGroup(InvalidationTracker.Observer owner, int[] ids, String[] names) {
      this.owner = owner;
      this.ids = ids;
      this.names = names;
      // A non-empty names array gives {names[0]}, for example {"a"} gives {"a"}, and an empty one
      // gives the empty set; this runs before the length check, so an empty array never reaches
      // names[0].
      this.selected = ((names.length == 0 ? 1 : 0) ^ 1) != 0
            ? Collections.singleton(names[0]) : Collections.EMPTY_SET;
      // Any mismatch between the two arrays throws here, because each id is paired with the name
      // at the same index.
      if (ids.length != names.length) {
         throw new IllegalStateException("Check failed.");
      }
   }

   // Reports the names whose ids are contained in the given set.
   public final void filterByIds(Set selectedIds) {
      int[] ids = this.ids;
      int length = ids.length;
      Set matches = Collections.EMPTY_SET;
      if (length != 0) {
         int i = 0;
         // A one-element group skips building a set and reuses the precomputed singleton.
         if (length != 1) {
            LinkedHashSet collector = new LinkedHashSet();
            int count = ids.length;
            int index = 0;
            while (i < count) {
               int id = ids[i];
               int next = index + 1;
               // The int is boxed to Integer, so the given set must hold Integers for any match to
               // be found.
               if (selectedIds.contains(id)) {
                  collector.add(this.names[index]);
               }
               i++;
               index = next;
            }
            matches = collector;
         } else if (selectedIds.contains(ids[0])) {
            matches = this.selected;
         }
      }
      // An empty result never reaches the owner.
      if (!matches.isEmpty()) {
         this.owner.onInvalidated(matches);
      }
   }

   // Reports the known names that equal any of the given names, ignoring case.
   public final void filterByNames(String[] names) {
      String[] ownNames = this.names;
      int length = ownNames.length;
      Set matches = Collections.EMPTY_SET;
      if (length != 0) {
         if (length == 1) {
            // A match reports the stored spelling, so "FOO" given against "Foo" reports "Foo".
            for (String name : names) {
               if (StringsKt.equals(name, ownNames[0], true)) {
                  matches = this.selected;
                  break;
               }
            }
         } else {
            // The outer loop runs over the given names, so the order of the result follows them.
            // Own {"Foo","Bar"} with given {"bar","FOO"} yields {"Bar","Foo"}, and repeated inputs
            // collapse to one entry.
            LinkedHashSet collector = new LinkedHashSet();
            for (String name : names) {
               for (String ownName : ownNames) {
                  if (StringsKt.equals(ownName, name, true)) {
                     collector.add(ownName);
                  }
               }
            }
            matches = collector;
         }
      }
      if (!matches.isEmpty()) {
         this.owner.onInvalidated(matches);
      }
   }
}
