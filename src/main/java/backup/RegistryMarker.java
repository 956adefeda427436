package backup;

/** Marks the registry's default constructor. */
public final class RegistryMarker {
    private RegistryMarker() {
    }
}
