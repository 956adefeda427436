package app.backup;

/** The list rows' view types. */
public final class ViewTypes {
    /**
     * The single shared instance; the private constructor allows no other.
     */
    public static final ViewTypes Companion = new ViewTypes();

    private ViewTypes() {
    }
}
