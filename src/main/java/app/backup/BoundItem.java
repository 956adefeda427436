package app.backup;

/** An item a view is bound to. */
public interface BoundItem {
}
