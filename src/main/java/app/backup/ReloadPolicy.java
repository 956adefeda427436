package app.backup;

/** When the model reloads; the activity update does not ask it. */
public interface ReloadPolicy {
}
