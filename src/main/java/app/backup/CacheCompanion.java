package app.backup;

/** SettingsCache's companion; it has no members. */
public final class CacheCompanion {
}
