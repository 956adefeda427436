package app.backup;

/** What the details dialog can be shown for: a list node or an item. */
public interface UiEvent {
}
