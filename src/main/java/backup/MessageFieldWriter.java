package backup;

/** Writes a field by name with up to three specs. */
public interface MessageFieldWriter {
    void writeNamed(String name);

    void writeOne(String name, Object spec);

    void writeTwoNamed(Object first, Object second, String name);

    void writeThree(String name, Object first, Object second, Object third);
}
