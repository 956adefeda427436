/*
 * Continuation for SuspendingOperation.execute: on resume it stores the result and calls execute
 * again with itself, so the operation continues from its saved label.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
  public Object result;
  public final SuspendingOperation owner;
  public int label;

  public ResumeContinuation(SuspendingOperation owner, Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Sets the top bit of label while keeping the low bits that hold the saved state, marking this
    // call as a resume.
    this.label |= Integer.MIN_VALUE;
    return this.owner.execute(null, this);
  }
}
