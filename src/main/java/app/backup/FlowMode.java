package app.backup;

/** How a DataFlowSource's flow hands its values: DEFAULT waits for a slow collector. */
public enum FlowMode {
    DEFAULT
}
