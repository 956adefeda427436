/*
 * Static wrappers for two platform calls: a periodic flag in a job extras bundle, and
 * accessibility traversal order between views.
 */
package app.backup;

import android.os.PersistableBundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class CompatHelper {
   public static void setPeriodic(PersistableBundle extras, boolean isPeriodic) {
      extras.putBoolean("EXTRA_IS_PERIODIC", isPeriodic);
   }

   public static void setTraversalAfter(View from, AccessibilityNodeInfo to) {
      // The node `to` is read after the view `from`.
      to.setTraversalAfter(from);
   }
}
