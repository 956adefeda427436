package backup;

/** Built from the app's context. */
public interface ContextHolder {
}
