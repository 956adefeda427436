package app.backup;

/** What the autostart hint suggests to keep the launcher's background work running. */
public enum AutostartSuggestion {
    SUGGEST_DISABLE_BATTERY_OPTIMIZATION,
    SUGGEST_ENABLE_AUTO_START,
    SUGGEST_BOTH,
    /**
     * Nothing holds the work back; the hint shows its separate message then.
     */
    SUGGEST_NONE
}
