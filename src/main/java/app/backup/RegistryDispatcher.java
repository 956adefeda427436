package app.backup;

/** The logger that the registered callbacks share. */
public final class RegistryDispatcher extends DebugLogger {
}
