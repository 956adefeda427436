/*
 * A callable reference to DismissibleSheet.onDragDismissed. The shared static instance takes a
 * sheet, casts it to DragDismissListener, calls onDragDismissed and returns Unit.
 */
package app.backup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DragDismissedFunction extends FunctionReferenceImpl implements Function1 {
   public static final DragDismissedFunction onDragDismissedRef;

   static {
      // With arity 1, the single argument is the sheet that receives the call.
      onDragDismissedRef = new DragDismissedFunction(1, DismissibleSheet.class, "onDragDismissed", "onDragDismissed()V", 0);
   }

   public DragDismissedFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object arg) {
      ((DragDismissListener)((DismissibleSheet)arg)).onDragDismissed();
      return Unit.INSTANCE;
   }
}
