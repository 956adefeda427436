/*
 * Continuation for a suspending call on SuspendingSource: its public fields keep values across
 * suspension points, and invokeSuspend stores the resumed value, then re-enters source.execute
 * with itself.
 */
package app.backup;

import java.util.Collection;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
   public SuspendingSource scope;
   public ValueHolder callback;
   public Collection collection;
   public ComponentImpl context;
   public int label;
   public Object result;

   public final SuspendingSource source;

   public SuspendingContinuation(SuspendingSource source, Continuation continuation) {
      super(continuation);
      this.source = source;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      result = obj;
      // the sign bit marks this call as a resumption
      label |= Integer.MIN_VALUE;
      // The null first argument and this continuation, whose label and saved fields carry the
      // progress made before suspending, drive the re-entry.
      return source.execute(null, this);
   }
}
