package app.backup;

/**
 * The list field access for runtimes without the Java 8 form; it works the same way.
 */
public final class Java7UnsafeAccess extends Java8UnsafeAccess {
}
