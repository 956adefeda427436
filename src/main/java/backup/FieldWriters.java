/*
 * Groups nine MessageFieldWriter instances, one per field kind. They are passed once to the
 * constructor and kept in final fields, from which callers pick by kind.
 */
package backup;

/** The field writer of each kind. */
public final class FieldWriters {
    public final MessageFieldWriter varint32Writer;
    public final MessageFieldWriter sint64Writer;
    public final MessageFieldWriter uint32Writer;
    public final MessageFieldWriter sint32Writer;
    public final MessageFieldWriter doubleWriter;
    public final MessageFieldWriter groupEndWriter;
    public final MessageFieldWriter int64Writer;
    public final MessageFieldWriter fixed64Writer;
    public final MessageFieldWriter floatWriter;

    /**
     * Argument order must follow the parameter names exactly: all nine share one type, so swapping
     * two compiles without error and stores a writer under the wrong kind.
     */
    public FieldWriters(MessageFieldWriter varint32Writer, MessageFieldWriter sint64Writer, MessageFieldWriter uint32Writer,
            MessageFieldWriter sint32Writer, MessageFieldWriter doubleWriter, MessageFieldWriter groupEndWriter,
            MessageFieldWriter int64Writer, MessageFieldWriter fixed64Writer, MessageFieldWriter floatWriter) {
        this.varint32Writer = varint32Writer;
        this.sint64Writer = sint64Writer;
        this.uint32Writer = uint32Writer;
        this.sint32Writer = sint32Writer;
        this.doubleWriter = doubleWriter;
        this.groupEndWriter = groupEndWriter;
        this.int64Writer = int64Writer;
        this.fixed64Writer = fixed64Writer;
        this.floatWriter = floatWriter;
    }
}
