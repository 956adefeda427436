package app.backup;

/** The futures' setting: with the system property set, each cancellation keeps its own cause. */
public final class ComputeConfig {
    /**
     * Read once when the class loads. Later changes to the property have no effect.
     */
    public static final boolean noSharedInstances =
            Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));
}
