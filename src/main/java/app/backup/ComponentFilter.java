package app.backup;

/** What an icon pack setting names: a pack built into the launcher or an installed one. */
public interface ComponentFilter {
}
