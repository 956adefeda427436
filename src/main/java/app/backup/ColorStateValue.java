package app.backup;

/** The foreground and background colours of a {@link StyledIcon}. */
public final class ColorStateValue {
    public final int foreground;
    public final int background;

    /**
     * Both are colour ints, stored as given. Nothing here checks their contrast.
     */
    public ColorStateValue(int foreground, int background) {
        this.foreground = foreground;
        this.background = background;
    }
}
