package app.backup;

/** Where a renderer is in its life. */
public enum RendererState {
    /**
     * The only constant, so every RendererState equals DISABLED.
     */
    DISABLED
}
