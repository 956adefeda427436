package app.backup;

/** The instance DefaultInstanceHolder shares. */
public final class SharedInstance {
}
