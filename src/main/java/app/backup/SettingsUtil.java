package app.backup;

public final class SettingsUtil {

    private SettingsUtil() {
    }

    /** Adds the finished row to the page and starts the next one under {@code nextKey}. */
    public static PrefItem addItem(PreferenceScreen screen, PrefItem item, String nextKey) {
        screen.add(item);
        return new PrefItem(nextKey);
    }
}
