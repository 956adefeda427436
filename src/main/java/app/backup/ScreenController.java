package app.backup;

import dralalio.launcher.niagarald.AccountRepository;

/**
 * The home screen's tips, each a bit: a tip added shows through the entry handler unless it was
 * dismissed; the dismissed ones are kept in the preferences.
 */
public final class ScreenController {
    /**
     * Bit 14 of the dismissed mask. Each tip needs its own bit.
     */
    public static final long TIP_GESTURE_NAVIGATION = 16384L;
    private static final String DISMISSED_TIPS = "dralalio.launcher.key.DISMISSED_TIPS";

    public final EntryHandler entryHandler;
    public final PreferenceStore preferences;
    public final AccountRepository accountSource;

    public ScreenController(EntryHandler entryHandler, PreferenceStore preferences, AccountRepository accountSource) {
        this.entryHandler = entryHandler;
        this.preferences = preferences;
        this.accountSource = accountSource;
    }

    /** Shows the tip unless it was dismissed; with {@code dismiss} it is recorded as dismissed instead. */
    public void addEntry(boolean dismiss, long tip) {
        // All dismissed tips share one long, so at most 64 tips can be tracked. A missing key
        // means none are dismissed.
        long dismissed = preferences.prefs.getLong(DISMISSED_TIPS, 0L);
        if (dismiss) {
            // OR keeps earlier dismissals: 0 with the gesture tip gives 16384.
            preferences.prefs.edit().putLong(DISMISSED_TIPS, dismissed | tip).apply();
        } else if ((dismissed & tip) == 0L) {
            entryHandler.handle(buildEntry(tip), this);
        }
    }

    /** The dialog content of the tip; the gesture-navigation tip is the only one with a dialog here. */
    public GestureNavigationTipLambda buildEntry(long tip) {
        return new GestureNavigationTipLambda(this, 0);
    }

    /** Shows a tip's dialog content. */
    public interface EntryHandler {
        void handle(GestureNavigationTipLambda content, ScreenController controller);
    }
}
