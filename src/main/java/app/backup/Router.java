package app.backup;

/** Where a tapped item's navigation goes. */
public interface Router {
}
