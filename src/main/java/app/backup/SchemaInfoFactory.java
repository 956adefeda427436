package app.backup;

/**
 * Gives the schema information of message classes; ProtoSchemaFactory asks its factories in order.
 */
public interface SchemaInfoFactory {
}
