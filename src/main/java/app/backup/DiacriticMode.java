package app.backup;

/** How a letter with a diacritic counts in the app list's alphabet: as its own letter, or with its base letter. */
public enum DiacriticMode {
    /**
     * With DISTINCT a letter such as É gets its own section; with WITH_LETTER it is filed under E.
     */
    DISTINCT, WITH_LETTER
}
