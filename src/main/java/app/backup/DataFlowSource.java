package app.backup;

import kotlinx.coroutines.flow.Flow;

/** A source of the lists a screen shows, as a flow that replays the last replay ones. */
public interface DataFlowSource {
    /**
     * The flow type is raw, so collectors must cast the lists they receive.
     */
    Flow createFlow(int replay, FlowMode mode);
}
