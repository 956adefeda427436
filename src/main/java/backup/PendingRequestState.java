/*
 * RequestState variant holding only the request list, fixed at construction.
 */
package backup;

import java.util.List;

/** Requests still waiting. */
public final class PendingRequestState extends RequestState {
    public final List requests;

    public PendingRequestState(List requests) {
        this.requests = requests;
    }
}
