package app.backup;

/**
 * Continuation step that records a resumed value and re-enters the owning task.
 */
public final class ResumableContinuation extends SuspendStep {
	public final SuspendingTask owner;
	public Object value;
	public int label;
	public CallerState caller;
	public Object result;

	public ResumableContinuation(
			SuspendingTask aContinuation,
			Resumable nextStep)
	{
		super(nextStep);
		this.owner = aContinuation;
	}

	@Override
	public final Object invokeStep(Object aToCheck)
	{
		this.value = aToCheck;
		// Setting the sign bit marks the label as resumed while keeping its low bits as the step
		// index.
		this.label |= Integer.MIN_VALUE;
		return this.owner.execute(this);
	}
}
