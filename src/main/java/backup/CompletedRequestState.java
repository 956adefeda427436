/*
 * RequestState variant holding a count and the request list, both fixed at construction.
 */
package backup;

import java.util.List;

/** Requests whose first one is done. */
public final class CompletedRequestState extends RequestState {
    public final int count;
    public final List requests;

    public CompletedRequestState(int count, List requests) {
        this.count = count;
        this.requests = requests;
    }
}
