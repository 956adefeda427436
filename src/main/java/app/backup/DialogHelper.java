package app.backup;

/**
 * Adds the common row kinds to settings pages and help dialogs. The trailing int of each method is
 * the callers' default-argument mask; it changes nothing here.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static void addHeader(PreferenceScreen screen, CharSequence text, boolean afterDivider, int defaults) {
        PrefItem item = new PrefItem(null);
        item.title = text;
        item.header = true;
        screen.add(item);
    }

    public static void addLinkButton(PreferenceScreen screen, CharSequence text, ViewClickListener listener, int defaults) {
        screen.addButton(text, null, listener);
    }

    /** Adds a row with an icon, title and summary that runs {@code listener} when tapped. */
    public static void showDialog$default(PreferenceScreen screen, Object tag, CharSequence title, CharSequence summary, StyledIcon icon, ViewClickListener listener, boolean checked, boolean disabled, int defaults) {
        PrefItem item = new PrefItem(null);
        item.title = title;
        item.summary = summary;
        item.icon = icon;
        item.onClick = listener;
        screen.add(item);
    }
}
