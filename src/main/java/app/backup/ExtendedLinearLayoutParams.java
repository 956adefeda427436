/*
 * Subclasses LinearLayout.LayoutParams without adding fields. Each constructor passes its
 * arguments straight to the matching parent constructor, whether they are explicit sizes, XML
 * attributes or an existing params object.
 */
package app.backup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ExtendedLinearLayoutParams extends LinearLayout.LayoutParams {
   public ExtendedLinearLayoutParams(final int width, final int height) {
      super(width, height);
   }

   public ExtendedLinearLayoutParams(final Context context, final AttributeSet attributeSet) {
      super(context, attributeSet);
   }

   public ExtendedLinearLayoutParams(final ViewGroup.LayoutParams layoutParams) {
      super(layoutParams);
   }
}
