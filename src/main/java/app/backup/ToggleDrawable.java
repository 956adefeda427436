/*
 * Wraps a drawable and reports a toggle state fixed at construction. isChecked returns the value
 * given to the constructor. isEnabled always returns false, because the final field is set to
 * false and never changes.
 */
package app.backup;

import android.graphics.drawable.Drawable;

public final class ToggleDrawable extends WrappingDrawable implements Toggleable {
   public final boolean checked;
   public final boolean enabled;

   public ToggleDrawable(Drawable wrapped, boolean checked) {
      super(wrapped);
      this.checked = checked;
      this.enabled = false;
   }

   @Override
   public final boolean isEnabled() {
      return this.enabled;
   }

   @Override
   public final boolean isChecked() {
      return this.checked;
   }
}
