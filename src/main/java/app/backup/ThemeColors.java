package app.backup;

/** A theme colour (ARGB). */
public final class ThemeColors {
    public final int colorValue;

    public ThemeColors(int colorValue) {
        this.colorValue = colorValue;
    }
}
