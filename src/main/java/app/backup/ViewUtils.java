/*
 * At class load, caches a reflective handle to View.computeFitSystemWindows, made accessible, or
 * null if the method is absent. Also provides an API 27-or-newer flag and a right-to-left layout
 * check.
 */
package app.backup;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.core.view.ViewCompat;

import java.lang.reflect.Method;

public abstract class ViewUtils {
   public static final Method computeFitSystemWindowsMethod;
   public static final boolean supportsComputeFitSystemWindows = Build.VERSION.SDK_INT >= 27;

   static {
      Method method = null;
      try {
         method = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
         // The method is protected on View, so it must be made accessible before it can be invoked
         // reflectively from here.
         if (!method.isAccessible()) {
            method.setAccessible(true);
         }
      } catch (NoSuchMethodException e) {
         // Not available on this platform; the field stays null.
      }
      computeFitSystemWindowsMethod = method;
   }

   public static boolean isRtl(View view) {
      return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
   }
}
