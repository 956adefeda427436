package app.backup;

/**
 * One row of a {@link PreferenceScreen}. A row without a title is a divider; a row with a
 * non-null {@code checked} shows a switch that a tap flips before it calls {@code onClick}.
 */
public class PrefItem {
    public final String key;
    public CharSequence title;
    public CharSequence summary;
    public int titleRes;
    public int summaryRes;
    public int iconRes;
    public StyledIcon icon;
    public ViewClickListener onClick;
    public Boolean checked;
    public boolean header;
    public boolean enabled = true;

    public PrefItem(String key) {
        this.key = key;
    }
}
