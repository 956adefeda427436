package app.backup;

/**
 * The schema information factory consulted first, for the generated message classes.
 */
public final class DefaultInfoFactory implements SchemaInfoFactory {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final DefaultInfoFactory INSTANCE = new DefaultInfoFactory();
}
