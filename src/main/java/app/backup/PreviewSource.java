package app.backup;

/** Offers the preview of a Pro feature: the button text and the link shown with it. */
public interface PreviewSource {
    /**
     * One PreviewInfo per call, for the feature named.
     */
    PreviewInfo getPreview(boolean restoring, PreviewFeature feature);
}
