package app.backup;

/** The companion of {@link ChangelogPreferences}; it holds nothing. */
public final class ChangelogPreferencesCompanion {
}
