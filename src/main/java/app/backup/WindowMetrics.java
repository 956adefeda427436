/*
 * Value type pairing window bounds with compatible window insets, with equality, hashing and text
 * built from both fields. The Rect constructor wraps the rectangle in WindowBounds and delegates
 * to the other one.
 */
package app.backup;

import android.graphics.Rect;

import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.internal.Intrinsics;

public final class WindowMetrics {
   public final WindowBounds bounds;
   public final WindowInsetsCompat windowInsets;

   public WindowMetrics(Rect bounds, WindowInsetsCompat windowInsets) {
      this(new WindowBounds(bounds), windowInsets);
   }

   public WindowMetrics(WindowBounds bounds, WindowInsetsCompat windowInsets) {
      this.bounds = bounds;
      this.windowInsets = windowInsets;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         Class otherClass;
         if (other != null) {
            otherClass = other.getClass();
         } else {
            otherClass = null;
         }

         // Comparing classes also covers null, since a null other yields a null class that never
         // equals WindowMetrics.class.
         if (!Intrinsics.areEqual(WindowMetrics.class, otherClass)) {
            return false;
         } else {
            WindowMetrics metrics = (WindowMetrics)other;
            // Null-tolerant comparison, so two instances with null fields in the same places are
            // equal.
            if (!Intrinsics.areEqual(this.bounds, metrics.bounds)) {
               return false;
            } else if (!Intrinsics.areEqual(this.windowInsets, metrics.windowInsets)) {
               return false;
            } else {
               return true;
            }
         }
      }
   }

   @Override
   public final int hashCode() {
      // Combines as 31 times the bounds hash plus the insets hash: hashes 2 and 5 give 67. A null
      // field makes this throw NullPointerException.
      return this.bounds.hashCode() * 31 + this.windowInsets.hashCode();
   }

   @Override
   public final String toString() {
      return "WindowMetrics( bounds=" + this.bounds + ", windowInsetsCompat=" + this.windowInsets + ")";
   }
}
