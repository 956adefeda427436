package app.backup;

/**
 * The schema information factory used when the descriptor-based one can't be loaded.
 */
public final class FallbackInfoFactory implements SchemaInfoFactory {
}
