package backup;

/** A listener registry's name and kind. */
public final class RegistryConfig {
    public final String name;
    public final int kind;

    public RegistryConfig(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }
}
