package app.backup;

/**
 * One row of a {@link PreferenceScreen}. A row without a title is a divider; a row with a
 * non-null {@code checked} shows a switch that a tap flips before it calls {@code onClick}.
 */
public class PrefItem {
    /**
     * May be null; setItemEnabled then never matches this row.
     */
    public final String key;
    public CharSequence title;
    public CharSequence summary;
    public int titleRes;
    public int summaryRes;
    public int iconRes;
    public StyledIcon icon;
    public ViewClickListener onClick;
    /**
     * Boxed so null means no switch; true or false is the switch's starting state.
     */
    public Boolean checked;
    public boolean header;
    public boolean enabled = true;
    /** A font chooser row's option and the typeface its title is drawn in. */
    public FontOption option;
    /**
     * Applied to the title only; null keeps the layout's typeface.
     */
    public android.graphics.Typeface typeface;
    /** Run with the row's view when it is long-pressed. */
    public kotlin.jvm.functions.Function1 onLongClick;
    /** A switch row's stored state, read each time the row shows; null: the switch keeps its own. */
    public kotlin.jvm.functions.Function0<Boolean> stored;

    public PrefItem(String key) {
        this.key = key;
    }
}
