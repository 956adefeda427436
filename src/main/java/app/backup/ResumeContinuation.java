package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
  public Object result;
  public final SuspendingOperation this$0;
  public int label;

  public ResumeContinuation(SuspendingOperation this$0, Continuation completion) {
    super(completion);
    this.this$0 = this$0;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Setting the sign bit marks this as a resumed call, so execute continues from the saved label
    // instead of starting anew.
    this.label |= Integer.MIN_VALUE;
    return this.this$0.execute(null, this);
  }
}
