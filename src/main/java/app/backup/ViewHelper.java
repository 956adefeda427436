/*
 * Static helpers that each forward one call to the View method of the same name, adding no logic.
 * The class is abstract and has only static members, so it is never instantiated.
 */
package app.backup;

import android.graphics.Paint;
import android.view.Display;
import android.view.View;

public abstract class ViewHelper {
   /**
    * The returned id does not clash with resource ids generated at build time.
    */
   public static int generateViewId() {
      return View.generateViewId();
   }

   public static boolean isPaddingRelative(View view) {
      return view.isPaddingRelative();
   }

   /**
    * Start and end follow the layout direction, so in right-to-left layouts start is the right
    * edge.
    */
   public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
      view.setPaddingRelative(start, top, end, bottom);
   }

   /**
    * Returns null while the view is not attached to a window.
    */
   public static Display getDisplay(View view) {
      return view.getDisplay();
   }

   /**
    * The paint takes effect only when the view has a layer type set.
    */
   public static void setLayerPaint(View view, Paint paint) {
      view.setLayerPaint(paint);
   }

   public static int getPaddingEnd(View view) {
      return view.getPaddingEnd();
   }

   public static int getPaddingStart(View view) {
      return view.getPaddingStart();
   }

   public static void setLayoutDirection(View view, int layoutDirection) {
      view.setLayoutDirection(layoutDirection);
   }

   /**
    * Returns View.NO_ID when this view labels no other view.
    */
   public static int getLabelFor(View view) {
      return view.getLabelFor();
   }

   public static void setLabelFor(View view, int labeledId) {
      view.setLabelFor(labeledId);
   }

   public static int getLayoutDirection(View view) {
      return view.getLayoutDirection();
   }
}
