package backup;

/** A message's encoded size under a schema. */
public interface SizeCalculator {
    int computeSize(SchemaWriter writer);
}
