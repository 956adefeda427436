package app.backup;

/**
 * The list that shows the rows of a {@link BaseHolder}.
 */
public interface AdapterHost {
}
