package app.backup;

/** The app's logger as its parts receive it; no member of it is called yet. */
public interface Logger {
}
