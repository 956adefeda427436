package app.backup;

/** An item the sync brings up to date. */
public interface StoryItem {
}
