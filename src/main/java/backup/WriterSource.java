package backup;

/** Gives the field writers. */
public interface WriterSource {
    FieldWriters getWriters();
}
