package app.backup;

/**
 * Stand-in for a type of the analytics measurement service (not here): a screen shown, by class and name.
 */
public final class ScreenInfo {
    public final long id;
    public final String screenClass;
    public final String screenName;

    public ScreenInfo(long id, String screenClass, String screenName) {
        this.id = id;
        this.screenClass = screenClass;
        this.screenName = screenName;
    }
}
