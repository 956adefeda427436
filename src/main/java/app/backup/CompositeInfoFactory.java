package app.backup;

/**
 * Several schema information factories asked in the order given.
 */
public final class CompositeInfoFactory implements SchemaInfoFactory {
    public final SchemaInfoFactory[] factories;

    /**
     * Keeps the caller's array itself, so the given order is the order the factories are asked.
     */
    public CompositeInfoFactory(SchemaInfoFactory... factories) {
        this.factories = factories;
    }
}
