/*
 * Builds each new Editable with SpannableBuilder once editableClass is set, and otherwise with the
 * platform default.
 */
package app.backup;

import android.text.Editable;

import androidx.emoji2.text.SpannableBuilder;

public final class CustomEditableFactory extends Editable.Factory {
   public static volatile CustomEditableFactory instance;
   public static Class editableClass;
   public static final Object LOCK = new Object();

   @Override
   public final Editable newEditable(final CharSequence source) {
      // Read once, so the null check and the call see the same value.
      Class editableClass = CustomEditableFactory.editableClass;
      if (editableClass != null) {
         return SpannableBuilder.create(editableClass, source);
      } else {
         return super.newEditable(source);
      }
   }
}
