package app.backup;

/** The app's renderer as the dependency holder keeps it; no member of it is called. */
public interface Renderer {
}
