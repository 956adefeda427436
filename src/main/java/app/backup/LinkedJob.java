package app.backup;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobNode;
import kotlinx.coroutines.JobSupport;

public class LinkedJob extends JobSupport {
    public final boolean handlesException;

    @Override
    public final boolean getOnCancelComplete$kotlinx_coroutines_core() {
        // Cancelling this job completes it at once, since it has no body of its own to finish.
        return true;
    }

    @Override
    public final boolean getHandlesException$kotlinx_coroutines_core() {
        return this.handlesException;
    }

    /**
     * handlesException is computed once, at construction. It is true when some owner up the linked
     * chain handles exceptions.
     */
    public LinkedJob(Job parent) {
        // true makes the job active from construction.
        super(true);
        // The parent must be attached first: the walk below starts from the parent handle this
        // sets.
        initParentJob(parent);
        boolean found = false;
        // Walk up the chain of linked owners until one handles exceptions.
        ChildHandle state = getParentHandle$kotlinx_coroutines_core();
        JobNode entry = state instanceof JobNode ? (JobNode) state : null;
        JobSupport owner = entry != null ? entry.job : null;
        // The walk stops at the first state that is not a job node or has no job. In that case
        // the result stays false.
        while (owner != null) {
            if (owner.getHandlesException$kotlinx_coroutines_core()) {
                found = true;
                break;
            }
            state = owner.getParentHandle$kotlinx_coroutines_core();
            entry = state instanceof JobNode ? (JobNode) state : null;
            owner = entry != null ? entry.job : null;
        }
        this.handlesException = found;
    }
}
