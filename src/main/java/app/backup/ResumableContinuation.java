/*
 * Resumes a SuspendingTask as a Kotlin ContinuationImpl: invokeSuspend records the resumed value,
 * sets the sign bit of label, and calls the owner's execute again with this continuation.
 */
package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableContinuation extends ContinuationImpl {
	public final SuspendingTask owner;
	public Object value;
	public int label;
	public Object caller;
	public Object result;

	public ResumableContinuation(
			SuspendingTask owner,
			Continuation nextStep)
	{
		super(nextStep);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object value)
	{
		this.value = value;
		this.label |= Integer.MIN_VALUE;
		return this.owner.execute(this);
	}
}
