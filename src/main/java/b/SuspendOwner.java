package b;

/**
 * The suspend function a ContinuationState resumes: runs its next step from that state.
 */
public interface SuspendOwner {
    /**
     * Called again on each resume; the state tells it which step to run.
     */
    Object runStep(ContinuationState state);
}
