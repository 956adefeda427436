package app.backup;

/** A pack built into the launcher (its name is written between tildes, as {@code ~anycons~}). */
public final class NativeComponent implements ComponentFilter {
    public final String name;

    /**
     * The name is kept as given, and nothing here checks or strips the tildes.
     */
    public NativeComponent(String name) {
        this.name = name;
    }
}
